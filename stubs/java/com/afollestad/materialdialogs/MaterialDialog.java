// Stand-in for material-dialogs (built on the old support library, unusable here): only the members this app calls.
package com.afollestad.materialdialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** An androidx AlertDialog whose buttons report to SingleButtonCallbacks. */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public MaterialDialog(Context context) {
        super(context);
    }
}
