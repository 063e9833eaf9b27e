package com.dalraren.wifihotspotpro;

import android.preference.PreferenceManager;

/** Keeps boolean flags in the app's default SharedPreferences. */
public class FlagStore {

    public static void writeFlag(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean(key, value).apply();
    }
}
