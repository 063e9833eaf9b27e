// Stand-in for the home screen's widget host, which Robolectric keeps only by widget id: an update
// for a provider's ComponentName reaches each of its widgets.
// Registered for every run in src/test/resources/robolectric.properties.
package com.dalraren.wifihotspotpro.device;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class ShadowWidgetHost extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
