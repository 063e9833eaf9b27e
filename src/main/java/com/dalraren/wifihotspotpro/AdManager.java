package com.dalraren.wifihotspotpro;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/** Creates the banner ads. */
public class AdManager {

    /** A new banner that has been asked to load its ad. */
    public AdView createBannerView() {
        AdView adView = new AdView(App.getInstance());
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
