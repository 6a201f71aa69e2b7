// Stand-in for Google Play services (not usable here): only the members this app calls.
package com.google.android.gms.common.api;

/** An API that a GoogleApiClient is built with. */
public class Api {
}
