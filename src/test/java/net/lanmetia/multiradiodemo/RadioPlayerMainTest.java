package net.lanmetia.multiradiodemo;

import static net.lanmetia.multiradiodemo.Host.station;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.lanmetia.tabs.TabNews;
import net.lanmetia.utilities.GetThis;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioPlayerMainTest {
    /**
     * Filled by the create listener in creation order, so the last entry is the newest player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The duration given here (3 600 000) later shows which stream is playing.
        Host.playable("https://radio.test/full", "https://radio.test/few");
        // Positions 1 to 3 put Full FM, Few FM and Mute FM in list rows 0, 1 and 2.
        Host.database(new JSONObject().put("about", "Radio for testers").put("layout", "list"),
                station("full", 1, "name", "Full FM", "stream1", "https://radio.test/broken", "stream3", "https://radio.test/full",
                        "website", "w", "facebook", "f", "twitter", "t", "instagram", "i", "youtube", "y", "donation", "d",
                        "mobile", "1", "phone", "2", "contact_email", "c", "request_email", "r",
                        "schedule_enable", "true", "dj_enable", "true", "chat_enable", "true"),
                station("few", 2, "name", "Few FM", "stream2", "https://radio.test/few", "website", "w", "dj_enable", "false"),
                station("mute", 3, "name", "Mute FM", "stream1", "https://radio.test/broken"));
    }

    @Test
    public void startShowsTheTabsAndTheStations() {
        RadioPlayerMain main = Host.start().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Titles come from R.array.tab_titles by position.
        assertEquals("Stations About News", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(3, list.getChildCount());
        assertEquals("Few FM", ((TextView) list.getChildAt(1).findViewById(R.id.stationName)).getText().toString());
    }

    @Test
    public void settingsReachGetThisAndTheAboutTab() {
        RadioPlayerMain main = Host.start().get();
        // Proves the downloaded settings were stored through GetThis.
        assertEquals("list", new GetThis(main).getThisString("layout", null));
        // The About text appears only after the settings arrive, which shows that DATA_UPDATED
        // reached the About tab.
        assertEquals("Radio for testers", ((TextView) main.findViewById(R.id.tabAboutContent)).getText().toString());
    }

    @Test
    public void pickedStationPlaysItsFirstWorkingStreamAndClosesTheLoadingDialog() {
        ActivityController<RadioPlayerMain> controller = Host.start();
        // The dialog is checked before the intent is handed on, while it is still loading.
        Host.tapRow(controller.get(), 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading......", shadowOf((android.app.ProgressDialog) loading).getMessage().toString());

        Host.handOn(controller);
        assertEquals("Full FM", ((TextView) controller.get().findViewById(R.id.playerStationName)).getText().toString());
        // Full FM's broken stream1 fails first, so the newest player belongs to stream3.
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        // The duration registered for /full proves that stream3 was chosen.
        assertEquals(3_600_000, player.getDuration());
        // Closed by the LOAD_COMPLETE sent from onPrepared.
        assertFalse(loading.isShowing());
    }

    @Test
    public void stationWithNoPlayableStreamSaysSoAndClosesTheDialog() {
        ActivityController<RadioPlayerMain> controller = Host.start();
        // Mute FM has only the broken stream, so the loop runs out, shows the toast and sends
        // LOAD_COMPLETE.
        Host.pick(controller, 2);
        assertEquals(controller.get().getString(R.string.no_stream), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Play", ((TextView) controller.get().findViewById(R.id.playButton)).getText().toString());
    }

    @Test
    public void playButtonStopsAndPlaysAgain() {
        ActivityController<RadioPlayerMain> controller = Host.start();
        Host.pick(controller, 1);
        TextView button = controller.get().findViewById(R.id.playButton);
        MediaPlayer first = players.get(players.size() - 1);
        // mediaPlayer is set, so the tap stops and releases it, which puts it in the END state.
        button.performClick();
        assertEquals("Play", button.getText().toString());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // The second tap starts from stream1 again with a new player. idle() lets the asynchronous
        // prepare finish.
        button.performClick();
        Host.idle();
        assertEquals("Stop", button.getText().toString());
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void buttonsFollowTheStationsExtras() {
        ActivityController<RadioPlayerMain> controller = Host.start();
        // Full FM sets every flag and link, so all buttons appear, in ENABLES order and then LINKS
        // order.
        Host.pick(controller, 0);
        assertEquals(Arrays.asList(R.drawable.btn_about, R.drawable.btn_schedule, R.drawable.btn_djs, R.drawable.btn_chat,
                R.drawable.btn_website, R.drawable.btn_facebook, R.drawable.btn_twitter, R.drawable.btn_instagram,
                R.drawable.btn_youtube, R.drawable.btn_donation, R.drawable.btn_mobile, R.drawable.btn_phone,
                R.drawable.btn_sendmail, R.drawable.btn_request, R.drawable.btn_settings), drawables(controller.get()));

        // dj_enable "false" adds nothing, and only website is non-empty among the links.
        Host.pick(controller, 1);
        assertEquals(Arrays.asList(R.drawable.btn_about, R.drawable.btn_website, R.drawable.btn_settings), drawables(controller.get()));
    }

    @Test
    public void moreAppsOpensTheDevelopersStorePage() {
        RadioPlayerMain main = Host.start().get();
        main.findViewById(R.id.tabAboutApps).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=" + main.getString(R.string.developer_id),
                shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.tabAboutDeveloper).performClick();
        assertEquals(main.getString(R.string.developer_website), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsShowsTheInterstitialFirstWhenOneIsSet() throws Exception {
        // Replaces setUp's database with settings only, so this start reads the interstitial
        // settings and no stations.
        Host.database(new JSONObject().put("int_id", "ad-unit").put("show_int", "true"));
        RadioPlayerMain main = Host.start().get();
        main.findViewById(R.id.tabAboutApps).performClick();
        // Nothing is started straight away. The store page opens only after the main looper runs.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        Host.idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void newsTabShowsItsText() {
        RadioPlayerMain main = Host.start().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        Host.idle();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TabNews) {
                assertEquals(main.getString(R.string.news_text), ((TextView) tab.getView()).getText().toString());
                return;
            }
        }
        // Fails if no News fragment was created.
        throw new AssertionError("no News tab");
    }

    private static List<Integer> drawables(RadioPlayerMain main) {
        List<Integer> ids = new ArrayList<>();
        for (ImageView button : Host.buttons(main)) ids.add(Host.drawableOf(button));
        return ids;
    }
}
