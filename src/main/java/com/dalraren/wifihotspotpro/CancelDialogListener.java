/*
 * Button handler for a dialog that cancels the dialog, whichever button was pressed.
 */
package com.dalraren.wifihotspotpro;

import android.content.Context;
import android.content.DialogInterface;

/** Cancels the dialog. */
public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(Context context) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Calling cancel rather than dismiss also runs any cancel listener the dialog has.
        dialog.cancel();
    }
}
