/*
 * Robolectric tests of MainActivity's toolbar menu and the screens it opens. Each test starts a
 * fresh activity through MainActivityTest.launch and picks an item with choose. It then inspects
 * the next started intent or the latest dialog, and presses dialog buttons by their framework ids.
 * The settings and licences tests also build the started activity from the captured intent. The
 * consent test begins with the consent dialog the activity shows on launch.
 */
package com.dalraren.wifihotspotpro;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // Uses USB power, as MainActivityTest.launch() does, so the start matches the main-screen
        // tests.
        controller = MainActivityTest.launch(BatteryManager.BATTERY_PLUGGED_USB);
        activity = controller.get();
    }

    private Intent choose(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also takes the intent off the shadow's queue, so a later call
        // sees only newer starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Presses button1 (positive), button2 (negative) or button3 (neutral). */
    private void press(Dialog dialog, int buttonId) {
        // The button view is clicked rather than its listener called, so the dialog's own handling
        // after the click runs as well.
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog rateDialog() {
        choose(R.id.action_rate);
        // ShadowDialog keeps the most recently shown dialog, which here is the one the rate item
        // opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateNowOpensTheStorePage() {
        Dialog dialog = rateDialog();
        assertEquals("Rate this app", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Touching outside the dialog must cancel it.
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());

        press(dialog, android.R.id.button1);

        // The market URI is built from the package name.
        assertEquals("market://details?id=com.dalraren.wifihotspotpro", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noThanksClosesTheRateDialog() {
        Dialog dialog = rateDialog();
        press(dialog, android.R.id.button2);
        // button2 is the negative button; once it is pressed the dialog is no longer showing.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateNowFallsBackToTheWebWithoutAStoreApp() {
        // With checkActivities on, startActivity throws ActivityNotFoundException for intents that
        // nothing resolves. The market URI therefore fails, and only the web URI, which is given a
        // resolving activity below, gets through.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.dalraren.wifihotspotpro";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);

        press(rateDialog(), android.R.id.button1);

        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsOpensTheStoreSearch() {
        // The publisher name goes into the search query as written, spaces included.
        assertEquals("market://search?q=pub:Example Publisher", choose(R.id.menu_moreapps).getDataString());
    }

    @Test
    public void shareOffersTheShareText() {
        Intent chooser = choose(R.id.action_share);
        // The share item starts a chooser whose title is this text and whose wrapped intent sends
        // plain text.
        assertEquals("Share this app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void connectionTypeChosenInSettingsShowsOnReturn() {
        // The settings intent is kept so that SettingsActivity can be built from it.
        Intent settings = choose(R.id.action_settings);
        // The main activity is paused and stopped first, as happens when the settings screen
        // covers it.
        controller.pause().stop();
        SettingsActivity settingsActivity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();

        ((ListPreference) settingsActivity.findPreference("preference_connection_type")).setValue("0");
        // setValue on the ListPreference writes "0" to the default preferences. Restarting the
        // main activity must then show the open position.
        controller.restart().start().resume();

        assertEquals(0, activity.securitySpinner.getSelectedItemPosition());
    }

    @Test
    public void licencesListTheirEntries() {
        Intent licences = choose(R.id.action_licenses);
        LicenserActivity licenser = Robolectric.buildActivity(LicenserActivity.class, licences).setup().get();

        RecyclerView list = licenser.findViewById(R.id.recyclerView);
        // Two rows are laid out; getChildAt(1) is the second one, whose name is GDPRDialog.
        assertEquals(2, list.getChildCount());
        TextView name = list.getChildAt(1).findViewById(R.id.text_library_name);
        TextView text = list.getChildAt(1).findViewById(R.id.text_license_text);
        assertEquals("GDPRDialog", name.getText().toString());
        // Only the opening of the licence text is compared.
        assertTrue(text.getText().toString().startsWith("Licensed under the Apache License, Version 2.0"));
    }

    @Test
    public void consentIsAskedUntilPersonalConsentHidesItsItem() {
        Toolbar toolbar = activity.findViewById(R.id.tabanim_toolbar);
        // This is the consent dialog shown on launch. Pressing its neutral button leaves the
        // consent item visible.
        press(ShadowDialog.getLatestDialog(), android.R.id.button3);
        // invalidateOptionsMenu followed by idling the looper rebuilds the menu, so the item's
        // visibility reflects the new consent.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.getMenu().findItem(R.id.action_gdpr).isVisible());

        choose(R.id.action_gdpr);
        // button1 is the positive button of the dialog opened from the menu; after it the rebuilt
        // menu hides the item.
        press(ShadowDialog.getLatestDialog(), android.R.id.button1);
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toolbar.getMenu().findItem(R.id.action_gdpr).isVisible());

        // Consent is now kept, so a fresh launch must show no dialog; resetting ShadowDialog first
        // clears the earlier dialogs.
        ShadowDialog.reset();
        MainActivityTest.launch();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
