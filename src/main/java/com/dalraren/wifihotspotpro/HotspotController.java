package com.dalraren.wifihotspotpro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

/** Reads and switches the Wi-Fi access point. */
public class HotspotController {

    /**
     * How DialogWidgetActivity leaves once the switch is done: 0 goes to the launcher, 1 closes
     * the activity.
     */
    public static int exitMode = 0;

    private static WifiManager wifiManager;

    /** Keeps the application's WifiManager. */
    public static void init(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static WifiManager wifiManager(Context context) {
        if (wifiManager == null) {
            init(context);
        }
        return wifiManager;
    }

    /** One of WifiManager.WIFI_AP_STATE_DISABLING (10) to WIFI_AP_STATE_FAILED (14). */
    public static int getWifiApState(Context context) {
        return wifiManager(context).getWifiApState();
    }

    /** Turns the access point off while it is enabled, else on with the given network. */
    public static void switchHotspot(Context context, String ssid, String password, WifiApConfig.AuthType authType, int exitMode) {
        HotspotController.exitMode = exitMode;
        boolean turnOn = getWifiApState(context) != WifiManager.WIFI_AP_STATE_ENABLED;
        WifiConfiguration config = WifiApConfig.create(ssid, password, authType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (turnOn) {
                wifiManager(context).setWifiApConfiguration(config);
                connectivityManager.startTethering(ConnectivityManager.TETHERING_WIFI, false, new ConnectivityManager.OnStartTetheringCallback() {
                });
            } else {
                connectivityManager.stopTethering(ConnectivityManager.TETHERING_WIFI);
            }
        } else {
            // setWifiApEnabled exists only before API 26, so it is not in the SDK compiled against.
            try {
                WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                        .invoke(wifiManager(context), config, turnOn);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
