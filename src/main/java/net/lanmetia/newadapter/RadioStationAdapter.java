/*
 * Binds each Firebase database record to one row of a RecyclerView list. Each bind sets the row's
 * visibility, background gradient, name, slogan and logo. It also attaches a tap handler that
 * opens RadioPlayerMain with the record's fields as intent extras. Before the activity starts, the
 * handler shows a progress dialog and registers a broadcast receiver for the "COMPLETE" action.
 * When that broadcast arrives, the receiver dismisses the dialog and unregisters itself. The
 * dialog and the receiver are single fields shared by every row, so each tap reuses them rather
 * than making new ones.
 */
package net.lanmetia.newadapter;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.andexert.library.RippleView;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import net.lanmetia.multiradiodemo.RadioPlayerMain;
import net.lanmetia.utilities.GetThis;
import net.lanmetia.utilities.ImageLoader;

public class RadioStationAdapter extends FirebaseRecyclerAdapter<RadioStationModel, RadioStationHolder> {
    private static final String TAG = RadioStationAdapter.class.getSimpleName();

    /**
     * Created on first use in showProgressDialog and reused for every later tap; the receiver
     * dismisses it when loading completes.
     */
    public ProgressDialog pDialog;
    private ImageLoader imageLoader;
    private GetThis gt;
    private Context context;
    private FrameLayout frameLayout;
    /**
     * One receiver instance, created on first register() call and reused for every later
     * registration.
     */
    public loadCompleteReceiver completeRadioLoading;
    /**
     * Action string used both in the IntentFilter built by register() and in the check inside
     * onReceive, so the two must stay equal.
     */
    public static final String LOAD_COMPLETE = "COMPLETE";
    private int selectedPosition;

    /**
     * Stores the context for fonts, receiver registration and starting the player, and builds the
     * image loader and theme helper from it.
     */
    public RadioStationAdapter(Class<RadioStationModel> modelClass, int layout, Class<RadioStationHolder> viewHolderClass, DatabaseReference ref, Context context) {
        super(modelClass, layout, viewHolderClass, ref);
        this.context = context;
        imageLoader = new ImageLoader(context);
        gt = new GetThis(context);
    }

    /**
     * Same setup as the DatabaseReference constructor, for rows driven by a query instead.
     */
    public RadioStationAdapter(Class<RadioStationModel> modelClass, int layout, Class<RadioStationHolder> viewHolderClass, Query ref, Context context) {
        super(modelClass, layout, viewHolderClass, ref);
        this.context = context;
        imageLoader = new ImageLoader(context);
        gt = new GetThis(context);
    }

