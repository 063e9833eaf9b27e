// Stand-in for the GDPR consent dialog library (JitPack only, not served here): a dialog offering
// personal, non-personal or no consent, the choice kept in SharedPreferences, the caller told.
package com.michaelflisar.gdprdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;

public class GDPR {

    public interface IGDPRCallback {
        void onConsentNeedsToBeRequested(GDPRPreperationData data);

        void onConsentInfoUpdate(GDPRConsentState consentState, boolean isNewState);
    }

    private static final GDPR INSTANCE = new GDPR();
    private SharedPreferences preferences;

    public static GDPR getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("gdpr", Context.MODE_PRIVATE);
    }

    public GDPRConsentState getConsentState() {
        return new GDPRConsentState(GDPRConsent.valueOf(preferences.getString("consent", GDPRConsent.UNKNOWN.name())));
    }

    /** Asks for consent while none is kept, else reports the kept one. */
    public <A extends Activity & IGDPRCallback> void checkIfNeedsToBeShown(A activity) {
        GDPRConsentState state = getConsentState();
        if (state.getConsent() == GDPRConsent.UNKNOWN) {
            activity.onConsentNeedsToBeRequested(new GDPRPreperationData());
        } else {
            activity.onConsentInfoUpdate(state, false);
        }
    }

    public <A extends Activity & IGDPRCallback> void showDialog(final A activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ads consent")
                .setMessage("May ads be personalised for you?")
                .setCancelable(false)
                .setPositiveButton("Personalised", (dialog, which) -> choose(activity, GDPRConsent.PERSONAL_CONSENT))
                .setNeutralButton("Non-personalised", (dialog, which) -> choose(activity, GDPRConsent.NON_PERSONAL_CONSENT_ONLY))
                .setNegativeButton("No consent", (dialog, which) -> choose(activity, GDPRConsent.NO_CONSENT))
                .show();
    }

    private void choose(IGDPRCallback callback, GDPRConsent consent) {
        preferences.edit().putString("consent", consent.name()).apply();
        callback.onConsentInfoUpdate(new GDPRConsentState(consent), true);
    }
}
