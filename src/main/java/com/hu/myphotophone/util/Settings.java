/*
 * Single wrapper around the "Settings" SharedPreferences file. Each getter reads the file directly
 * with a default. Each setter writes with apply(), which updates the in-memory values at once and
 * saves to disk in the background, so the next getter already sees the new value.
 */
package com.hu.myphotophone.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The dialer's kept settings: the rate dialog's state, whether contact permission was granted,
 * and the keypad theme (an index into Constant.themes).
 */
public class Settings {
    private static Settings instance;
    private final Context context;
    private final SharedPreferences preferences;

    private Settings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    /**
     * One instance for the application.
     */
    public static Settings getInstance(Context context) {
        // Keying on the application context keeps no activity alive; a different application
        // context replaces the instance.
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new Settings(application);
        }
        return instance;
    }

    public boolean getNoThanks() {
        // Defaults to false until set.
        return preferences.getBoolean("NoThanks", false);
    }

    public void setNoThanks(boolean noThanks) {
        preferences.edit().putBoolean("NoThanks", noThanks).apply();
    }

    public int getAppOpenCounter() {
        // Defaults to 0 before any value is stored.
        return preferences.getInt("AppOpenCounter", 0);
    }

    public void setAppOpenCounter(int appOpenCounter) {
        preferences.edit().putInt("AppOpenCounter", appOpenCounter).apply();
    }

    public boolean getContactPermission() {
        // Defaults to false until set.
        return preferences.getBoolean("ContactPermission", false);
    }

    public void setContactPermission(boolean contactPermission) {
        preferences.edit().putBoolean("ContactPermission", contactPermission).apply();
    }

    public int getTheme() {
        // Defaults to 0, which selects the first drawable in Constant.themes.
        return preferences.getInt("Theme", 0);
    }

    public void setTheme(int theme) {
        preferences.edit().putInt("Theme", theme).apply();
    }
}
