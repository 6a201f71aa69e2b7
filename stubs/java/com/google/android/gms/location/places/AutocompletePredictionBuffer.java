// Stand-in for the legacy Places API of Google Play services (not served): only the members this app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

/** The suggestions for a typed text. */
public class AutocompletePredictionBuffer implements Iterable<AutocompletePrediction> {

    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(List<AutocompletePrediction> predictions) {
        this.predictions = predictions;
    }

    /**
     * Always success; the real one can fail.
     */
    public Status getStatus() {
        return new Status(true);
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return predictions.iterator();
    }
}
