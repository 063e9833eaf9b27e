/*
 * Reacts to the security spinner on MainActivity by showing or hiding the two password rows, so
 * the password inputs are gone for an open network.
 */
package com.dalraren.wifihotspotpro;

import android.view.View;
import android.widget.AdapterView;

/** Hides the password rows for an open network (position 0) and shows them for WPA2 (1). */
public class ConnectionSpinnerListener implements AdapterView.OnItemSelectedListener {

    private final MainActivity activity;

    public ConnectionSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions other than 0 and 1 leave the rows as they are, and onNothingSelected changes
        // nothing either.
        if (position == 0 || position == 1) {
            int visibility = position == 0 ? View.GONE : View.VISIBLE;
            activity.findViewById(R.id.linearLayout2).setVisibility(visibility);
            activity.findViewById(R.id.linearLayout3).setVisibility(visibility);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
