/*
 * Drives the home-screen widget. buildViews draws the button for the current access-point state
 * and wires its tap back to this receiver as ACTION_TAP. A tap opens DialogWidgetActivity with the
 * opposite state as wantedState, then switches the hotspot using the SSID, password and connection
 * type stored in the default preferences. When the system broadcasts an access-point state change,
 * the widget is redrawn, through DialogWidgetActivity if it is still open.
 */
package com.dalraren.wifihotspotpro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

/** The home-screen widget: one button that shows and switches the hotspot. */
public class WidgetProvider extends AppWidgetProvider {

    /**
     * A custom action lets onReceive tell the widget's own tap apart from the other broadcasts
     * this receiver gets.
     */
    static final String ACTION_TAP = "com.dalraren.wifihotspotpro.WIDGET_TAP";

    /** The button, drawn for the current state and wired to ACTION_TAP. */
    static RemoteViews buildViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
        // Only ENABLED shows the on image; the disabling, disabled, enabling and failed states all
        // show widgetdisabled.
        remoteViews.setImageViewResource(R.id.actionButton, HotspotController.getWifiApState(context)
                == WifiManager.WIFI_AP_STATE_ENABLED ? R.drawable.widget : R.drawable.widgetdisabled);
        Intent tap = new Intent(context, WidgetProvider.class).setAction(ACTION_TAP);
        remoteViews.setOnClickPendingIntent(R.id.actionButton, PendingIntent.getBroadcast(context, 0, tap, 0));
        return remoteViews;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Every widget id gets the same views, since all of them show the one device state.
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first so that the standard widget broadcasts still reach onUpdate.
        super.onReceive(context, intent);
        if (ACTION_TAP.equals(intent.getAction())) {
            // For example, with the access point enabled (13) wantedState is DISABLED (11); from
            // any other state it is ENABLED (13).
            int wantedState = HotspotController.getWifiApState(context) == WifiManager.WIFI_AP_STATE_ENABLED
                    ? WifiManager.WIFI_AP_STATE_DISABLED : WifiManager.WIFI_AP_STATE_ENABLED;
            // NEW_TASK is required because a receiver's context is not an activity.
            context.startActivity(new Intent(context, DialogWidgetActivity.class)
                    .putExtra("wantedState", wantedState).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            // The type is stored as a string: only "0" means open, and a missing value falls back
            // to "1", which is WPA2.
            WifiApConfig.AuthType authType = "0".equals(sharedPref.getString("preference_connection_type", "1"))
                    ? WifiApConfig.AuthType.OPEN : WifiApConfig.AuthType.WPA2;
            // Exit mode 0 sends DialogWidgetActivity to the launcher once the switch is done.
            HotspotController.switchHotspot(context, sharedPref.getString("SSID", ""),
                    sharedPref.getString("PASSWORD", ""), authType, 0);
        } else if (WifiManager.WIFI_AP_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // While the dialog activity is open and not finishing, the redraw is left to it;
            // otherwise every widget of this provider is redrawn here.
            if (DialogWidgetActivity.instance != null && !DialogWidgetActivity.instance.isFinishing()) {
                DialogWidgetActivity.instance.updateWidget(context);
            } else {
                AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, WidgetProvider.class), buildViews(context));
            }
        }
    }
}
