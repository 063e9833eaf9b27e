/*
 * Handles MainActivity's show-password box by switching the transformation on the activity's
 * passwordField and storing the box's state under the CHECKBOX flag.
 */
package com.dalraren.wifihotspotpro;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/** Shows the password in clear while the box is checked, and keeps the box's state. */
public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    private final MainActivity activity;

    public PasswordVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.passwordField.setTransformationMethod(isChecked
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Written on every change, checked or not, so a later launch can restore the box, as
        // fieldsComeBackAfterLeavingTheScreen expects.
        FlagStore.writeFlag("CHECKBOX", isChecked);
    }
}
