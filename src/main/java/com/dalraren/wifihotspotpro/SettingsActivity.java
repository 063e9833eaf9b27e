/*
 * Settings screen that inflates its preference list from a resource into the default shared
 * preferences, where WidgetProvider reads preference_connection_type.
 */
package com.dalraren.wifihotspotpro;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** Shows the settings of xml/settings. */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