    /**
     * Handles only the LOAD_COMPLETE action, then removes itself through the context it was
     * delivered to.
     */
    private class loadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(LOAD_COMPLETE)) {
                if (pDialog != null) { pDialog.dismiss(); }
                // Because it unregisters after each broadcast, register() has to run again before
                // the next load; the tap handler calls it on every tap.
                if(completeRadioLoading != null ) { context.unregisterReceiver(completeRadioLoading); }
                Log.i("RECEIVER", "Receive command from activity closing Dialog");
            }
        }
    }


    @Override
    protected void populateViewHolder(RadioStationHolder radioStationHolder, RadioStationModel stationModel, int position) {

        // Only the exact string "false" hides the row. Null or any other value shows it, also in a
        // holder recycled from a hidden row.
        if("false".equals(stationModel.getStatus_enable()) ){
            radioStationHolder.mainHolder.setVisibility(View.GONE);
        }
        else { radioStationHolder.mainHolder.setVisibility(View.VISIBLE); }

        // Reapplied on every bind, so a recycled holder always takes the current theme gradient.
        radioStationHolder.frameLayout.setBackgroundResource(gt.getGradientTheme());

        radioStationHolder.name.setText(stationModel.getName());
        radioStationHolder.name.setSelected(true);
        // A new Typeface is built from the asset on every bind.
        radioStationHolder.name.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/arial.otf"), Typeface.NORMAL);

        // Only an exact empty string hides the slogan; a null slogan takes the else branch and is
        // set as the text.
        if("".equals(stationModel.getSlogan())){ radioStationHolder.slogan.setVisibility(View.GONE); }
        else {
            radioStationHolder.slogan.setVisibility(View.VISIBLE);
            radioStationHolder.slogan.setText(stationModel.getSlogan());
            radioStationHolder.slogan.setSelected(true);
        }

        // The view is passed along with the URL, so the loader writes the logo into this row's
        // ImageView.
        imageLoader.DisplayImage(stationModel.getImage(), radioStationHolder.image);

        // The listener captures the stationModel from this bind, so a tap always opens the station
        // currently shown in the row.
        radioStationHolder.rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                // showProgressDialog appends "...", so the dialog reads "Loading......". It is
                // shown before register() so the COMPLETE broadcast has a dialog to dismiss.
                showProgressDialog("Loading...");
                register();

                try {
                    Intent intent = new Intent(context, RadioPlayerMain.class);

                    // The description travels under the key "about"; the About screen reads
                    // "name", "address" and "about" under these same keys.
                    intent.putExtra("id", stationModel.getId());
                    intent.putExtra("position", stationModel.getPosition());
                    intent.putExtra("name", stationModel.getName());
                    intent.putExtra("slogan", stationModel.getSlogan());
                    intent.putExtra("image", stationModel.getImage());
                    intent.putExtra("about", stationModel.getDescription());
                    intent.putExtra("address", stationModel.getAddress());
                    intent.putExtra("stream1", stationModel.getStream1());
                    intent.putExtra("stream2", stationModel.getStream2());
                    intent.putExtra("stream3", stationModel.getStream3());
                    intent.putExtra("stream4", stationModel.getStream4());
                    intent.putExtra("stream5", stationModel.getStream5());
                    intent.putExtra("facebook", stationModel.getFacebook()); //FB account page
                    intent.putExtra("facebookid", stationModel.getFacebookid());
                    intent.putExtra("twitter", stationModel.getTwitter());
                    intent.putExtra("twitterid", stationModel.getTwitterid());
                    intent.putExtra("instagram", stationModel.getInstagram());
                    intent.putExtra("youtube", stationModel.getYoutube());
                    intent.putExtra("website", stationModel.getWebsite());
                    intent.putExtra("donation", stationModel.getDonation());
                    intent.putExtra("contact_email", stationModel.getContact_email());
                    intent.putExtra("request_email", stationModel.getRequest_email());
                    intent.putExtra("mobile", stationModel.getMobile());
                    intent.putExtra("phone", stationModel.getPhone());
                    intent.putExtra("schedule_enable", stationModel.getSchedule_enable());
                    intent.putExtra("dj_enable", stationModel.getDj_enable());
                    intent.putExtra("chat_enable", stationModel.getChat_enable());
                    intent.putExtra("status_enable", stationModel.getStatus_enable());

                    // If RadioPlayerMain is already at the top of the task, it receives the intent
                    // through onNewIntent instead of starting a second instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);

                } catch (Exception ex) { ex.printStackTrace(); }
            }
        });
    }

    /**
     * Registers the shared receiver for LOAD_COMPLETE with the adapter's context, creating it on
     * the first call.
     */
    public void register() {
        if (completeRadioLoading == null) {
            completeRadioLoading = new loadCompleteReceiver();
        }
        context.registerReceiver(completeRadioLoading, new IntentFilter(LOAD_COMPLETE));
    }


    /**
     * Reuses one dialog and only updates its message. The dialog can be cancelled with back but
     * not by touching outside it. show() sits in finally, so it runs even when the setup steps
     * throw.
     */
    public void showProgressDialog(String message) {
        try {
            if (pDialog == null) {
                pDialog = new ProgressDialog(context);
            }
            pDialog.setMessage(message + "...");
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(true);

        } catch (Exception y) { y.printStackTrace(); }
        finally { pDialog.show(); }
    }

}
