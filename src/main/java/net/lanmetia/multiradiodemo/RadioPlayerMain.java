/*
 * Sets the saved theme before inflating the layout, builds the tab pager and the player panel,
 * then starts the settings download and handles the launching intent. showStation keeps the
 * station intent in a field, builds its button row and hands over to playNext. playNext walks
 * STREAMS through the shared nextStream index, and a MediaPlayer error calls playNext again, so
 * each failure falls through to the next stream. stop releases the player and resets the label.
 * The play button either stops or starts a new walk from the first stream.
 */
package net.lanmetia.multiradiodemo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import net.lanmetia.adapters.PlayerButtonsAdapter;
import net.lanmetia.newadapter.RadioStationAdapter;
import net.lanmetia.tabs.TabAbout;
import net.lanmetia.tabs.TabNews;
import net.lanmetia.tabs.TabStations;
import net.lanmetia.utilities.GetThis;
import net.lanmetia.utilities.ImageLoader;

/**
 * The app's start: the Stations, About and News tabs above a player panel. At start it downloads
 * the app settings; given a station's extras (the station adapters start it with
 * FLAG_ACTIVITY_SINGLE_TOP, so a running one receives them in onNewIntent) it plays that station
 * and shows its buttons.
 */
public class RadioPlayerMain extends AppCompatActivity {
    private static final String TAG = "RadioPlayerMain";
    /**
     * Extra names tried in this order. nextStream indexes this array, so the order decides which
     * stream is tried first.
     */
    private static final String[] STREAMS = {"stream1", "stream2", "stream3", "stream4", "stream5"};
    /** Buttons shown when their extra is "true". */
    private static final String[] ENABLES = {"schedule_enable", "dj_enable", "chat_enable"};
    /**
     * Parallel to ENABLES: entry i here is the button for ENABLES[i], so both arrays must keep the
     * same length and order.
     */
    private static final int[] ENABLED_BUTTONS = {R.drawable.btn_schedule, R.drawable.btn_djs, R.drawable.btn_chat};
    /** Buttons shown when their extra is not empty. */
    private static final String[] LINKS = {"website", "facebook", "twitter", "instagram", "youtube", "donation",
            "mobile", "phone", "contact_email", "request_email"};
    /**
     * Parallel to LINKS, entry by entry. If LINKS grows without a matching drawable here,
     * showStation throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] LINK_BUTTONS = {R.drawable.btn_website, R.drawable.btn_facebook, R.drawable.btn_twitter,
            R.drawable.btn_instagram, R.drawable.btn_youtube, R.drawable.btn_donation, R.drawable.btn_mobile,
            R.drawable.btn_phone, R.drawable.btn_sendmail, R.drawable.btn_request};

    /**
     * Supplies the theme resources and stores the downloaded settings.
     */
    private GetThis gt;
    private ImageLoader imageLoader;
    private ImageView playerLogo;
    private TextView playerStationName;
    private Button playButton;
    private RecyclerView playerButtons;
    /**
     * Null when nothing is playing or preparing. The play button uses this to choose between
     * stopping and starting.
     */
    private MediaPlayer mediaPlayer;
    /** The intent of the station being played, and the index in STREAMS of the next stream to try. */
    private Intent station;
    private int nextStream;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gt = new GetThis(getApplicationContext());
        // setTheme has to come before setContentView, or the layout inflates with the default
        // theme.
        setTheme(gt.getTheme());
        setContentView(R.layout.radio_player_main);
        imageLoader = new ImageLoader(this);

