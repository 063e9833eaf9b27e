/*
 * Robolectric tests of the home-screen widget and DialogWidgetActivity. Before each test, the
 * static DialogWidgetActivity.instance and HotspotController.exitMode are cleared. An SSID, a
 * password and the WPA2 type are stored where WidgetProvider reads them, and one widget is placed
 * through the shadow AppWidgetManager. The assertions read the drawable on the widget's button,
 * the intents that were started and the shadow WifiManager's state.
 */
package com.dalraren.wifihotspotpro;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager widgets;
    private int widgetId;

    @Before
    public void placeWidget() {
        DialogWidgetActivity.instance = null;
        HotspotController.exitMode = 0;
        MainActivityTest.preferences().edit().putString("SSID", "Cafe").putString("PASSWORD", "secret123")
                .putString("preference_connection_type", "1").commit();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's onUpdate for the new id, so the button is drawn before
        // any test body runs.
        widgetId = widgets.createWidget(WidgetProvider.class, R.layout.widget);
    }

    private int shownDrawable() {
        ImageView button = widgets.getViewFor(widgetId).findViewById(R.id.actionButton);
        // Returns the resource id the button's drawable was created from, for example
        // R.drawable.widget while the access point is enabled.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** The widget's tap: DialogWidgetActivity opens before the device has switched. */
    private DialogWidgetActivity tapWidget() {
        // onReceive is called directly on a new provider rather than through the button's
        // PendingIntent.
        new WidgetProvider().onReceive(app, new Intent(app, WidgetProvider.class).setAction(WidgetProvider.ACTION_TAP));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The activity is built from the intent the provider started, so it carries the provider's
        // wantedState.
        return Robolectric.buildActivity(DialogWidgetActivity.class, started).create().get();
    }

    @Test
    public void placedWidgetShowsTheStateAndItsTapSwitches() {
        assertEquals(R.drawable.widgetdisabled, shownDrawable());

        // Clicking the button in the shadow's widget view fires its PendingIntent, so this tap
        // goes through the real broadcast path.
        widgets.getViewFor(widgetId).findViewById(R.id.actionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 13 is WIFI_AP_STATE_ENABLED: the widget starts disabled, so the tap asks for on.
        assertEquals(13, shadowOf(app).getNextStartedActivity().getIntExtra("wantedState", 0));
        assertEquals(WifiManager.WIFI_AP_STATE_ENABLED, MainActivityTest.wifi().getWifiApState());
    }

    @Test
    public void tapSwitchesThroughTheDialogActivityAndGoesHome() {
        DialogWidgetActivity activity = tapWidget();
        // The progress dialog is up while the switch is pending.
        assertEquals("Processing...", shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // Idling lets the pending work run; after that the configuration, the widget image and the
        // home intent are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Cafe", MainActivityTest.wifi().getWifiApConfiguration().SSID);
        assertEquals(R.drawable.widget, shownDrawable());
        // Exit mode 0, set by the widget's switch call, makes the activity leave for the launcher.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // 11 is WIFI_AP_STATE_DISABLED, the wanted state now that the access point is on.
        assertEquals(11, tapWidget().getIntent().getIntExtra("wantedState", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiManager.WIFI_AP_STATE_DISABLED, MainActivityTest.wifi().getWifiApState());
        assertEquals(R.drawable.widgetdisabled, shownDrawable());
    }

    @Test
    public void dialogActivityInTheWantedStateLeavesAtOnce() {
        // Asks for DISABLED (11) while the access point is already disabled.
        DialogWidgetActivity activity = Robolectric.buildActivity(DialogWidgetActivity.class,
                new Intent(app, DialogWidgetActivity.class).putExtra("wantedState", 11)).create().get();

        // No progress dialog is created when nothing has to change.
        assertNull(activity.progressDialog);
        assertEquals(R.drawable.widgetdisabled, shownDrawable());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void switchFromTheMainScreenFinishesTheDialogActivity() {
        // This activity waits for ENABLED (13) while the main screen does the switch itself.
        DialogWidgetActivity activity = Robolectric.buildActivity(DialogWidgetActivity.class,
                new Intent(app, DialogWidgetActivity.class).putExtra("wantedState", 13)).create().get();
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.fill(main, "Cafe", "secret123", 1);

        // The switch comes from the main screen, not the widget, yet the widget is still redrawn
        // and the waiting dialog activity finishes.
        MainActivityTest.tap(main);

        assertEquals(R.drawable.widget, shownDrawable());
        assertTrue(activity.isFinishing());
    }
}
