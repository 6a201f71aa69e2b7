// Stand-in for Google Maps of Google Play services (not usable here): only the members this app calls.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map without tiles: it keeps its camera, markers and listeners, writes them as text into the
 * MapFragment's view, and turns a tap on that view into the LatLng under it (Web Mercator, 256 dp
 * tiles, from the camera's centre and zoom).
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private final List<Marker> markers = new ArrayList<>();
    private OnMapClickListener clickListener;
    TextView view;

    /**
     * The type is ignored in this stub; the real map switches its tiles.
     */
    public void setMapType(int type) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /**
     * The listener is dropped in this stub, so no long click ever reaches it, unlike the real map.
     */
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    }

    /**
     * The listener is dropped in this stub; the real map reports marker drags to it.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    /**
     * Moves at once, with no animation as in the real map.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        show();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    /** The markers on the map (stand-in only: lets a test or a printout see them). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
        show();
    }

    void show() {
        if (view != null) {
            StringBuilder text = new StringBuilder("Map at " + camera.target + ", zoom " + camera.zoom);
            for (Marker marker : markers) {
                text.append("\nMarker: ").append(marker);
            }
            view.setText(text);
        }
    }

    void tap(float x, float y) {
        double density = view.getResources().getDisplayMetrics().density;
        double world = 256 * Math.pow(2, camera.zoom);
        double lat = Math.toRadians(camera.target.latitude);
        double px = (camera.target.longitude + 180) / 360 * world + (x - view.getWidth() / 2.0) / density;
        double py = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world
                + (y - view.getHeight() / 2.0) / density;
        LatLng latLng = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world)))),
                px / world * 360 - 180);
        if (clickListener != null) {
            clickListener.onMapClick(latLng);
        }
    }
}
