/*
 * Robolectric tests of the main screen. Each test starts MainActivity after a sticky battery
 * broadcast, then drives its fields, spinner, check box and toggle button. The tests check the
 * text shown, the stored preferences, and the shadow WifiManager's access-point state and
 * configuration. MenuTest and WidgetTest reuse the static helpers launch, preferences, wifi, tap
 * and fill, so changing how those helpers behave changes those tests as well.
 */
package com.dalraren.wifihotspotpro;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the main screen as the launcher does, on a phone powered as given. */
    static ActivityController<MainActivity> launch(int plugged) {
        // The broadcast is sticky, so the activity still receives it when it registers for battery
        // changes during setup. The plug value decides which plugged flag gets stored.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // returned controller holds a resumed activity.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static MainActivity launch() {
        // Defaults to USB power, which is why startShowsTheMainScreen expects the pluggedUSB flag.
        return launch(BatteryManager.BATTERY_PLUGGED_USB).get();
    }

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static WifiManager wifi() {
        return RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
    }

    /** A tap more than a second after the last one; the device then answers. */
    static void tap(MainActivity activity) {
        // Moving the main looper clock on two seconds also moves SystemClock.elapsedRealtime,
        // which gets past StartClickListener's one-second guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.toggleButton.performClick();
        // Runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void fill(MainActivity activity, String ssid, String password, int connectionType) {
        activity.ssidField.setText(ssid);
        activity.passwordField.setText(password);
        // connectionType is a spinner position: 0 is open and 1 is WPA2.
        activity.securitySpinner.setSelection(connectionType);
    }

    @Test
    public void startShowsTheMainScreen() {
        MainActivity activity = launch();

        Toolbar toolbar = activity.findViewById(R.id.tabanim_toolbar);
        assertEquals(6, toolbar.getMenu().size());
        assertEquals("WiFi Hotspot is not active", activity.statusText.getText().toString());
        assertEquals("WPA2 PSK", activity.securitySpinner.getSelectedItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout2).getVisibility());
        // The first child of adContainer is expected to be a banner that has started loading.
        assertTrue(((AdView) activity.adContainer.getChildAt(0)).isLoading());
        assertTrue(preferences().getBoolean("pluggedUSB", false));
    }

    @Test
    public void powerSourceFlagFollowsThePlug() {
        // The three launches share one set of preferences. The AC and wireless flags both stay
        // set, while the launch with plug 0 leaves no pluggedUSB key at all.
        launch(BatteryManager.BATTERY_PLUGGED_AC);
        launch(BatteryManager.BATTERY_PLUGGED_WIRELESS);
        launch(0);

        assertTrue(preferences().getBoolean("pluggedAC", false));
        assertTrue(preferences().getBoolean("pluggedWireless", false));
        assertFalse(preferences().contains("pluggedUSB"));
    }

    @Test
    public void toggleTurnsTheHotspotOnAndOff() {
        MainActivity activity = launch();
        // Position 1 is WPA2, so the password has to end up as preSharedKey.
        fill(activity, "Cafe", "secret123", 1);

        tap(activity);
        WifiConfiguration config = wifi().getWifiApConfiguration();
        assertEquals("Cafe", config.SSID);
        assertEquals("secret123", config.preSharedKey);
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA2_PSK));
        assertEquals("WiFi Hotspot is active", activity.statusText.getText().toString());
        assertEquals("Touch to turn OFF WiFi Hotspot", activity.statusHint.getText().toString());

        // This second click comes at once, without tap's two-second wait, so the one-second guard
        // drops it and the state stays ENABLED.
        activity.toggleButton.performClick();
        assertEquals(WifiManager.WIFI_AP_STATE_ENABLED, wifi().getWifiApState());

        // tap waits out the guard, so this press turns the access point off.
        tap(activity);
        assertEquals(WifiManager.WIFI_AP_STATE_DISABLED, wifi().getWifiApState());
        assertEquals("WiFi Hotspot is not active", activity.statusText.getText().toString());
    }

    @Test
    public void toggleChecksThePermissionAndTheFieldsOnlyWhileOff() {
        MainActivity activity = launch();
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // Putting OP_WRITE_SETTINGS into MODE_ERRORED makes the write-settings permission count as
        // missing for this app.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        fill(activity, "Cafe", "secret123", 1);
        tap(activity);
        assertEquals("Write permission required", ShadowToast.getTextOfLatestToast());
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        // The settings screen is opened for this package only, through a package: URI built from
        // the package name.
        assertEquals("package:com.dalraren.wifihotspotpro", asked.getDataString());
        // Permission is given back so that the remaining taps reach the field checks.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);

        // An empty SSID and a five-character password each stop the switch with a toast, and the
        // state stays DISABLED.
        fill(activity, "", "secret123", 1);
        tap(activity);
        assertEquals("SSID must have at least 1 character", ShadowToast.getTextOfLatestToast());
        fill(activity, "Cafe", "short", 1);
        tap(activity);
        assertEquals("Password must have at least 8 characters", ShadowToast.getTextOfLatestToast());
        assertEquals(WifiManager.WIFI_AP_STATE_DISABLED, wifi().getWifiApState());

        // At position 0 the same five-character password is accepted, and the configuration uses
        // KeyMgmt.NONE.
        fill(activity, "Cafe", "short", 0);
        tap(activity);
        assertTrue(wifi().getWifiApConfiguration().allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));

        // Toasts are cleared so that the count below covers only the last tap.
        ShadowToast.reset();
        // The previous tap turned the open hotspot on, so this tap turns it off. Turning off skips
        // the field checks, so the empty fields raise no toast.
        fill(activity, "", "", 1);
        tap(activity);
        assertEquals(WifiManager.WIFI_AP_STATE_DISABLED, wifi().getWifiApState());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void spinnerShowsThePasswordRowsOnlyForWpa2() {
        MainActivity activity = launch();

        activity.securitySpinner.setSelection(0);
        // The looper is idled so the selection callback has run before the rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout3).getVisibility());

        activity.securitySpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout3).getVisibility());
    }

    @Test
    public void showPasswordBoxShowsThePasswordAndIsKept() {
        MainActivity activity = launch();

        activity.showPasswordBox.setChecked(true);
        // Checking the box sets HideReturnsTransformationMethod, which is not a
        // PasswordTransformationMethod.
        assertFalse(activity.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(preferences().getBoolean("CHECKBOX", false));

        activity.showPasswordBox.setChecked(false);
        assertTrue(activity.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void fieldsComeBackAfterLeavingTheScreen() {
        ActivityController<MainActivity> controller = launch(BatteryManager.BATTERY_PLUGGED_USB);
        fill(controller.get(), "Cafe", "secret123", 0);
        controller.get().showPasswordBox.setChecked(true);
        // The first activity goes through pause, stop and destroy before a new one is launched,
        // and the new one must show the same values.
        controller.pause().stop().destroy();

        MainActivity activity = launch();

        assertEquals("Cafe", activity.ssidField.getText().toString());
        assertEquals("secret123", activity.passwordField.getText().toString());
        // Position 0 comes back too, so the stored connection type wins over the WPA2 default seen
        // in startShowsTheMainScreen.
        assertEquals(0, activity.securitySpinner.getSelectedItemPosition());
        assertTrue(activity.showPasswordBox.isChecked());
    }
}
