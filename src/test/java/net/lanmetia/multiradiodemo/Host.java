package net.lanmetia.multiradiodemo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the device's part for the tests and the start: the database file, the streams the media
 * player can play, taps, and handing started intents on.
 */
public final class Host {
    private static final String[] FIELDS = {"id", "name", "slogan", "image", "description", "address", "stream1",
            "stream2", "stream3", "stream4", "stream5", "facebook", "facebookid", "twitter", "twitterid", "instagram",
            "youtube", "website", "donation", "contact_email", "request_email", "mobile", "phone", "schedule_enable",
            "dj_enable", "chat_enable"};

    /** A station whose fields are empty but for the given name-value pairs; status_enable is "true". */
    public static JSONObject station(String id, int position, String... pairs) throws Exception {
        JSONObject station = new JSONObject().put("position", position).put("status_enable", "true");
        for (String field : FIELDS) station.put(field, "");
        station.put("id", id);
        for (int i = 0; i < pairs.length; i += 2) station.put(pairs[i], pairs[i + 1]);
        return station;
    }

    /** Writes radiolist/<project>/{settings,stations} to a new file and points the database at it. */
    public static void database(JSONObject settings, JSONObject... stations) throws Exception {
        JSONObject stationsNode = new JSONObject();
        for (JSONObject station : stations) stationsNode.put(station.getString("id"), station);
        JSONObject project = new JSONObject().put("settings", settings).put("stations", stationsNode);
        JSONObject root = new JSONObject().put("radiolist", new JSONObject().put(new _Config().getProject(), project));
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), root.toString().getBytes("UTF-8"));
        System.setProperty("firebase.database.file", file.getPath());
    }

    public static void playable(String... urls) {
        for (String url : urls) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3_600_000, 100));
        }
    }

    public static ActivityController<RadioPlayerMain> start() {
        ActivityController<RadioPlayerMain> controller = Robolectric.buildActivity(RadioPlayerMain.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps a row of the station list: its RippleView animates until it reports completion. */
    public static void tapRow(RadioPlayerMain main, int row) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        RippleView ripple = list.getChildAt(row).findViewById(R.id.rippleView);
        ripple.animateRipple(1, 1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 200; frame++) ripple.draw(canvas);
    }

    /** Taps a row, then hands the intent it starts to the running player, as the system does. */
    public static Intent pick(ActivityController<RadioPlayerMain> controller, int row) {
        tapRow(controller.get(), row);
        return handOn(controller);
    }

    public static Intent handOn(ActivityController<RadioPlayerMain> controller) {
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        controller.newIntent(intent);
        idle();
        return intent;
    }

    /** The player's station buttons, each bound by the player's own adapter. */
    public static List<ImageView> buttons(RadioPlayerMain main) {
        RecyclerView buttons = main.findViewById(R.id.playerButtons);
        RecyclerView.Adapter adapter = buttons.getAdapter();
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(buttons, 0);
            adapter.bindViewHolder(holder, i);
            views.add((ImageView) holder.itemView);
        }
        return views;
    }

    public static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Taps the station button with the given drawable and returns the intent it starts. */
    public static Intent tapButton(RadioPlayerMain main, int drawable) {
        for (ImageView button : buttons(main)) {
            if (drawableOf(button) == drawable) button.performClick();
        }
        idle();
        return shadowOf(main).getNextStartedActivity();
    }
}
