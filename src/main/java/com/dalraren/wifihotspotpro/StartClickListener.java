package com.dalraren.wifihotspotpro;

import android.os.SystemClock;
import android.view.View;

/** Switches the hotspot, ignoring a second tap within a second of the first. */
public class StartClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public StartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.toggleHotspot();
    }
}
