/*
 * Main screen for configuring and switching the WiFi hotspot. onCreate records the static context
 * and stores the current power source as a flag. It also wires the security spinner, toolbar,
 * fields and a broadcast receiver for access point state changes, loads the consent form and adds
 * a banner ad. Saved SSID, password and security choice are restored from default shared
 * preferences in onResume and written back in onPause. toggleHotspot checks the write-settings
 * permission, maps the spinner position to an auth type, validates the fields only when the
 * hotspot is off, and hands them to HotspotController.switchHotspot.
 */
package com.dalraren.wifihotspotpro;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

public class MainActivity extends BaseActivity {

    /**
     * Static reference to the current activity. It is set at the start of onCreate, read by
     * updateHotspotUi and applyPowerSourceSetting, and cleared in onDestroy.
     */
    public static Context context;

    LinearLayout adContainer;
    AdView adView;
    CheckBox showPasswordBox;
    EditText ssidField;
    EditText passwordField;
    IntentFilter wifiStateFilter;
    Spinner securitySpinner;
    TextView statusHint;
    TextView statusText;
    /**
     * Registered in onCreate and unregistered in onDestroy; its onReceive writes straight into the
     * views above.
     */
    WifiStateReceiver wifiStateReceiver;
    ImageButton toggleButton;
    long lastClickTime = 0;

