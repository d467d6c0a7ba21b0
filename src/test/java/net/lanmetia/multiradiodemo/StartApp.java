package net.lanmetia.multiradiodemo;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command (not part of the test run): Robolectric hosts the app, as a device
 * would, with the database stand-in reading stubs/database.json, and this prints what the screen
 * shows, before and after a station is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The device's media player: Robolectric's, which can play the sample's live streams.
        Host.playable("https://radio.example/city/live.mp3", "https://radio.example/jazz/live.mp3",
                "https://radio.example/talk/live.mp3");
        ActivityController<RadioPlayerMain> controller = Host.start();
        RadioPlayerMain main = controller.get();

        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("Tab: " + tabs.getTabAt(i).getText());
        RecyclerView stations = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < stations.getChildCount(); i++) {
            System.out.println("Station: " + ((TextView) stations.getChildAt(i).findViewById(R.id.stationName)).getText());
        }
        // A user picks the first station.
        Host.pick(controller, 0);
        System.out.println("Player: " + ((TextView) main.findViewById(R.id.playerStationName)).getText()
                + ", button " + ((TextView) main.findViewById(R.id.playButton)).getText());
    }
}
