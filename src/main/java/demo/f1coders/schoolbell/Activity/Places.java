package demo.f1coders.schoolbell.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Places {

    /**
     * Expects a "results" array. The catch only logs, so when the key is missing getPlaces is
     * handed null.
     */
    public List<HashMap<String, String>> parse(JSONObject jObject) {
        //Json Array for every Data of location..
        JSONArray jPlaces = null;
        try {
            // Retrieves results  in the entire JSON object
            jPlaces = jObject.getJSONArray("results");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPlaces(jPlaces);
    }

    private List<HashMap<String, String>> getPlaces(JSONArray jPlaces) {
        int placesCount = jPlaces.length();
        List<HashMap<String, String>> placesList = new ArrayList<HashMap<String, String>>();

        /** Take each place, parses the details and adds it to the list */
        for (int i = 0; i < placesCount; i++) {
            try {
                /** Call getPlace with "place" JSON object to parse the place */
                placesList.add(getPlace((JSONObject) jPlaces.get(i)));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return placesList;
    }

    /** Parsing the Place JSON object */
    private HashMap<String, String> getPlace(JSONObject jPlace) {

        // Name and vicinity default to "-NA-" when absent or JSON null. All puts follow the reads,
        // so a place lacking geometry.location or reference yields an empty map, which getPlaces
        // still adds to the list.
        HashMap<String, String> place = new HashMap<String, String>();
        String placeName = "-NA-";
        String vicinity = "-NA-";
        String latitude = "";
        String longitude = "";
        String reference = "";

        try {
            // Extracting Place name, if available
            if (!jPlace.isNull("name")) {
                placeName = jPlace.getString("name");
            }

            // Extracting Place vicinity, if available
            if (!jPlace.isNull("vicinity")) {
                vicinity = jPlace.getString("vicinity");
            }

            latitude = jPlace.getJSONObject("geometry").getJSONObject("location").getString("lat");
            longitude = jPlace.getJSONObject("geometry").getJSONObject("location").getString("lng");
            reference = jPlace.getString("reference");

            place.put("place_name", placeName);
            place.put("vicinity", vicinity);
            place.put("lat", latitude);
            place.put("lng", longitude);
            place.put("reference", reference);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return place;
    }
}
