// Stand-in for Google Play services (not usable here): only the members this app calls.
package com.google.android.gms.common.api;

/** The outcome of a call. */
public class Status {

    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return success ? "Status{SUCCESS}" : "Status{ERROR}";
    }
}