        setSupportActionBar(findViewById(R.id.toolbar));
        findViewById(R.id.appBarMain).setBackgroundResource(gt.getGradientTheme());
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        playerLogo = findViewById(R.id.playerLogo);
        playerStationName = findViewById(R.id.playerStationName);
        playerButtons = findViewById(R.id.playerButtons);
        playerButtons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        playButton = findViewById(R.id.playButton);
        playButton.setBackgroundResource(gt.getButtonTheme());
        // Stays disabled until showStation sets station, because playNext reads station's extras
        // and station is null before that.
        playButton.setEnabled(false);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    stop();
                } else {
                    // A new start begins again at stream1, not where the last walk stopped.
                    nextStream = 0;
                    playNext();
                }
            }
        });

        // The download is asynchronous, so the tabs can show before the settings arrive. The
        // launcher's intent has no name, so showStation returns without playing.
        downloadSettings();
        showStation(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent() return the latest station's intent rather than the launch intent.
        setIntent(intent);
        showStation(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the MediaPlayer so playback does not outlive the activity.
        stop();
        super.onDestroy();
    }

    /**
     * Saves each child of radiolist/<project>/settings as a string, then tells the tabs through
     * DATA_UPDATED.
     */
    private void downloadSettings() {
        sendBroadcast(new Intent("DATA_DOWNLOAD"));
        // Reads the node once. Later changes in the database are not received.
        FirebaseDatabase.getInstance().getReference("radiolist/" + new _Config().getProject()).child("settings")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot setting : snapshot.getChildren()) {
                            // Keys are stored as they are, e.g. the setting layout = "list"
                            // becomes the string preference "layout".
                            gt.saveThisString(setting.getKey(), setting.getValue(String.class));
                        }
                        // Sent only after every child is saved, so receivers read the whole set.
                        sendBroadcast(new Intent("DATA_UPDATED"));
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // On failure nothing is saved and DATA_UPDATED is never sent.
                        Log.w(TAG, "Settings not downloaded: " + error.getMessage());
                    }
                });
    }

    /**
     * An intent without a station name (the launcher's) leaves the player as it is.
     */
    private void showStation(Intent intent) {
        if (intent.getStringExtra("name") == null) return;
        station = intent;
        playerStationName.setText(intent.getStringExtra("name"));
        imageLoader.DisplayImage(intent.getStringExtra("image"), playerLogo);

        // Order of the row: about first, then the enabled buttons, then the links, with settings
        // last. For example, Few FM in the tests (website "w", dj_enable "false") gives about,
        // website, settings.
        ArrayList<Integer> buttons = new ArrayList<Integer>();
        buttons.add(R.drawable.btn_about);
        for (int i = 0; i < ENABLES.length; i++) {
            // Only the exact string "true" counts. The literal comes first, so a missing extra is
            // simply false.
            if ("true".equals(intent.getStringExtra(ENABLES[i]))) buttons.add(ENABLED_BUTTONS[i]);
        }
        for (int i = 0; i < LINKS.length; i++) {
            String link = intent.getStringExtra(LINKS[i]);
            if (link != null && !link.isEmpty()) buttons.add(LINK_BUTTONS[i]);
        }
        buttons.add(R.drawable.btn_settings);
        playerButtons.setAdapter(new PlayerButtonsAdapter(this, buttons, intent));

        playButton.setEnabled(true);
        // Starts from the first stream. playNext's own stop() releases whatever the previous
        // station was playing.
        nextStream = 0;
        playNext();
    }

    /**
     * Plays the first non-empty stream from nextStream on; a stream that fails moves to the next.
     * Starting playback, or running out of streams, broadcasts LOAD_COMPLETE, which closes the
     * station adapters' loading dialog.
     */
    private void playNext() {
        // Releases the previous player first, so at most one MediaPlayer is held.
        stop();
        while (nextStream < STREAMS.length) {
            // The post-increment advances the index even when a URL is skipped or fails. For Full
            // FM (stream1 broken, stream3 working): stream1 fails and leaves nextStream at 1, the
            // next call skips the empty stream2, plays stream3 and leaves 3.
            String url = station.getStringExtra(STREAMS[nextStream++]);
            if (url == null || url.isEmpty()) continue;
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        sendBroadcast(new Intent(RadioStationAdapter.LOAD_COMPLETE));
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        playNext();
                        // Returning true marks the error as handled, so the completion listener is
                        // not called for it.
                        return true;
                    }
                });
                mediaPlayer.setDataSource(url);
                // Returns at once. Playback starts later in onPrepared.
                mediaPlayer.prepareAsync();
                playButton.setText(R.string.stop);
                // Stops at the first accepted URL. A later failure comes back through onError and
                // resumes the loop.
                return;
            } catch (Exception e) {
                Log.w(TAG, "Stream " + url + " failed: " + e);
                // Releases the half-built player and sets the label back to play before the loop
                // tries the next stream.
                stop();
            }
        }
        // Reached once nextStream has passed every entry of STREAMS.
        Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show();
        sendBroadcast(new Intent(RadioStationAdapter.LOAD_COMPLETE));
    }

    /**
     * Can be called with no player: it then only resets the label.
     */
    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playButton.setText(R.string.play);
    }

    private class TabsAdapter extends FragmentPagerAdapter {
        TabsAdapter(FragmentManager fragmentManager) {
            // Every tab is resumed, so TabAbout's receiver hears DATA_UPDATED while another tab shows.
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Must match the length of R.array.tab_titles, which getPageTitle indexes by position.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) return new TabStations();
            if (position == 2) return new TabNews();
            // Position 1 and any position other than 0 and 2 give the About tab.
            TabAbout about = new TabAbout();
            // The developer values are set on the new fragment before it is returned to the pager.
            about.developer_website = getString(R.string.developer_website);
            about.developer_id = getString(R.string.developer_id);
            return about;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getStringArray(R.array.tab_titles)[position];
        }
    }
}
