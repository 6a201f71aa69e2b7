package demo.f1coders.schoolbell.domain;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import demo.f1coders.schoolbell.R;

/**
 * Fills a Google Maps marker info window with location and speed text. The view is inflated once
 * in the constructor and refilled on each getInfoContents call.
 */
public class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	/**
	 * One view is reused for every marker, so all markers show the same two texts.
	 */
	private final View myContentsView;
	private String location, speed;

	public MyInfoWindowAdapter(Activity context, String locationText, String speedText) {
		myContentsView = context.getLayoutInflater().inflate(
				R.layout.custom_info_contents, null);
		location = locationText;
		speed = speedText;
	}

	@Override
	public View getInfoContents(Marker marker) {

		TextView loc = ((TextView) myContentsView.findViewById(R.id.txtLocation));
		loc.setText("Bus is " + location + "away from home.");

		TextView spd = ((TextView) myContentsView.findViewById(R.id.txtSpeed));
		spd.setText("Speed of bus is " + speed);

		return myContentsView;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null makes the map draw its default window frame around getInfoContents.
		return null;
	}

}
