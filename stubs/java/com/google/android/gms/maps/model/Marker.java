// Stand-in for Google Maps of Google Play services (not usable here): only the members this app calls.
package com.google.android.gms.maps.model;

/** A marker that a GoogleMap keeps, as its MarkerOptions gave it. */
public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    @Override
    public String toString() {
        return (options.title != null ? options.title + " " : "") + options.position;
    }
}
