/*
 * Shows a station's action buttons as a list of icons and turns each tap into the matching action.
 * The adapter holds the drawable ids to show and the Intent that started the player. getIntent
 * reads string extras from that Intent. The click listener set in onBindViewHolder switches on the
 * tapped icon's drawable id and does one of three things: opens an in-app screen with copied
 * extras, launches an external app or web link, or shows a number dialog through displayDialog.
 * The drawable id picks the action, so the order of the list only decides where each button
 * appears.
 */
package net.lanmetia.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.lanmetia.multiradiodemo.R;
import net.lanmetia.multiradiodemo.RadioPlayerMain;
import net.lanmetia.playeractivity.About;
import net.lanmetia.playeractivity.Chat;
import net.lanmetia.playeractivity.Djs;
import net.lanmetia.playeractivity.Request;
import net.lanmetia.playeractivity.Schedule;
import net.lanmetia.playeractivity.SendMail;
import net.lanmetia.playeractivity.Settings;
import net.lanmetia.utilities.CallTextAdapter;
import net.lanmetia.utilities.CallTextAdapterNumbers;
import net.lanmetia.utilities.GetThis;

public class PlayerButtonsAdapter extends RecyclerView.Adapter<PlayerButtonsAdapter.SimpleViewHolder> {
    public Context context;
    /**
     * Drawable resource ids, one per button. Each value is both the icon shown and the key the
     * click switch matches, so an id that is not one of the listed drawables shows an icon that
     * does nothing when tapped.
     */
    ArrayList<Integer> imageId;
    /**
     * Intent whose string extras (name, id, links, phone numbers, emails) feed every action. It is
     * read at tap time, not copied when the adapter is built.
     */
    Intent intent;
    /**
     * Preference helper; in this adapter it only supplies the close button's background in
     * displayDialog.
     */
    GetThis gt;
    RadioPlayerMain playerMain;

    public PlayerButtonsAdapter(Context context, ArrayList<Integer> imageId, Intent intent) {
        this.context = context;
        this.imageId = imageId;
        this.intent = intent;
        this.gt = new GetThis(context);
        playerMain = new RadioPlayerMain();
    }

