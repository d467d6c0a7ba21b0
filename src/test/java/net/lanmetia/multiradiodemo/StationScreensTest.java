/*
 * Robolectric tests of the screens and actions behind the player's buttons. Before each test the
 * database holds a "full" station with every link, number, address and email set, and a "plain"
 * one with only a name; the player starts and the first station is picked. open() taps a button,
 * checks which screen the intent names and builds that screen from the same intent, so it sees the
 * picked station; submit() drives the request and message forms. The link, app-route and phone
 * tests look only at the intents started from the player.
 */
package net.lanmetia.multiradiodemo;

import static net.lanmetia.multiradiodemo.Host.station;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.lanmetia.adapters.PlayerButtonsAdapter;

import net.lanmetia.playeractivity.About;
import net.lanmetia.playeractivity.Request;
import net.lanmetia.playeractivity.SendMail;
import net.lanmetia.playeractivity.Settings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StationScreensTest {
    private ActivityController<RadioPlayerMain> player;

    @Before
    public void setUp() throws Exception {
        // "full" has number 1 and comes first, so pick 0 is Full FM and pick 1 is Plain FM;
        // "mobile" holds two numbers split at the semicolon, as the dialog test expects two rows
        // and tel:222 for the second.
        Host.database(new JSONObject(),
                station("full", 1, "name", "Full FM", "description", "All day long", "address", "1 Main Street",
                        "website", "https://full.test/", "facebook", "https://facebook.test/full", "facebookid", "11",
                        "twitter", "https://twitter.test/full", "twitterid", "22", "instagram", "https://instagram.test/full",
                        "youtube", "https://youtube.test/full", "donation", "https://give.test/full",
                        "mobile", "111;222", "phone", "333", "contact_email", "studio@full.test", "request_email", "songs@full.test",
                        "schedule_enable", "true", "dj_enable", "true", "chat_enable", "true"),
                station("plain", 2, "name", "Plain FM"));
        player = Host.start();
        Host.pick(player, 0);
    }

    /**
     * Buttons are named by their drawable resource id; setup() takes the screen through create,
     * start and resume, so its views are filled when the test reads them.
     */
    private <T extends Activity> T open(Class<T> screen, int button) {
        Intent intent = Host.tapButton(player.get(), button);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    @Test
    public void aboutShowsTheStationAndHidesAnEmptyAddress() {
        About about = open(About.class, R.drawable.btn_about);
        assertEquals("Full FM / All day long / 1 Main Street", text(about, R.id.aboutStationName) + " / "
                + text(about, R.id.aboutStationDescription) + " / " + text(about, R.id.stationAddress));
        // Full FM has an address, so the holder shows; Plain FM, picked next, has none and the
        // holder must be GONE.
        assertEquals(View.VISIBLE, about.findViewById(R.id.addressHolder).getVisibility());

        Host.pick(player, 1);
        assertEquals(View.GONE, open(About.class, R.drawable.btn_about).findViewById(R.id.addressHolder).getVisibility());
    }

    @Test
    public void chatAndDjsShowTheirTitles() {
        Activity chat = open(net.lanmetia.playeractivity.Chat.class, R.drawable.btn_chat);
        // Chat's title is the literal text "Chat", while Djs and Schedule take theirs from string
        // resources.
        assertEquals("Chat", text(chat, R.id.chatStationToolbarTitle));
        Activity djs = open(net.lanmetia.playeractivity.Djs.class, R.drawable.btn_djs);
        assertEquals(djs.getString(R.string.title_activity_djs), text(djs, R.id.toolbarTitle));
    }

    @Test
    public void scheduleShowsItsTitle() {
        Activity schedule = open(net.lanmetia.playeractivity.Schedule.class, R.drawable.btn_schedule);
        assertEquals(schedule.getString(R.string.title_activity_schedule), text(schedule, R.id.toolbarTitle));
    }

    /** Sends the form empty, then with text, and returns the email intent it starts. */
    private Intent submit(Activity form) {
        // An empty send must start nothing and toast the text field's own hint, which serves as
        // the error message.
        form.findViewById(R.id.formSend).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(((TextView) form.findViewById(R.id.formText)).getHint().toString(), ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.formText)).setText("Play it again");
        form.findViewById(R.id.formSend).performClick();
        Intent email = shadowOf(form).getNextStartedActivity();
        // A filled send starts ACTION_SENDTO with the typed text as the body; each caller checks
        // the mailto address and subject.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("Play it again", email.getStringExtra(Intent.EXTRA_TEXT));
        return email;
    }

    @Test
    public void requestMailsTheSongAndRefusesAnEmptyOne() {
        Intent email = submit(open(Request.class, R.drawable.btn_request));
        // The request form mails request_email and names the station in its subject.
        assertEquals("mailto:songs@full.test", email.getDataString());
        assertEquals("Song request for Full FM", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void sendMailMailsTheMessageAndRefusesAnEmptyOne() {
        Intent email = submit(open(SendMail.class, R.drawable.btn_sendmail));
        // The message form mails contact_email, not request_email, with its own subject.
        assertEquals("mailto:studio@full.test", email.getDataString());
        assertEquals("Message for Full FM", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void chosenThemeReachesTheNextScreen() {
        Settings settings = open(Settings.class, R.drawable.btn_settings);
        ListView themes = settings.findViewById(R.id.themeList);
        // Settings lists exactly two themes, and the click picks the second.
        assertEquals(2, themes.getCount());
        shadowOf(themes).performItemClick(1);

        // The choice must outlive Settings: the next About screen resolves colorPrimary to the
        // value below, and its app bar background must come from gradient_red, read through
        // Robolectric's shadow of the drawable.
        AppCompatActivity about = open(About.class, R.drawable.btn_about);
        TypedValue primary = new TypedValue();
        about.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(0xFFC62828, primary.data);
        assertEquals(R.drawable.gradient_red, shadowOf(about.findViewById(R.id.appBarAbout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void linkButtonsOpenTheirPages() {
        // Parallel arrays: each button must start ACTION_VIEW on the page at the same index; with
        // no Facebook or Twitter app installed, those two buttons open their web links.
        int[] buttons = {R.drawable.btn_website, R.drawable.btn_instagram, R.drawable.btn_youtube, R.drawable.btn_donation,
                R.drawable.btn_facebook, R.drawable.btn_twitter};
        String[] pages = {"https://full.test/", "https://instagram.test/full", "https://youtube.test/full",
                "https://give.test/full", "https://facebook.test/full", "https://twitter.test/full"};
        for (int i = 0; i < buttons.length; i++) {
            Intent page = Host.tapButton(player.get(), buttons[i]);
            assertEquals(Intent.ACTION_VIEW + " " + pages[i], page.getAction() + " " + page.getDataString());
        }
    }

    @Test
    public void facebookAndTwitterTakeTheAppRouteWhenInstalledWithAnId() {
        // Installing the two packages in Robolectric's package manager makes them look present, so
        // the buttons build app links from facebookid 11 and twitterid 22 instead of web pages.
        for (String app : new String[]{"com.facebook.katana", "com.twitter.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.versionCode = 1;
            shadowOf(player.get().getPackageManager()).installPackage(info);
        }
        assertEquals("fb://profile/11", Host.tapButton(player.get(), R.drawable.btn_facebook).getDataString());
        assertEquals("twitter://user?user_id=22", Host.tapButton(player.get(), R.drawable.btn_twitter).getDataString());

        // Without a link or an id, the taps open nothing and the player stays up.
        RecyclerView parent = player.get().findViewById(R.id.playerButtons);
        // A fresh adapter with an empty Intent gives both buttons neither a link nor an id; each
        // holder is made with the player's button list as parent and bound by hand before its
        // click.
        PlayerButtonsAdapter adapter = new PlayerButtonsAdapter(player.get(),
                new ArrayList<>(Arrays.asList(R.drawable.btn_facebook, R.drawable.btn_twitter)), new Intent());
        for (int i = 0; i < 2; i++) {
            PlayerButtonsAdapter.SimpleViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            holder.button.performClick();
        }
        assertNull(shadowOf(player.get()).getNextStartedActivity());
    }

    @Test
    public void numbersDialogCallsEachNumberAndTextsMobiles() {
        // The mobile button opens a dialog listing "111;222" as two rows; the second row's call
        // button starts ACTION_DIAL, which opens the dialer without placing the call, and its text
        // button starts an SMS to the same number.
        Host.tapButton(player.get(), R.drawable.btn_mobile);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView numbers = dialog.findViewById(R.id.phoneLists);
        assertEquals(2, numbers.getCount());
        View second = numbers.getAdapter().getView(1, null, numbers);
        second.findViewById(R.id.callButton).performClick();
        assertEquals(Intent.ACTION_DIAL + " tel:222", describe(shadowOf(player.get()).getNextStartedActivity()));
        second.findViewById(R.id.textButton).performClick();
        assertEquals(Intent.ACTION_SENDTO + " smsto:222", describe(shadowOf(player.get()).getNextStartedActivity()));
        // The close button must dismiss the dialog.
        dialog.findViewById(R.id.closeButton).performClick();
        assertFalse(dialog.isShowing());

        // The phone button uses the same dialog layout, but the row for 333 hides the text button.
        Host.tapButton(player.get(), R.drawable.btn_phone);
        ListView phones = ShadowDialog.getLatestDialog().findViewById(R.id.phoneLists);
        View row = phones.getAdapter().getView(0, null, phones);
        assertEquals("333", ((TextView) row.findViewById(R.id.callTextNumber)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.textButton).getVisibility());
    }

    /**
     * Joins action and data so one assertion checks both.
     */
    private static String describe(Intent intent) {
        return intent.getAction() + " " + intent.getDataString();
    }
}
