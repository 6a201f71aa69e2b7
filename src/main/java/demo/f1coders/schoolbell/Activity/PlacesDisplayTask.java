/*
 * Parses a nearby-places JSON reply off the main thread and saves the names of its first three
 * results into the "landmark" preferences as place0 to place2. doInBackground takes its inputs by
 * position (GoogleMap, reply text, Context) and hands the reply to Places.parse for the per-place
 * maps. It also reads the saved city, state and coordinates from the same preferences.
 * onPostExecute then walks the parsed list on the main thread, reading each place's coordinates
 * and labels.
 */
package demo.f1coders.schoolbell.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlacesDisplayTask extends AsyncTask<Object, Integer, List<HashMap<String, String>>> {
    JSONObject googlePlacesJson;
    GoogleMap googleMap;
    Context context;
    String city,state,latitude,longitude;
    String StatusSuccess;
    /**
     * Names collected by doInBackground; the list starts empty for each task, since an AsyncTask
     * instance runs only once.
     */
    ArrayList<String>place;
    public PlacesDisplayTask() {
        place= new ArrayList<String>();
    }

    /**
     * Callers must pass exactly this order, for example execute(map, responseText, context). A
     * wrong type or a missing slot throws and is only logged, and the method then returns the list
     * parsed so far, which may be empty.
     */
    @Override
    protected List<HashMap<String, String>> doInBackground(Object... inputObj) {
        List<HashMap<String, String>> googlePlacesList = new ArrayList<HashMap<String, String>>();
        Places placeJsonParser = new Places();
        try {
            googleMap = (GoogleMap) inputObj[0];
            googlePlacesJson = new JSONObject((String) inputObj[1]);
            context = (Context) inputObj[2];
            // Places.parse reads the same "results" array; the later reads of it only feed the
            // logs and the name loop.
            googlePlacesList = placeJsonParser.parse(googlePlacesJson);
            Log.d("landmark","json: "+ googlePlacesJson);


            String results=googlePlacesJson.getString("results") ;

            Log.d("landmark","googlePlacesJson.getString(\"results\"): "+ results);

            JSONArray resultsD = googlePlacesJson.getJSONArray("results");
            Log.d("landmark","googlePlacesJson.getJSONArray(\"results\"): "+ resultsD);

            JSONArray jArray = googlePlacesJson.optJSONArray("results");

            Log.d("landmark","googlePlacesJson.optJSONArray(\"results\"): "+ jArray);

            JSONArray results1 = googlePlacesJson.getJSONArray("results");
            Log.d("results","results: "+ results1);

            // Loads values saved earlier under the "landmark" file; each is null when it was never
            // stored.
            SharedPreferences geoPreferences = context.getSharedPreferences("landmark", Context.MODE_PRIVATE);
            city = geoPreferences.getString("city", null);
            state = geoPreferences.getString("state", null);
            latitude = geoPreferences.getString("latitude", null);
            longitude = geoPreferences.getString("longitude", null);

            SharedPreferences.Editor PlaceEdit = context.getSharedPreferences("landmark", Context.MODE_PRIVATE).edit();
            // Written before the loop adds any names, so this key gets the list's text as it
            // stands at this point.
            PlaceEdit.putString("place", place.toString());



            // Stops at three or at the array's end. With two results, only place0 and place1 are
            // written, and any older place2 stays as it was.
            for(int i=0; i < 3 && i < results1.length(); i++) {
                JSONObject obj = results1.getJSONObject(i);
                String name1 = obj.getString("name");

                Log.d("name","name: "+ name1);
                place.add(name1);


                if(i==0)
                {
                    PlaceEdit.putString("place0", name1);
                }
                else if(i==1){

                    PlaceEdit.putString("place1", name1);
                }
                else if(i==2){

                    PlaceEdit.putString("place2", name1);


                }

            }

            // Only reached when nothing above threw, so a failure part way through discards every
            // pending edit.
            PlaceEdit.apply();

        }catch(Exception e){
            Log.d("Exception",e.toString());

        }
        return googlePlacesList;
    }

    @Override
    protected void onPostExecute(List<HashMap<String, String>> list){

        // Expects every map to hold parseable "lat" and "lng" strings, as Places.getPlace stores
        // them.
        for(int i=0;i<list.size();i++){
            MarkerOptions markerOptions =new MarkerOptions();
            HashMap<String, String> googlePlace = list.get(i);
            double lat = Double.parseDouble(googlePlace.get("lat"));
            double lng = Double.parseDouble(googlePlace.get("lng"));
            String placeName = googlePlace.get("place_name");
            String vicinity = googlePlace.get("vicinity");

        }

    }

}
