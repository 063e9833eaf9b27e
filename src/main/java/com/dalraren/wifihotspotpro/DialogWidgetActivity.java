/*
 * Small transparent activity that reacts to a request for a target hotspot state. onCreate
 * compares the intent's wantedState extra with the current access point state. When they already
 * match, it refreshes the home-screen widget icon and then leaves according to
 * HotspotController.exitMode. Otherwise it shows a borderless window with a Processing progress
 * dialog. The static instance field lets other code reach the running activity, onStop dismisses
 * the dialog, and onDestroy clears the reference.
 */
package com.dalraren.wifihotspotpro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.RemoteViews;

public class DialogWidgetActivity extends Activity implements Marker{

    /**
     * Holds the most recently created activity. It is set in onCreate and cleared in onDestroy.
     */
    public static DialogWidgetActivity instance = null;

    ProgressDialog progressDialog;


    /**
     * Only ENABLED and DISABLED change the widget icon; any other state leaves the icon as it was.
     */
    public void updateWidget(Context context) {
        int state = HotspotController.getWifiApState(context);
        if (state == WifiManager.WIFI_AP_STATE_ENABLED) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
            ComponentName widget = new ComponentName(context, WidgetProvider.class);
            remoteViews.setImageViewResource(R.id.actionButton, R.drawable.widget);
            appWidgetManager.updateAppWidget(widget, remoteViews);
        } else if (state == WifiManager.WIFI_AP_STATE_DISABLED) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
            ComponentName widget = new ComponentName(context, WidgetProvider.class);
            remoteViews.setImageViewResource(R.id.actionButton, R.drawable.widgetdisabled);
            appWidgetManager.updateAppWidget(widget, remoteViews);
        }
        // exitMode 0 sends the user to the home screen as a new task, 1 finishes this activity,
        // and any other value leaves it open.
        if (HotspotController.exitMode == 0) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
        else if (HotspotController.exitMode == 1) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);

        // A missing wantedState extra reads as 0.
        if (getIntent().getIntExtra("wantedState", 0) == HotspotController.getWifiApState(this)) {
            updateWidget(this);
            return;
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Processing...");
            progressDialog.show();
        }
    }

    @Override
    protected void onStop() {

        // progressDialog is still null when onCreate took the early return, hence the check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if it still points here, so a newer instance created before
        // this one is destroyed keeps its entry.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

}
