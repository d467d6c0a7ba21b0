/*
 * Shows a chat screen whose only content set here is a themed toolbar with the fixed title "Chat".
 * The theme and app bar gradient come from GetThis. initializeView runs on create and again after
 * a configuration change inflates the layout anew. The home arrow finishes the activity.
 */
package net.lanmetia.playeractivity;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import net.lanmetia.multiradiodemo.R;
import net.lanmetia.utilities.GetThis;

public class Chat extends AppCompatActivity {

  private AppBarLayout appBarLayout;
  TextView chatStationToolbarTitle;
  ArrayList<String> listItems = new ArrayList<>();

  GetThis gt;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    gt = new GetThis(getApplicationContext());
    // Applied before setContentView so the inflated layout uses the selected theme.
    setTheme(gt.getTheme());
    setContentView(R.layout.radio_chat);

    initializeView();

  }


  private void initializeView() {

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);

    chatStationToolbarTitle = findViewById(R.id.chatStationToolbarTitle);
    // Hides the default title so the custom "Chat" TextView is the only title shown.
    getSupportActionBar().setTitle(null);
    chatStationToolbarTitle.setText("Chat");
    chatStationToolbarTitle.setSelected(true);
    chatStationToolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arial.otf"), Typeface.NORMAL);

    appBarLayout = findViewById(R.id.appBarChat);
    appBarLayout.setBackgroundResource(gt.getGradientTheme());

  }


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Inflating again replaces every view, so initializeView has to find and style them once more.
    setContentView(R.layout.radio_chat);
    initializeView();
  }


  @Override
  protected void onPause() {
    super.onPause();
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow finishes the activity; other items go only to the superclass.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

}
