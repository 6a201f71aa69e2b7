// Stand-in for the legacy Places API of Google Play services (not served): only the members this app calls.
package com.google.android.gms.location.places;

/** Limits suggestions to some kinds of place. The app passes none (null). */
public class AutocompleteFilter {
}
