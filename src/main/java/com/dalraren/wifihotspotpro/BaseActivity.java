package com.dalraren.wifihotspotpro;

import androidx.appcompat.app.AppCompatActivity;

import com.michaelflisar.gdprdialog.GDPR;

/**
 * An activity that the consent library calls back with the consent to ask for or the consent
 * given.
 */
public abstract class BaseActivity extends AppCompatActivity implements GDPR.IGDPRCallback {
}