    @TargetApi(value = Build.VERSION_CODES.M)
    static boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.System.canWrite(context) : true;
    }

    private void loadPreferences() {
        // With readAgain false the defaults from the settings XML are applied only if they have
        // never been set before, so user values are not overwritten.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String ssid = sharedPref.getString("SSID", null);
        String password = sharedPref.getString("PASSWORD", null);
        // The security choice is kept as a string spinner position; the default "1" selects the
        // second item, which toggleHotspot maps to WPA2.
        String securitySpinnerPosition = sharedPref.getString("preference_connection_type", "1");

        if (ssid != null)
            ssidField.setText(ssid);
        if (password != null)
            passwordField.setText(password);

        // A stored value that is not a number makes parseInt throw NumberFormatException.
        securitySpinner.setSelection(Integer.parseInt(securitySpinnerPosition));

        // Without a stored CHECKBOX value the box keeps its current checked state.
        boolean checked = sharedPref.getBoolean("CHECKBOX", showPasswordBox.isChecked());
        showPasswordBox.setChecked(checked);
    }

    private void savePreferences() {
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
        SharedPreferences.Editor sharedPref = PreferenceManager.getDefaultSharedPreferences(this).edit();
        sharedPref.putString("SSID", ssidField.getText().toString());
        sharedPref.putString("PASSWORD", passwordField.getText().toString());
        // Written as a string so loadPreferences can read it back with parseInt; for example, OPEN
        // at position 0 is saved as "0".
        sharedPref.putString("preference_connection_type", String.valueOf(securitySpinner.getSelectedItemPosition()));
        // commit writes synchronously, so the values are stored before the activity leaves the
        // foreground.
        sharedPref.commit();
    }

    /**
     * Writes one true flag for the power source found in the sticky battery broadcast. When
     * unplugged, EXTRA_PLUGGED reads 0 or the default -1 and no flag is written, and no flag is
     * set to false here.
     */
    private void applyPowerSourceSetting() {
        // A null receiver just reads the sticky battery broadcast
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = MainActivity.context.getApplicationContext().registerReceiver(null, intentFilter);
        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
            FlagStore.writeFlag("pluggedAC", true);
        } else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
            FlagStore.writeFlag("pluggedUSB", true);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN &&
                plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            FlagStore.writeFlag("pluggedWireless", true);
        }
    }

    void shareApp(MenuItem item) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "This app allows you to fast enable/disable Wifi Hotspot\nhttp://play.google.com/store/apps/details?id=com.example.wifihotspotpro");

        startActivity(Intent.createChooser(shareIntent, "Share this app"));

    }

    @Override
    public void onConsentNeedsToBeRequested(com.michaelflisar.gdprdialog.helper.GDPRPreperationData setting) {
        // Delegates to GdprManager, passing this activity along with the preparation data.
        App.getInstance().getGdprManager().showConsentFormWithResult(this, setting);
    }

    @Override
    public void onConsentInfoUpdate(com.michaelflisar.gdprdialog.GDPRConsentState state, boolean shown) {

    }

    void toggleHotspot() {

        if (!canWriteSettings(App.getInstance())) {
            Toast.makeText(this, "Write permission required", Toast.LENGTH_LONG).show();

            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI opens the write-settings page for this app; the hotspot is not
            // switched on this tap, so the user taps again after granting.
            intent.setData(Uri.parse("package:" + App.getInstance().getPackageName()));
            startActivity(intent);
        } else {

            // WPA2 is the fallback, so any spinner position other than 0 ends up as WPA2.
            WifiApConfig.AuthType authType = WifiApConfig.AuthType.WPA2;
            int spinnerSelection = securitySpinner.getSelectedItemPosition();
            if (spinnerSelection == 0) {
                authType = WifiApConfig.AuthType.OPEN;
            } else if (spinnerSelection == 1) {
                authType = WifiApConfig.AuthType.WPA2;

            }

            // updateHotspotUi returns true only when the hotspot is enabled, so the checks run
            // only before turning it on. For example, a 5-character password with WPA2 is rejected
            // while the hotspot is off but does not block switching it off. The call also
            // refreshes the status views.
            if (!updateHotspotUi()) {

                    if (ssidField.getText().length() < 1) {
                        Toast.makeText(this, "SSID must have at least 1 character", Toast.LENGTH_LONG).show();
                        return;
                    } else if (authType == WifiApConfig.AuthType.WPA2 && passwordField.getText().length() < 8) {
                        Toast.makeText(this, "Password must have at least 8 characters", Toast.LENGTH_LONG).show();
                        return;

                }
            }

            // Reached both for turning on and off; the current field text and auth type are passed
            // either way.
            HotspotController.switchHotspot(MainActivity.this, ssidField.getText().toString(), passwordField.getText().toString(), authType, 1);

        }
    }

    void showRateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(this,  R.style.CustomAlertDialog));
        builder.setTitle("Rate this app");
        builder.setMessage("If you enjoy this app, please take a moment to rate it. It won't take more than a minute. Thank you for your support!");
        builder.setCancelable(false);
        builder.setPositiveButton("Rate now", new RateNowListener(this));
        builder.setNegativeButton("No, thanks", new CancelDialogListener(MainActivity.this));

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Reads the state through the static context, so it needs onCreate to have set it. Only
     * ENABLED returns true; DISABLED updates the views and returns false, and any other state
     * leaves the views untouched and also returns false.
     */
    public boolean updateHotspotUi() {
        int state = HotspotController.getWifiApState(context);
        if (state == WifiManager.WIFI_AP_STATE_ENABLED) {
            toggleButton.setBackgroundResource(R.drawable.widget);
            statusText.setText("WiFi Hotspot is active");
            statusHint.setText("Touch to turn OFF WiFi Hotspot");
            return true;
        } else if (state == WifiManager.WIFI_AP_STATE_DISABLED) {
            toggleButton.setBackgroundResource(R.drawable.button_disabled_mainactivity);
            statusText.setText("WiFi Hotspot is not active");
            statusHint.setText("Touch to turn ON WiFi Hotspot");
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else so that applyPowerSourceSetting and updateHotspotUi, both
        // called later in this method, find a non-null context.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        applyPowerSourceSetting();

        securitySpinner = findViewById(R.id.spinner);
        // Spinner positions 0 and 1 are what toggleHotspot maps to OPEN and WPA2.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.spinner_items_labels, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        securitySpinner.setAdapter(adapter);

        Toolbar toolbar = findViewById(R.id.tabanim_toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar just ran, so getSupportActionBar is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        toolbar.setBackgroundColor(getResources().getColor(R.color.primary_500));

        toggleButton = findViewById(R.id.buttonEnableDisableWifi);

        ssidField = findViewById(R.id.editTextSSID);
        passwordField = findViewById(R.id.editTextPassword);

        showPasswordBox = findViewById(R.id.checkBoxShowPassword);

        statusHint = findViewById(R.id.textView3);
        statusText = findViewById(R.id.textView4);

        // Runs before the receiver is registered and before updateHotspotUi first reads the
        // hotspot state.
        HotspotController.init(this);

        wifiStateReceiver = new WifiStateReceiver();
        wifiStateFilter = new IntentFilter();
        wifiStateFilter.addAction(WifiManager.WIFI_AP_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, wifiStateFilter);

        // Sets the initial button and texts; later changes arrive through wifiStateReceiver.
        updateHotspotUi();

        LinearLayout linearLayOutPassword = findViewById(R.id.linearLayout2);
        LinearLayout linearLayOutShowPass = findViewById(R.id.linearLayout3);

        // This runs before onResume restores the saved selection, so it sees the adapter's initial
        // position.
        int spinnerPosition = securitySpinner.getSelectedItemPosition();
        if (spinnerPosition == 0) {
            linearLayOutPassword.setVisibility(LinearLayout.GONE);
            linearLayOutShowPass.setVisibility(LinearLayout.GONE);
        } else if (spinnerPosition == 1) {
            linearLayOutPassword.setVisibility(LinearLayout.VISIBLE);
            linearLayOutShowPass.setVisibility(LinearLayout.VISIBLE);
        }

        App.getInstance().getGdprManager().loadConsentForm(this);



        AdManager adManager = App.getInstance().getAdManager();
        adContainer = findViewById(R.id.adMobView);

        // The banner comes ready from AdManager; this activity only places it in the container.
        adView = adManager.createBannerView();
        adContainer.addView(adView);
        securitySpinner.setOnItemSelectedListener(new ConnectionSpinnerListener(MainActivity.this));

        toggleButton.setOnClickListener(new StartClickListener(MainActivity.this));

        showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(MainActivity.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        int id = item.getItemId();


        // Rate and share return true at once; the other items fall through to the superclass call
        // at the end.
        if (id == R.id.action_rate) {
            showRateDialog();
            return true;
        } else if (id == R.id.menu_moreapps) {
            // Tries the store app's market scheme first and falls back to the web search page when
            // no app can handle it.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://search?q=pub:Example Publisher")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/search?q=pub:Example Publisher")));
            }
        } else if (id == R.id.action_share) {
            shareApp(item);

            return true;

        }

        if (id == R.id.action_settings) {

            startActivityForResult(new Intent(this, SettingsActivity.class), 1);
        } else if (id == R.id.action_gdpr) {
            App.getInstance().getGdprManager().showConsentForm(this);


        } else  if (id == R.id.action_licenses) {
            Intent i = new Intent(MainActivity.this, LicenserActivity.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause means onResume's loadPreferences reads back what the user typed.
        savePreferences();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs whenever the menu is prepared, so the consent item disappears once personal consent
        // has been given.
        if(App.getInstance().getGdprManager().isPersonalConsentGiven())
            menu.findItem(R.id.action_gdpr).setVisible(false);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPreferences();

    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; the static context is cleared only if it still
        // points to this activity.
        unregisterReceiver(wifiStateReceiver);
        if (context == this)
            context = null;
        super.onDestroy();
    }

    class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields 4, which matches neither checked constant, so the views keep
            // their current look. The branches mirror updateHotspotUi but take the state from the
            // broadcast instead of querying it.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE, 4);
            if (state == WifiManager.WIFI_AP_STATE_ENABLED) {
                toggleButton.setBackgroundResource(R.drawable.widget);
                statusText.setText("WiFi Hotspot is active");
                statusHint.setText("Touch to turn OFF WiFi Hotspot");

            } else if (state == WifiManager.WIFI_AP_STATE_DISABLED) {
                toggleButton.setBackgroundResource(R.drawable.button_disabled_mainactivity);
                statusText.setText("WiFi Hotspot is not active");
                statusHint.setText("Touch to turn ON WiFi Hotspot");
            }
        }
    }


}
