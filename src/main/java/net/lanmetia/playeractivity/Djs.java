/*
 * Shows the DJ screen as a themed toolbar titled from a string resource, with the app bar gradient
 * from GetThis. It logs the "position_id" extra it was started with. On a configuration change,
 * initializeView runs again without inflating the layout, so the existing views are found and
 * restyled. The home arrow finishes the activity.
 */
package net.lanmetia.playeractivity;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import net.lanmetia.multiradiodemo.R;
import net.lanmetia.utilities.GetThis;

public class Djs extends AppCompatActivity {

    private GetThis gt;
    private TextView toolbarTitle;
    public AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gt = new GetThis(getApplicationContext());
        // Applied before setContentView so the layout is inflated with the chosen theme.
        setTheme(gt.getTheme());
        setContentView(R.layout.radio_djs);

        initializeView();

        // Appending "" makes a missing extra log as "null" rather than passing null to Log.d.
        Log.d("Intentss", getIntent().getStringExtra("position_id") + "");

    }

    private void initializeView() {

        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the default title so only the custom toolbarTitle text shows.
        getSupportActionBar().setTitle(null);

        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.title_activity_djs));
        toolbarTitle.setSelected(true);
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/arial.otf"), Typeface.NORMAL);

        appBarLayout = findViewById(R.id.appBarDj);
        appBarLayout.setBackgroundResource(gt.getGradientTheme());

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike About and Chat, the layout is not inflated again here; the same views are looked
        // up and their title, font and gradient are set once more.
        initializeView();
    }

}
