package com.dalraren.wifihotspotpro;

import android.content.Context;

import com.michaelflisar.gdprdialog.GDPR;
import com.michaelflisar.gdprdialog.GDPRConsent;
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;

/** Asks for and answers from the ads consent, through the consent library. */
public class GdprManager {

    public GdprManager(Context context) {
        GDPR.getInstance().init(context);
    }

    /**
     * Checks the kept consent: the library calls back onConsentNeedsToBeRequested while none is
     * kept, else onConsentInfoUpdate.
     */
    public void loadConsentForm(BaseActivity activity) {
        GDPR.getInstance().checkIfNeedsToBeShown(activity);
    }

    public void showConsentForm(BaseActivity activity) {
        GDPR.getInstance().showDialog(activity);
    }

    /** Shows the dialog that the library asked for; its choice reaches onConsentInfoUpdate. */
    public void showConsentFormWithResult(BaseActivity activity, GDPRPreperationData data) {
        showConsentForm(activity);
    }

    public boolean isPersonalConsentGiven() {
        return GDPR.getInstance().getConsentState().getConsent() == GDPRConsent.PERSONAL_CONSENT;
    }
}