    public PlayerButtonsAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.social_list, parent, false);
        return new PlayerButtonsAdapter.SimpleViewHolder(itemView);
    }

    public void onBindViewHolder(PlayerButtonsAdapter.SimpleViewHolder holder, int position) {
        // The icon is set here, and the listener below is replaced on every bind, so a recycled
        // holder never keeps the previous row's action.
        holder.button.setImageResource(this.imageId.get(position));
        holder.button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The id is read again at tap time through the captured position.
                switch (PlayerButtonsAdapter.this.imageId.get(position)) {

                    case R.drawable.btn_about:
                        Intent aboutIntent = new Intent();
                        aboutIntent.putExtra("name", PlayerButtonsAdapter.this.getIntent("name").toString());
                        aboutIntent.putExtra("about", PlayerButtonsAdapter.this.getIntent("about").toString());
                        aboutIntent.putExtra("address", PlayerButtonsAdapter.this.getIntent("address").toString());
                        // An About screen already in the task is brought forward instead of a
                        // second one being stacked. The same flag is used for the other screens
                        // below.
                        aboutIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        aboutIntent.setClass(PlayerButtonsAdapter.this.context, About.class);
                        PlayerButtonsAdapter.this.context.startActivity(aboutIntent);
                        break;

                    case R.drawable.btn_chat:
                        Intent chatintent = new Intent();
                        // The id goes through as is, without toString, so a missing id reaches
                        // Chat as a null extra instead of failing here.
                        chatintent.putExtra("id", PlayerButtonsAdapter.this.getIntent("id"));
                        chatintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        chatintent.setClass(PlayerButtonsAdapter.this.context, Chat.class);
                        PlayerButtonsAdapter.this.context.startActivity(chatintent);
                        break;

                    case R.drawable.btn_djs:
                        Intent djsIntent = new Intent();
                        djsIntent.putExtra("id", PlayerButtonsAdapter.this.getIntent("id").toString());
                        djsIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        djsIntent.setClass(PlayerButtonsAdapter.this.context, Djs.class);
                        PlayerButtonsAdapter.this.context.startActivity(djsIntent);

                        break;

                    case R.drawable.btn_donation:
                        try {
                            // Opens the donation link in whatever app handles the URL. A missing
                            // link or a missing handler is caught, and the tap then does nothing.
                            Intent donationIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(PlayerButtonsAdapter.this.getIntent("donation").toString()));
                            PlayerButtonsAdapter.this.context.startActivity(donationIntent);
                        }catch (Exception ex){
                            
                        }
                        break;

                    case R.drawable.btn_facebook:
                        try {

                            // getPackageInfo throws when the Facebook app is not installed, which
                            // jumps to the catch below and opens the plain link instead.
                            PackageInfo pi = PlayerButtonsAdapter.this.context.getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                            int versionCode = pi.versionCode;

                            // With an empty facebookid the app route is skipped and the plain
                            // link is opened.
                            if("".equals(PlayerButtonsAdapter.this.getIntent("facebookid").toString())){

                                PlayerButtonsAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PlayerButtonsAdapter.this.getIntent("facebook").toString())));

                            }else{
                                // App version codes of 3002850 or higher get the full page link
                                // through facewebmodal. Lower versions get a profile link built
                                // from facebookid.
                                if (versionCode >= 3002850) {
                                    PlayerButtonsAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + PlayerButtonsAdapter.this.getIntent("facebook").toString())));
                                }else{
                                    PlayerButtonsAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + PlayerButtonsAdapter.this.getIntent("facebookid").toString())));
                                }
                            }
                            
                        } catch (Exception ex) {
                            // Without a usable facebook link the fallback opens nothing.
                            try {
                                PlayerButtonsAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PlayerButtonsAdapter.this.getIntent("facebook").toString())));
                            } catch (Exception exlink) {

                            }
                        }

                        break;

                    case R.drawable.btn_instagram:
                        try {

                            // Instagram, website and YouTube links all open as plain view intents.
                            // A failure is swallowed, so the tap just does nothing.
                            PlayerButtonsAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PlayerButtonsAdapter.this.getIntent("instagram").toString())));

                        } catch (Exception ex){

                        }
                        break;

                    case R.drawable.btn_mobile:
                        // Mobile and phone both open the number dialog. The last argument is
                        // handed to CallTextAdapter and to every entry it shows.
                        PlayerButtonsAdapter.this.displayDialog(PlayerButtonsAdapter.this.context, "MOBILE NUMBER", PlayerButtonsAdapter.this.getIntent("mobile").toString(), "mobile");
                        break;

                    case R.drawable.btn_phone:
                        // Unlike mobile, the phone string is passed without toString, so a missing
                        // value ends in displayDialog's catch and its toast.
                        PlayerButtonsAdapter.this.displayDialog(PlayerButtonsAdapter.this.context, "PHONE NUMBER", PlayerButtonsAdapter.this.getIntent("phone"), "telephone");
                        break;

                    case R.drawable.btn_request:
                        Intent requestIntent = new Intent();

                        // Request receives the station name under a different key, station_name,
                        // together with the request email.
                        requestIntent.putExtra("station_name", PlayerButtonsAdapter.this.getIntent("name").toString());
                        requestIntent.putExtra("request_email", PlayerButtonsAdapter.this.getIntent("request_email").toString());
                        requestIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // The application context here only names the target component; the launch
                        // itself still goes through the adapter's context.
                        requestIntent.setClass(PlayerButtonsAdapter.this.context.getApplicationContext(), Request.class);
                        PlayerButtonsAdapter.this.context.startActivity(requestIntent);

                        break;

                    case R.drawable.btn_schedule:
                        Intent scheduleIntent = new Intent();
                        // As for Chat, the id goes through unchanged.
                        scheduleIntent.putExtra("id", PlayerButtonsAdapter.this.getIntent("id"));
                        scheduleIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        scheduleIntent.setClass(PlayerButtonsAdapter.this.context, Schedule.class);
                        PlayerButtonsAdapter.this.context.startActivity(scheduleIntent);
                        break;

                    case R.drawable.btn_sendmail:

                        Intent sendmail = new Intent();
                        // Reads the Intent directly instead of through getIntent; the result is
                        // the same string extra.
                        sendmail.putExtra("station_name", intent.getStringExtra("name").toString());
                        sendmail.putExtra("contact_email", intent.getStringExtra("contact_email").toString());
                        sendmail.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        sendmail.setClass(PlayerButtonsAdapter.this.context.getApplicationContext(), SendMail.class);
                        PlayerButtonsAdapter.this.context.startActivity(sendmail);

                        break;

                    case R.drawable.btn_settings:
                        Intent settings = new Intent();
                        // Settings needs no station data, so no extras are copied.
                        settings.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        settings.setClass(PlayerButtonsAdapter.this.context, Settings.class);
                        PlayerButtonsAdapter.this.context.startActivity(settings);
                        break;

                    case R.drawable.btn_twitter:

                        try {

                            // Throws if the Twitter app is not installed, falling back to the web link
                            PlayerButtonsAdapter.this.context.getApplicationContext().getPackageManager().getPackageInfo("com.twitter.android", 0);

                            // Same pattern as Facebook: an empty twitterid, or a missing Twitter
                            // app, opens the plain twitter link.
                            if("".equals(PlayerButtonsAdapter.this.getIntent("twitterid").toString())){

                                PlayerButtonsAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(PlayerButtonsAdapter.this.getIntent("twitter").toString())));

                            }else{

                                PlayerButtonsAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + PlayerButtonsAdapter.this.getIntent("twitterid").toString())));


                            }

                        } catch (Exception ex) {

                            // Without a usable twitter link the fallback opens nothing.
                            try {
                                PlayerButtonsAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(PlayerButtonsAdapter.this.getIntent("twitter").toString())));
                            } catch (Exception exlink) {

                            }

                        }


                        break;

                    case R.drawable.btn_website:

                        try {
                            Intent siteintent=new Intent(Intent.ACTION_VIEW, Uri.parse(PlayerButtonsAdapter.this.getIntent("website").toString()));
                            PlayerButtonsAdapter.this.context.startActivity(siteintent);
                        } catch (Exception exsite) {

                        }

                        break;

                    case R.drawable.btn_youtube:

                        try {
                            PlayerButtonsAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PlayerButtonsAdapter.this.getIntent("youtube").toString())));
                        } catch (Exception ex) {
                            
                        }

                        break;

                }

            }
        });
    }

    public int getItemCount() {
        // One button per drawable id.
        return this.imageId.size();
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than which button sits
        // there.
        return position;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView button;

        public SimpleViewHolder(View view) {
            super(view);
            this.button = view.findViewById(R.id.socialButtons);
        }
    }

    /**
     * Returns the named string extra of the player Intent, or null when that extra is absent.
     */
    public String getIntent(String extra) {
        return this.intent.getStringExtra(extra);
    }

    private void displayDialog(Context context, String title, String num, String type) {

        try {
            // Several numbers are kept in one string separated by semicolons. For example,
            // "111;222" gives two entries, and an empty string gives one empty entry.
            String numArray[] = num.split(";");
            // A new dialog is built on every tap; nothing is reused between calls.
            final AppCompatDialog callTextDialog = new AppCompatDialog(context);
            callTextDialog.setContentView(R.layout.dialog_calltext);
            ListView phoneLists = callTextDialog.findViewById(R.id.phoneLists);
            Button closeButton = callTextDialog.findViewById(R.id.closeButton);
            TextView dialogTitle = callTextDialog.findViewById(R.id.dialogTitle);
            ArrayList<CallTextAdapterNumbers> phones = new ArrayList();
            CallTextAdapter cta = new CallTextAdapter(context, phones, type);
            // The close button takes its background from the theme that GetThis returns.
            closeButton.setBackgroundResource(this.gt.getButtonTheme());
            for (int i = 0; i < numArray.length; i++) {
                // Each piece becomes one entry tagged with the type passed in, mobile or telephone
                // from the callers above.
                cta.add(new CallTextAdapterNumbers(numArray[i], type));
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callTextDialog.dismiss();
                }
            });
            dialogTitle.setText(title);
            phoneLists.setAdapter(cta);
            callTextDialog.show();
            // Made cancelable after it is shown, so the back key also closes it, besides the close
            // button.
            callTextDialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null number string, is shown as a short toast instead of
            // the dialog.
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
