/*
 * Application subclass that, when the process starts, stores itself as a static instance and
 * builds one GdprManager and one AdManager, which the activities then reach through getInstance.
 */
package com.dalraren.wifihotspotpro;

import android.app.Application;

public class App extends Application {

    private static App instance;
    GdprManager gdprManager;
    AdManager adManager;

    public static App getInstance() {
        return instance;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public GdprManager getGdprManager() {
        return gdprManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        gdprManager = new GdprManager(this);
        adManager = new AdManager();
    }
}
