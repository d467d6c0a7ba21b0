/*
 * Caches the views of one station row, looked up once by id when the holder is built, so the
 * adapter can set them on every bind without searching again.
 */
package net.lanmetia.newadapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;

import net.lanmetia.multiradiodemo.R;

public class RadioStationHolder extends RecyclerView.ViewHolder {

    /**
     * Public so the adapter writes to them directly; the adapter hides mainHolder to hide a whole
     * row.
     */
    public TextView name, slogan;
    public ImageView image, logoOfStationStatus;
    public FrameLayout frameLayout;
    public RippleView rippleView;
    public LinearLayout radioHolder, mainHolder;


    /**
     * Each id must exist in the row layout given to the adapter; findViewById returns null
     * otherwise, and binding that field then fails.
     */
    public RadioStationHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.stationName);
        slogan = itemView.findViewById(R.id.stationSlogan);
        image = itemView.findViewById(R.id.stationLogo);
        logoOfStationStatus = itemView.findViewById(R.id.stationLogoStatus);
        frameLayout = itemView.findViewById(R.id.frameHolder);
        mainHolder = itemView.findViewById(R.id.mainHolder);
        radioHolder = itemView.findViewById(R.id.radioHolder);
        rippleView = itemView.findViewById(R.id.rippleView);

    }



}
