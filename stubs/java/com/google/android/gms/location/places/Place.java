// Stand-in for the legacy Places API of Google Play services (not served): only the members this app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/** A place of the stand-in's list (see GeoDataApi). */
public class Place {

    final String id;
    final String description;
    private final LatLng latLng;

    Place(String id, String description, double latitude, double longitude) {
        this.id = id;
        this.description = description;
        this.latLng = new LatLng(latitude, longitude);
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
