// Stand-in for the device's tethering service, which Robolectric leaves doing nothing: Wi-Fi
// tethering switches the access point that ShadowWifiAp keeps.
// Registered for every run in src/test/resources/robolectric.properties.
package com.dalraren.wifihotspotpro.device;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;

@Implements(ConnectivityManager.class)
public class ShadowTethering extends ShadowConnectivityManager {

    @Implementation
    protected void startTethering(int type, boolean showProvisioningUi, ConnectivityManager.OnStartTetheringCallback callback) {
        if (type == ConnectivityManager.TETHERING_WIFI) {
            ShadowWifiAp.switchTo(WifiManager.WIFI_AP_STATE_ENABLED);
        }
    }

    @Implementation
    protected void stopTethering(int type) {
        if (type == ConnectivityManager.TETHERING_WIFI) {
            ShadowWifiAp.switchTo(WifiManager.WIFI_AP_STATE_DISABLED);
        }
    }
}
