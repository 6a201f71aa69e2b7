/*
 * Checks place search in two ways: PlaceArrayAdapter's filter running through the Places client,
 * and PlacesDisplayTask saving place names into the "landmark" preferences. The adapter is built
 * with a fixed bounds box and a null last argument. type() runs the filter and blocks until the
 * completion callback reports a result count, then returns it. Suggestions appear only after
 * setGoogleApiClient has been called, which the first test does and the last test deliberately
 * skips.
 */
package demo.f1coders.schoolbell.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import demo.f1coders.schoolbell.TestSupport;

/** The place search of the map screens: suggestions for the typed text through the Places stand-in, and the nearby places kept. */
@RunWith(RobolectricTestRunner.class)
public class PlaceArrayAdapterTest {

    private final PlaceArrayAdapter adapter = new PlaceArrayAdapter(RuntimeEnvironment.getApplication(),
            android.R.layout.simple_list_item_1, new LatLngBounds(new LatLng(37.39, -122.18), new LatLng(37.43, -121.97)), null);

    private int type(String text) {
        // Starts at -1 because 0 is a real result, meaning no suggestions. Waiting for the value
        // to reach 0 or more therefore means the filter has finished.
        AtomicInteger count = new AtomicInteger(-1);
        adapter.getFilter().filter(text, count::set);
        TestSupport.waitUntil(() -> count.get() >= 0);
        return count.get();
    }

    @Test
    public void typedTextGivesMatchingPlacesWithTheirIdsAndAnUnknownTextClearsThem() {
        adapter.setGoogleApiClient(new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
                .addApi(Places.GEO_DATA_API).build());

        assertEquals(2, type("lake road"));
        assertEquals(2, adapter.getCount());
        assertEquals("Green Valley School, 12 Lake Road, Springfield", adapter.getItem(0).description.toString());
        assertEquals("place-2", adapter.getItem(1).placeId.toString());
        assertEquals("Lake Road Bus Stop, Lake Road, Springfield", adapter.getItem(1).toString());

        assertEquals(0, type("no such place"));
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void nearbyPlacesSaveTheNamesFoundAndABadAnswerIsPassedOver() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A nearby-search answer holding two results. Each result has a name, a geometry.location
        // and a reference, in the shape PlacesDisplayTask parses.
        String twoPlaces = "{\"results\":[{\"name\":\"Lake Road Bus Stop\",\"geometry\":{\"location\":{\"lat\":12.97,\"lng\":77.59}},\"reference\":\"r1\"},"
                + "{\"name\":\"Green Valley School\",\"geometry\":{\"location\":{\"lat\":12.96,\"lng\":77.58}},\"reference\":\"r2\"}]}";
        // get() waits for the background work to finish. The results are then applied on the main
        // looper, which the idle() call below drains.
        new PlacesDisplayTask().execute(null, twoPlaces, app).get();
        // A body that is not JSON is run after the good one. The assertions below show that the
        // names saved from the first answer survive it.
        new PlacesDisplayTask().execute(null, "no answer", app).get();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences saved = app.getSharedPreferences("landmark", Context.MODE_PRIVATE);
        // Names are saved under place0, place1 and so on, in the order of the results array.
        assertEquals("Lake Road Bus Stop", saved.getString("place0", null));
        assertEquals("Green Valley School", saved.getString("place1", null));
    }

    @Test
    public void beforeTheClientIsConnectedNothingIsSuggested() {
        // With no GoogleApiClient set, the filter still completes but reports zero matches.
        assertEquals(0, type("lake road"));
        assertEquals(0, adapter.getCount());
    }
}
