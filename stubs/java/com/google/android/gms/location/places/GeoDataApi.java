// Stand-in for the legacy Places API of Google Play services (not served): only the members this app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers from this small list of places (near the school of the server stand-in) instead of the
 * Places service: suggestions are the places whose text contains the typed text, in list order.
 */
public class GeoDataApi {

    static final Place[] PLACES = {
            new Place("place-1", "Green Valley School, 12 Lake Road, Springfield", 12.9716, 77.5946),
            new Place("place-2", "Lake Road Bus Stop, Lake Road, Springfield", 12.9698, 77.5981),
            new Place("place-3", "Springfield Central Library, Park Street, Springfield", 12.9762, 77.6033),
            new Place("place-4", "Springfield Railway Station, Station Road, Springfield", 12.9779, 77.5713),
            new Place("place-5", "Hill Street Park, 4 Hill Street, Springfield", 12.9500, 77.6100),
            new Place("place-6", "Riverside Market, Market Road, Springfield", 12.9352, 77.6245),
    };

    /**
     * Bounds and filter are ignored in this stub, unlike the Places service, which uses them to
     * bias and narrow the results.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                  LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> found = new ArrayList<>();
        String text = query.toLowerCase(Locale.ROOT);
        for (Place place : PLACES) {
            if (place.description.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(new AutocompletePrediction(place));
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(found));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<>();
        for (String id : placeIds) {
            for (Place place : PLACES) {
                if (place.id.equals(id)) {
                    found.add(place);
                }
            }
        }
        return new PendingResult<>(new PlaceBuffer(found));
    }
}
