// Stand-in for the Google Mobile Ads SDK's banner view, which no served package has: a plain
// view that takes the load request and fetches nothing, so it stays loading.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** True once a load was asked for: the stand-in never finishes one. */
    public boolean isLoading() {
        return request != null;
    }
}
