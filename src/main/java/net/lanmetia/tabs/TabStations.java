/*
 * Builds the Stations tab, which binds a RadioStationAdapter to a Firebase query that reads the
 * project's stations ordered by their "position" child. The "layout" and "grid" settings from
 * GetThis decide between a one-column list and a grid with several columns, and the API level
 * picks between the two item-layout variants. A one-time value listener on the same reference
 * hides the download indicator and shows the list once the first read ends. Among the lifecycle
 * overrides, only onDestroyView does more than call the superclass: it clears context.
 */
package net.lanmetia.tabs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

import net.lanmetia.multiradiodemo.R;
import net.lanmetia.multiradiodemo._Config;
import net.lanmetia.newadapter.RadioStationAdapter;
import net.lanmetia.newadapter.RadioStationHolder;
import net.lanmetia.newadapter.RadioStationModel;
import net.lanmetia.utilities.GetThis;

public class TabStations extends Fragment {
    public HashMap<String, String> map = new HashMap<String, String>();
    public Context context;
    private static final String TAG = "TabStations";
    private RadioStationAdapter radioStationAdapter;
    private RecyclerView recyclerView;
    private DatabaseReference mDatabase;
    private GetThis gt;
    private LinearLayout downloadHolder;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        try {
            // _Config supplies the project name, so the path read is radiolist/<project>/stations.
            _Config conf = new _Config();
            gt = new GetThis(getActivity());
            rootView = inflater.inflate(R.layout.tab_stations, container, false);
            downloadHolder = rootView.findViewById(R.id.downloadHolder);
            recyclerView = rootView.findViewById(R.id.recycler_view);
            // Setting this tells RecyclerView that adapter changes won't alter its own size, so it
            // can skip re-measuring itself when items change.
            recyclerView.setHasFixedSize(true);
            mDatabase = FirebaseDatabase.getInstance().getReference("radiolist/" + conf.getProject()).child("/stations");

            Query stationsQuery = mDatabase.orderByChild("position");
            // Stays 1 in list mode, so the GridLayoutManager below lays items out as a plain
            // vertical list.
            int numberOfColumns = 1;

            // API 21 and later use the standard item layouts, while older versions use the
            // prelollipop variants.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if ("list".equals(gt.getThisString("layout", "list"))) {
                    radioStationAdapter = new RadioStationAdapter(RadioStationModel.class, R.layout.station_display_list, RadioStationHolder.class, stationsQuery, getContext());

                } else {
                    // The default is "3"; a value such as "2" gives two columns, while a
                    // non-numeric value throws NumberFormatException, which the catch below turns
                    // into a null view.
                    numberOfColumns = Integer.parseInt(gt.getThisString("grid", "3"));
                    radioStationAdapter = new RadioStationAdapter(RadioStationModel.class, R.layout.station_display_grid, RadioStationHolder.class, stationsQuery, getContext());

                }
            } else {
                if ("list".equals(gt.getThisString("layout", "list"))) {
                    radioStationAdapter = new RadioStationAdapter(RadioStationModel.class, R.layout.station_display_list_prelollipop, RadioStationHolder.class, stationsQuery, getContext());

                } else {
                    numberOfColumns = Integer.parseInt(gt.getThisString("grid", "3"));
                    radioStationAdapter = new RadioStationAdapter(RadioStationModel.class, R.layout.station_display_grid_prelollipop, RadioStationHolder.class, stationsQuery, getContext());

                }
            }
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), numberOfColumns);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(radioStationAdapter);
            // Nested scrolling is turned off both through ViewCompat and directly, so the list
            // passes scroll handling to the container around it instead of scrolling on its own.
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
            recyclerView.setNestedScrollingEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // hide the download indicator once the station list has been fetched
            mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    downloadHolder.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                // A cancelled read also hides the download indicator and shows the list.
                @Override
                public void onCancelled(DatabaseError firebaseError) {
                    downloadHolder.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the context reference so that it is not held after the view has been destroyed.
        context = null;
    }

}
