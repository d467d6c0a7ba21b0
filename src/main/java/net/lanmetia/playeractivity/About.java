/*
 * Shows one station's name, description and optional address, taken from the launching intent's
 * "name", "about" and "address" extras. The theme comes from GetThis and is applied before the
 * layout is inflated. initializeView binds every view. It runs again on a configuration change,
 * after the layout is inflated anew. The toolbar's home arrow closes the screen.
 */
package net.lanmetia.playeractivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import net.lanmetia.multiradiodemo.R;
import net.lanmetia.utilities.GetThis;

public class About extends AppCompatActivity {

    public AppBarLayout appBarLayout;
    TextView aboutStationName, stationAddress, aboutStationDescription, aboutStationToolbarTitle;
    LinearLayout addressHolder;
    GetThis gt;
    ArrayList<String> listItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gt = new GetThis(getApplicationContext());
        // Must come before setContentView so the inflated views pick up the chosen theme.
        setTheme(gt.getTheme());
        setContentView(R.layout.radio_about);
        initializeView();
    }


    private void initializeView() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Sets the slide animations for the transition into this screen; it runs again on each
        // configuration change.
        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);

        aboutStationName = findViewById(R.id.aboutStationName);
        stationAddress = findViewById(R.id.stationAddress);
        aboutStationDescription = findViewById(R.id.aboutStationDescription);
        aboutStationToolbarTitle = findViewById(R.id.aboutStationToolbarTitle);
        addressHolder = findViewById(R.id.addressHolder);

        Intent data = getIntent();
        final String name = data.getStringExtra("name");
        final String address = data.getStringExtra("address");
        final String about = data.getStringExtra("about");

        // Clears the default action-bar title so only the custom title TextView shows.
        getSupportActionBar().setTitle(null);
        aboutStationToolbarTitle.setText("About");
        aboutStationToolbarTitle.setSelected(true);
        aboutStationToolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arial.otf"), Typeface.NORMAL);

        aboutStationName.setText(name);
        aboutStationDescription.setText(about);

        appBarLayout = findViewById(R.id.appBarAbout);
        appBarLayout.setBackgroundResource(gt.getGradientTheme());

        // Concatenating with "" turns a missing extra into the text "null" instead of passing null
        // to the logger.
        Log.d("address", address + "");
        // Only an exact empty string hides the address row; a missing extra (null) takes the
        // visible branch with no text.
        if (!"".equals(address)) {
            addressHolder.setVisibility(View.VISIBLE);
            stationAddress.setText(address);
        }
        else { addressHolder.setVisibility(View.GONE); }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only when the activity handles the change itself instead of being recreated. The
        // layout is inflated again and refilled from the same intent.
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.radio_about);
        initializeView();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
