package net.lanmetia.multiradiodemo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The README's start command (not part of the test run): Robolectric hosts the app, as a device
 * would, with the database stand-in reading stubs/database.json, and this prints what the screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The device's media player: Robolectric's plays the sample's streams named live.mp3.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.toString().contains("live.mp3")
                ? new ShadowMediaPlayer.MediaInfo(3_600_000, 500) : null);
        RadioPlayerMain main = Robolectric.buildActivity(RadioPlayerMain.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("Tab: " + tabs.getTabAt(i).getText());
        RecyclerView stations = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < stations.getChildCount(); i++) {
            System.out.println("Station: " + ((TextView) stations.getChildAt(i).findViewById(R.id.stationName)).getText());
        }
    }
}
