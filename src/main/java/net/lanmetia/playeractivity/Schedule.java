package net.lanmetia.playeractivity;

import android.os.Bundle;
import android.widget.TextView;

import net.lanmetia.multiradiodemo.R;

/**
 * The DJs screen titled "Schedule": a themed toolbar screen that receives the station's "id".
 */
public class Schedule extends Djs {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbarTitle)).setText(getString(R.string.title_activity_schedule));
    }
}
