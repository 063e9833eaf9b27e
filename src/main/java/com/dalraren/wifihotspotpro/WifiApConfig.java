package com.dalraren.wifihotspotpro;

import android.net.wifi.WifiConfiguration;

/** The access point's configuration. */
public class WifiApConfig {

    public enum AuthType {
        OPEN, WPA2
    }

    /** OPEN has no key management and no key; WPA2 uses WPA2-PSK with the password. */
    public static WifiConfiguration create(String ssid, String password, AuthType authType) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        if (authType == AuthType.WPA2) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA2_PSK);
            config.preSharedKey = password;
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }
}
