/*
 * Builds an alert with the app's info title, its usage text and one OK button; the button has no
 * listener, so a tap only closes the dialog.
 */
package org.garlarix.pro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** Tells in a few words how to use WhatsActivity. */
public class MyDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.info)
                .setMessage(R.string.how)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
