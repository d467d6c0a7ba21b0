/*
 * Fills a grid with one cell per station and starts the player for the tapped one. Each station is
 * a map of string fields. getView binds the id, name and logo, and highlights the cell whose
 * position matches the one saved under selectedposition through GetThis. A tap saves the new
 * position, redraws the grid, registers a receiver for the COMPLETE broadcast, shows a loading
 * dialog and starts RadioPlayerMain with the station's fields as extras. The receiver closes the
 * dialog and unregisters itself when COMPLETE arrives, which is why register runs before the
 * player is started.
 */
package net.lanmetia.adapters;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.HashMap;

import net.lanmetia.multiradiodemo.R;
import net.lanmetia.multiradiodemo.RadioPlayerMain;
import net.lanmetia.utilities.GetThis;
import net.lanmetia.utilities.ImageLoader;

public class StationListerAdapter extends BaseAdapter {
    /**
     * Broadcast action that the loading receiver waits for.
     */
    public static final String LOAD_COMPLETE = "COMPLETE";
    public loadCompleteReceiver completeRadioLoading;
    Context context;
    ArrayList<HashMap<String, String>> data;
    StorageReference httpsReference;
    ImageLoader imageLoader;
    LayoutInflater inflater;
    /**
     * Station currently being bound or clicked. getView and the click handler share it, so each
     * reloads it from data before use.
     */
    HashMap<String, String> hashPosition = new HashMap();
    ImageView logoOfStation;
    ImageView logoOfStationStatus;
    public ProgressDialog pDialog;
    /**
     * Last clicked position; the copy that outlasts redraws is the one saved through GetThis.
     */
    private int selectedPosition;
    private GetThis gt;
    FirebaseStorage storage;


