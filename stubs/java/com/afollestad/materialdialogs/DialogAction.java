// Stand-in for material-dialogs (built on the old support library, unusable here): only the members this app calls.
package com.afollestad.materialdialogs;

/** Which button of the dialog was pressed. */
public enum DialogAction {
    /**
     * Lacks material-dialogs' NEUTRAL.
     */
    POSITIVE, NEGATIVE
}
