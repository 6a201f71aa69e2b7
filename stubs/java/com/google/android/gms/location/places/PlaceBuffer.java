// Stand-in for the legacy Places API of Google Play services (not served): only the members this app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.List;

/** The places that getPlaceById found; its status is a success when there is one. */
public class PlaceBuffer {

    private final List<Place> places;

    PlaceBuffer(List<Place> places) {
        this.places = places;
    }

    public Status getStatus() {
        return new Status(!places.isEmpty());
    }

    public Place get(int index) {
        return places.get(index);
    }

    public CharSequence getAttributions() {
        return null;
    }
}
