/*
 * Positive button of the rate dialog. It first tries a market URI for this package and, failing
 * that, opens the store's web page for the same listing.
 */
package com.dalraren.wifihotspotpro;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Opens this app's store page, or its web page where no store app answers. */
public class RateNowListener implements DialogInterface.OnClickListener {

    private final Context context;

    public RateNowListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // startActivity throws ActivityNotFoundException when no app handles the market
            // scheme. The same package name then goes into the web address instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
