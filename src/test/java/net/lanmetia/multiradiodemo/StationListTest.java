/*
 * Robolectric tests of the station list on RadioPlayerMain, each seeding stations through
 * Host.database with a settings object and then starting the activity. They check the list
 * layout's order, hiding rules and logo load, the grid's column count, and that tapping a row
 * shows a loading dialog and restarts RadioPlayerMain with the station's fields. The last test
 * drives the older StationListerAdapter on a GridView, with the saved position kept through
 * GetThis.
 */
package net.lanmetia.multiradiodemo;

import static net.lanmetia.multiradiodemo.Host.station;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.lanmetia.adapters.StationListerAdapter;
import net.lanmetia.utilities.GetThis;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StationListTest {
    /**
     * A file URI to a drawable in the source tree, so the first row's logo is read from a local
     * file.
     */
    private static final String LOGO = new File("src/main/res/drawable/btn_about.png").toURI().toString();

    @Test
    public void listShowsStationsInPositionOrderWithTheirHideRules() throws Exception {
        // Ids a, z, m get numbers 3, 1, 2, and the rows must read First, Second, Third, so the
        // order follows the number, not the id; "a" is disabled by status_enable "false" and "m"
        // has no slogan.
        Host.database(new JSONObject().put("layout", "list"),
                station("a", 3, "name", "Third", "slogan", "Hidden", "status_enable", "false"),
                station("z", 1, "name", "First", "slogan", "Number one", "image", LOGO),
                station("m", 2, "name", "Second"));
        RadioPlayerMain main = Host.start().get();
        // The download holder must already be GONE when Host.start() returns, and the rows read
        // below must already be bound by then.
        assertEquals(View.GONE, main.findViewById(R.id.downloadHolder).getVisibility());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        String[] names = {"First", "Second", "Third"};
        int[] slogans = {View.VISIBLE, View.GONE, View.VISIBLE};
        // Second has no slogan, so its slogan view is GONE; Third keeps its slogan VISIBLE while
        // its whole mainHolder is GONE, so a disabled station hides the row, not single fields.
        int[] rows = {View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.stationName)).getText().toString());
            assertEquals(slogans[i], row.findViewById(R.id.stationSlogan).getVisibility());
            assertEquals(rows[i], row.findViewById(R.id.mainHolder).getVisibility());
        }
        // A holder recycled from the hidden row shows the station it is bound to next.
        RecyclerView.ViewHolder hiddenRow = list.getChildViewHolder(list.getChildAt(2));
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(hiddenRow, 0);
        // Rebinding to the enabled first station must make mainHolder VISIBLE again, so a bind has
        // to set the visibility both ways.
        assertEquals(View.VISIBLE, hiddenRow.itemView.findViewById(R.id.mainHolder).getVisibility());

        ImageView logo = list.getChildAt(0).findViewById(R.id.stationLogo);
        // The logo arrives later: up to 50 rounds of a 100 ms sleep and Host.idle(), about 5
        // seconds, before the assertion below gives up.
        for (int wait = 0; wait < 50 && !(logo.getDrawable() instanceof BitmapDrawable); wait++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertTrue(logo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void gridSettingGivesItsColumnsFromTheNextStart() throws Exception {
        Host.database(new JSONObject().put("layout", "grid").put("grid", 2), station("a", 1, "name", "First"));
        // This first start's activity is dropped and only the second start is checked, as the
        // columns are expected from the start after the one that read the setting.
        Host.start();
        RecyclerView grid = Host.start().get().findViewById(R.id.recycler_view);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertNotNull(grid.getChildAt(0).findViewById(R.id.stationId));
    }

    @Test
    public void tappingARowShowsLoadingAndStartsThePlayerWithTheStation() throws Exception {
        Host.database(new JSONObject(), station("a", 1, "name", "First", "stream1", "s1", "facebookid", "42"));
        RadioPlayerMain main = Host.start().get();
        Host.tapRow(main, 0);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading......", shadowOf(loading).getMessage().toString());
        // RadioPlayerMain is started again with only FLAG_ACTIVITY_SINGLE_TOP, so an instance
        // already on top gets the station through onNewIntent rather than as a second copy; name,
        // stream1 and facebookid are joined to check them in one assertion.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RadioPlayerMain.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        assertEquals("First s1 42", intent.getStringExtra("name") + " " + intent.getStringExtra("stream1") + " " + intent.getStringExtra("facebookid"));
    }

    @Test
    public void olderGridAdapterDimsTheSavedCellAndStartsThePlayerOnATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<HashMap<String, String>> stations = new ArrayList<>();
        for (String id : new String[]{"a", "b"}) {
            HashMap<String, String> station = new HashMap<>();
            station.put("id", id);
            station.put("name", "Station " + id);
            station.put("twitterid", "7" + id);
            stations.add(station);
        }
        // Saved before the adapter is built, so station b at position 1 is the saved one when the
        // views are made.
        new GetThis(activity).saveThisInt("selectedposition", 1);
        GridView grid = new GridView(activity);
        StationListerAdapter adapter = new StationListerAdapter(activity, stations);
        grid.setAdapter(adapter);

        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        View first = adapter.getView(0, null, grid), second = adapter.getView(1, null, grid);
        assertEquals("Station a", ((TextView) first.findViewById(R.id.stationName)).getText().toString());
        // Making the two views must not notify the observers.
        assertEquals(0, changes[0]);
        assertEquals(View.GONE, first.findViewById(R.id.stationLogoStatus).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.stationLogoStatus).getVisibility());
        // Only the saved cell shows its logo status view, and its logo is dimmed to alpha 0.3.
        assertEquals(0.3f, second.findViewById(R.id.stationLogo).getAlpha(), 0.001);

        // The click saves 0 as the new position, toasts the name then the id ("Station a a"),
        // starts an activity with name and twitterid, and shows the adapter's pDialog.
        first.performClick();
        assertEquals(0, new GetThis(activity).getThisInt("selectedposition"));
        assertEquals("Station a a", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Station a 7a", intent.getStringExtra("name") + " " + intent.getStringExtra("twitterid"));
        assertTrue(adapter.pDialog.isShowing());
    }
}
