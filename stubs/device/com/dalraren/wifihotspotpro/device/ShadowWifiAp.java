// Stand-in for the device's Wi-Fi access point, which Robolectric keeps none of: a WifiManager
// shadow that holds the AP's state (disabled, 11, at first) and configuration, and switches them
// a moment after the call, with the broadcast WIFI_AP_STATE_CHANGED, as the device does.
// Registered for every run in src/test/resources/robolectric.properties.
package com.dalraren.wifihotspotpro.device;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class ShadowWifiAp extends ShadowWifiManager {

    /** The application of the run that the AP belongs to: each test starts a new device. */
    private static Application device;
    private static int state;
    private static WifiConfiguration config;

    private static void forThisRun() {
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            state = WifiManager.WIFI_AP_STATE_DISABLED;
            config = null;
        }
    }

    @Implementation
    protected int getWifiApState() {
        forThisRun();
        return state;
    }

    @Implementation
    protected boolean setWifiApConfiguration(WifiConfiguration wifiConfig) {
        forThisRun();
        config = wifiConfig;
        return true;
    }

    @Implementation
    protected WifiConfiguration getWifiApConfiguration() {
        forThisRun();
        return config;
    }

    static void switchTo(final int newState) {
        new Handler(Looper.getMainLooper()).post(() -> {
            forThisRun();
            state = newState;
            device.sendBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_WIFI_AP_STATE, newState));
        });
    }
}
