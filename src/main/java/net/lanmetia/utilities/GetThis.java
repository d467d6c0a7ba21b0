package net.lanmetia.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import net.lanmetia.multiradiodemo.R;

/**
 * The app's saved values (the settings downloaded at start, the selected station, the chosen
 * theme) and the resources of the chosen theme.
 */
public class GetThis {
    /** The themes Settings offers, in the order of R.array.theme_names. */
    private static final int[] THEMES = {R.style.AppTheme, R.style.AppTheme_Red};
    private static final int[] GRADIENTS = {R.drawable.gradient_blue, R.drawable.gradient_red};
    private static final int[] BUTTONS = {R.drawable.button_blue, R.drawable.button_red};
    private final SharedPreferences preferences;

    public GetThis(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getThisString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void saveThisString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns -1 when nothing is saved under key.
     */
    public int getThisInt(String key) {
        return preferences.getInt(key, -1);
    }

    public void saveThisInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** The style of the chosen theme, the first one until Settings saves another. */
    public int getTheme() {
        return THEMES[theme()];
    }

    public int getGradientTheme() {
        return GRADIENTS[theme()];
    }

    public int getButtonTheme() {
        return BUTTONS[theme()];
    }

    private int theme() {
        return Math.max(0, getThisInt("theme"));
    }
}
