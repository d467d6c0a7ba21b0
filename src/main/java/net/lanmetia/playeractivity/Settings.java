/*
 * Sets the current theme, then lists the names in R.array.theme_names. A tap stores the tapped
 * position under "theme" and closes the screen. Screens apply the theme only in onCreate, so
 * screens already open keep their old theme.
 */
package net.lanmetia.playeractivity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import net.lanmetia.multiradiodemo.R;
import net.lanmetia.utilities.GetThis;

/**
 * Lists the themes GetThis knows; a tap saves the choice, which the screens opened after it use.
 */
public class Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the click listener can use it.
        final GetThis gt = new GetThis(getApplicationContext());
        setTheme(gt.getTheme());
        setContentView(R.layout.radio_settings);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(null);
        ((TextView) findViewById(R.id.settingsTitle)).setText(R.string.title_activity_settings);
        findViewById(R.id.appBarSettings).setBackgroundResource(gt.getGradientTheme());

        ListView themeList = findViewById(R.id.themeList);
        // List positions are stored as theme indices, so this array's order must match GetThis's
        // theme arrays.
        themeList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.theme_names)));
        themeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved as is. GetThis raises only negative values to 0.
                gt.saveThisInt("theme", position);
                Toast.makeText(Settings.this, R.string.theme_saved, Toast.LENGTH_SHORT).show();
                // Returns to the screen below, which was created before and still shows the old
                // theme.
                finish();
            }
        });
    }
}