    public StationListerAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        this.imageLoader = new ImageLoader(context);
        this.gt = new GetThis(context);
        storage =  FirebaseStorage.getInstance();
    }


    /**
     * Creates the receiver once and registers it on every call. onReceive unregisters it after a
     * COMPLETE broadcast, which ends the registration made here.
     */
    public void register() {
        if (this.completeRadioLoading == null) {
            this.completeRadioLoading = new loadCompleteReceiver();
        }
        this.context.registerReceiver(this.completeRadioLoading, new IntentFilter(LOAD_COMPLETE));
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        // No item or id is exposed. The click handler reads data directly, using the position
        // stored in the view's tag.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh cell is inflated on every call and convertView is not reused. No highlight or
        // alpha carries over from another station, so only the selected cell needs changing.
        convertView = inflater.inflate(R.layout.station_display_grid, parent, false);

        hashPosition = data.get(position);
        final TextView station_id = convertView.findViewById(R.id.stationId);
        final TextView stationName = convertView.findViewById(R.id.stationName);
        logoOfStation = convertView.findViewById(R.id.stationLogo);
        logoOfStationStatus = convertView.findViewById(R.id.stationLogoStatus);

        station_id.setText(hashPosition.get("id"));
        stationName.setText(hashPosition.get("name"));

        // The font file must exist under assets/fonts.
        stationName.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf"), Typeface.NORMAL);

        // ImageLoader fills the logo from the station's image URL.
        imageLoader.DisplayImage(this.hashPosition.get("image"), this.logoOfStation);


        // For example, after a tap on cell 2, only the cell at position 2 shows the status overlay
        // and a logo at 0.3 alpha.
        if (gt.getThisInt("selectedposition") == position) {
            logoOfStationStatus.setVisibility(View.VISIBLE);
            logoOfStation.setAlpha(0.3f);
        }

        // The selected state lets the name scroll as a marquee when the layout sets that ellipsize
        // mode.
        stationName.setSelected(true);

        // The tag carries this cell's position into the click handler.
        convertView.setTag(position);
        convertView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                selectedPosition = (Integer) view.getTag();
                // Use the station of the clicked cell, not the last one bound
                hashPosition = data.get(selectedPosition);
                gt.saveThisInt("selectedposition",selectedPosition);
                // Redraws every cell so the highlight moves to the new selection.
                notifyDataSetChanged();
                // Registered before the player starts, so a COMPLETE broadcast sent while loading
                // reaches the receiver.
                register();

                showProgressDialog("Loading");


                Intent createIntent = new Intent(context, RadioPlayerMain.class);

                createIntent.putExtra("id", StationListerAdapter.this.hashPosition.get("id"));
                // Concatenation makes the extra a String even when the map has no position value;
                // a null then becomes the text "null".
                createIntent.putExtra("position", "" + StationListerAdapter.this.hashPosition.get("position"));
                createIntent.putExtra("name", StationListerAdapter.this.hashPosition.get("name"));
                createIntent.putExtra("slogan", StationListerAdapter.this.hashPosition.get("slogan"));
                createIntent.putExtra("image", StationListerAdapter.this.hashPosition.get("image"));
                createIntent.putExtra("about", StationListerAdapter.this.hashPosition.get("about"));
                createIntent.putExtra("address", StationListerAdapter.this.hashPosition.get("address"));

                createIntent.putExtra("stream1", StationListerAdapter.this.hashPosition.get("stream1"));
                createIntent.putExtra("stream2", StationListerAdapter.this.hashPosition.get("stream2"));
                createIntent.putExtra("stream3", StationListerAdapter.this.hashPosition.get("stream3"));
                createIntent.putExtra("stream4", StationListerAdapter.this.hashPosition.get("stream4"));
                createIntent.putExtra("stream5", StationListerAdapter.this.hashPosition.get("stream5"));

                createIntent.putExtra("facebook", StationListerAdapter.this.hashPosition.get("facebook"));
                createIntent.putExtra("facebookid", StationListerAdapter.this.hashPosition.get("facebookid"));
                createIntent.putExtra("twitter", StationListerAdapter.this.hashPosition.get("twitter"));
                createIntent.putExtra("twitterid", StationListerAdapter.this.hashPosition.get("twitterid"));
                createIntent.putExtra("instagram", StationListerAdapter.this.hashPosition.get("instagram"));
                createIntent.putExtra("youtube", StationListerAdapter.this.hashPosition.get("youtube"));
                createIntent.putExtra("website", StationListerAdapter.this.hashPosition.get("website"));
                // donation is added only when the map has it; otherwise the extra stays absent.
                if(StationListerAdapter.this.hashPosition.get("donation") != null){
                    createIntent.putExtra("donation", StationListerAdapter.this.hashPosition.get("donation"));
                }
                

                createIntent.putExtra("contact_email", StationListerAdapter.this.hashPosition.get("contact_email"));
                createIntent.putExtra("request_email", StationListerAdapter.this.hashPosition.get("request_email"));
                createIntent.putExtra("mobile", StationListerAdapter.this.hashPosition.get("mobile"));
                createIntent.putExtra("phone", StationListerAdapter.this.hashPosition.get("phone"));

                createIntent.putExtra("schedule_enable", StationListerAdapter.this.hashPosition.get("schedule_enable"));
                createIntent.putExtra("dj_enable", StationListerAdapter.this.hashPosition.get("dj_enable"));
                createIntent.putExtra("chat_enable", StationListerAdapter.this.hashPosition.get("chat_enable"));
                createIntent.putExtra("status_enable", StationListerAdapter.this.hashPosition.get("status_enable"));

                // If the player is already on top, it receives this intent in onNewIntent instead
                // of a new instance being started.
                createIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);


                context.startActivity(createIntent);

                // The toast shows the tapped cell's name followed by its id, such as "Radio One
                // 5".
                Toast.makeText(context, stationName.getText().toString() + " " + station_id.getText().toString(), Toast.LENGTH_SHORT).show();


            }
        });


        return convertView;
    }

    /**
     * One dialog is created and then reused. Three dots are appended to the message, so "Loading"
     * shows as "Loading...".
     */
    public void showProgressDialog(String message) {
        try {
            if (pDialog == null) {
                pDialog = new ProgressDialog(context);
            }
            pDialog.setMessage(message + "...");
            pDialog.setCanceledOnTouchOutside(false);
            // The back key can cancel it, but a touch outside it cannot.
            pDialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shown in finally, so it still appears if setting the message or flags threw.
            pDialog.show();
        }
    }

    // Closes the loading dialog once the player reports that the station has loaded
    private class loadCompleteReceiver extends BroadcastReceiver {
        private loadCompleteReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // Only the COMPLETE action is handled; any other action is ignored.
            if (intent.getAction().equals(StationListerAdapter.LOAD_COMPLETE)) {
                if (StationListerAdapter.this.pDialog != null) {
                    StationListerAdapter.this.pDialog.dismiss();
                }
                if (StationListerAdapter.this.completeRadioLoading != null) {
                    // Unregistering here ends the registration from register, so the next tap
                    // registers the receiver again.
                    context.unregisterReceiver(StationListerAdapter.this.completeRadioLoading);
                }
                Log.i("RECEIVER", "Receive command from activity closing Dialog");

            }
        }
    }
}
