package com.hu.myphotophone.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps FirstLoad, which is "True" once the intro has been seen.
 */
public class AppPrefs {
    private static final String FIRST_LOAD = "FirstLoad";
    private SharedPreferences preferences;

    public AppPrefs(Context context) {
        preferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" until a value is kept.
     */
    public String getFirstLoad() {
        return preferences.getString(FIRST_LOAD, "");
    }

    public void setFirstLoad(String firstLoad) {
        preferences.edit().putString(FIRST_LOAD, firstLoad).apply();
    }
}
