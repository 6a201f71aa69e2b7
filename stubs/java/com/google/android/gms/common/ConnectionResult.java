// Stand-in for Google Play services (not usable here): only the members this app calls.
package com.google.android.gms.common;

/** Why a GoogleApiClient failed to connect. The stand-in client never fails. */
public class ConnectionResult {
}
