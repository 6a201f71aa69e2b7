/*
 * Fetches text from a URL on a background thread, then hands it, together with the map and context
 * it was given, to a new PlacesDisplayTask.
 */
package demo.f1coders.schoolbell.Activity;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;

public class GooglePlacesReadTask extends AsyncTask<Object, Integer, String> {

   String googlePlacesData = null;
   GoogleMap googleMap;
   Context context;
   
   @Override
   protected String doInBackground(Object... inputObj) {

	   try {
		   googleMap = (GoogleMap) inputObj[0];
           String googlePlacesUrl = (String) inputObj[1];
           Http http = new Http();
           googlePlacesData = http.read(googlePlacesUrl);
		   // The context is read after the fetch, so if the read throws, it stays null and the
		   // display task receives null data and a null context.
		   context=(Context) inputObj[2];
	   } catch (Exception e) {
		   Log.d("Google Place Read Task", e.toString());
	   }
	   return googlePlacesData;
   }

   @Override
   protected void onPostExecute(String result) {
	   PlacesDisplayTask placesDisplayTask = new PlacesDisplayTask();
	   Object[] toPass = new Object[3];
	   toPass[0] = googleMap;
	   toPass[1] = result;
	   toPass[2] = context;
	   placesDisplayTask.execute(toPass);
   }
}
