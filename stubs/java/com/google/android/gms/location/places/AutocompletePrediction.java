// Stand-in for the legacy Places API of Google Play services (not served): only the members this app calls.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/** One suggestion: a place id and its text. */
public class AutocompletePrediction {

    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    public String getPlaceId() {
        return place.id;
    }

    /**
     * matchStyle is ignored; no highlighting.
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return place.description;
    }
}
