/*
 * Shows a student's school bus on a map against the home point saved in shared preferences, and
 * keeps it current by polling the server. onCreate reads the ids and home coordinates, starts the
 * bus-list request, asks for the map, loads the school logo into the toolbar, and wires up the
 * place search box and the bus spinner. Picking a bus, and after that a handler tick every 10
 * seconds, runs the position task. That task fills the calculated_* string fields in the
 * background, then redraws the bus and home markers and reverse geocodes the bus into the search
 * box. The latitude and longitude fields are shared by that task, the place-search callback and
 * getAddress, so whichever of them wrote last decides what getAddress looks up.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import demo.f1coders.schoolbell.Model.GpsNotificationModel;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;
import demo.f1coders.schoolbell.domain.Utilities;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Of the callback interfaces implemented here, only onConnected, onMarkerDragEnd and onMapReady
 * have bodies, and only the map-click listener is registered, in onMapReady.
 */
public class Gpslocation extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks,
        LocationListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, GoogleMap.OnMapLongClickListener, OnMapReadyCallback {
    /**
     * Null until onMapReady stores it; the position task stops before drawing while it is still
     * null.
     */
    private GoogleMap googleMap;

    ProgressDialog Mdialog;
    AutoCompleteTextView autoCompleteTextView;
    ConnectionDetector cd;
    /**
     * Home coordinates as text from shared preferences; they are sent with every position request
     * and parsed again for the home marker on every redraw.
     */
    String latsheared, longsheared;
    MapFragment fragment;
    /**
     * latitude and longitude start as the home point and are overwritten by each bus position or
     * chosen place; getAddress reads them. latitude1 and longitude1 hold a fixed point that
     * onMapReady marks.
     */
    Double latitude, longitude, latitude1, longitude1;
    Boolean internetflag;
    Context context;
    String Studentid, Studentdetailid, schoollogoUrl;
    ArrayAdapter<String> adapter;
    PreferenceUtils pref;
    Spinner spinner;
    Dialog dialog;
    /**
     * Static, so the last bus and home positions are shared by every instance of this screen and
     * outlive it.
     */
    static LatLng markerPoint;
    static LatLng homePoint;
    ArrayList<GpsNotificationModel> arrModelnotificationlist;
    /**
     * Written by the position task's background step and read by its onPostExecute. A failed
     * request leaves the previous values, so the last known bus position is drawn again. Because
     * they start empty, a first poll that fails can't be parsed and puts the bus at 0,0.
     */
    String calculated_latitudestr = "", calculated_longitudestr = "", distancestr = "", speedstr = "";
    LinearLayout BUS_BOARDING_LOCATION_id;
    // Google API Client
    private GoogleApiClient mGoogleApiClient;
    // Google Places API Place Auto Complete Suggestions
    private PlaceArrayAdapter mPlaceArrayAdapter;
    private AutoCompleteTextView mAutocompleteTextView;
    // Bounds used to bias the place autocomplete suggestions
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));
    // ID to identify the Google API Client
    private static final int GOOGLE_API_CLIENT_ID = 0;
    private Toolbar toolbar;
    /**
     * Static and reused in onMapReady for two markers in turn.
     */
    static LatLng map_marker;
    public int screenWidth, screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gpslocation);
        BUS_BOARDING_LOCATION_id = (LinearLayout) findViewById(R.id.BUS_BOARDING_LOCATION_id);
        pref = new PreferenceUtils(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        Mdialog = new ProgressDialog(this);
        spinner = (Spinner) findViewById(R.id.allbussid);
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(Config.PREF, 0);
        Studentid = sharedPreferences.getString("Studentid", "");
        Studentdetailid = sharedPreferences.getString("Studentdetailid", "");
        latsheared = sharedPreferences.getString("lattitudeString", "");
        longsheared = sharedPreferences.getString("longitudeString", "");
        // The result can only reach the spinner in onPostExecute, which runs on the main thread
        // after onCreate returns, so the adapter built further down already exists by then.
        new asyncSorting().execute();
        // With no saved home point the preference default is empty text, so parseDouble throws
        // NumberFormatException and onCreate fails.
        latitude = Double.parseDouble(latsheared);
        longitude = Double.parseDouble(longsheared);
        fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then googleMap stays null.
        fragment.getMapAsync(this);
        // A fixed point parsed from literals; onMapReady drops a draggable marker there.
        latitude1 = Double.parseDouble("18.5308");
        longitude1 = Double.parseDouble("73.8475");
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        SharedPreferences logoPreferences = getApplicationContext().getSharedPreferences(Config.PREF, 0);
        schoollogoUrl = logoPreferences.getString("schoollogoUrl", "");
        toolbar.setTitle("Movement manager");
        setSupportActionBar(toolbar);


        // Opens the boarding-location screen and finishes this one, so Back does not return here.
        BUS_BOARDING_LOCATION_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Gpslocation.this, Bus_Bording_Activity.class);
                startActivity(intent);
                finish();

            }
        });



        // Only onResourceReady acts: it puts the logo in the action bar and enables the up button.
        // The other callbacks are empty, and getRequest returns null, so Glide finds no earlier
        // request on this target to clear.
        Target<Drawable> target = new Target<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                getSupportActionBar().setIcon(resource);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            @Override
            public Request getRequest() {
                return null;
            }

            @Override
            public void getSize(SizeReadyCallback callback) {
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void removeCallback(SizeReadyCallback callback) {
            }

            @Override
            public void setRequest(Request request) {
            }
        };

        // getSize above never answers its callback, so the load depends on this 90 x 90 override;
        // with a valid override Glide takes the size from the options and does not ask the target.
        RequestOptions requestOptions = new RequestOptions()
                .override(90, 90);

        // The icon appears only if this load succeeds; a failure goes to the empty onLoadFailed
        // and the action bar keeps no icon.
        Glide
                .with(this)
                .load(schoollogoUrl)
                .apply(requestOptions)
                .into(target);

        // enableAutoManage connects and disconnects the client with this activity's lifecycle and
        // sends failures to onConnectionFailed; success calls onConnected, which hands the client
        // to the place adapter.
        mGoogleApiClient = new GoogleApiClient.Builder(Gpslocation.this)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();
        mAutocompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        // Suggestions are requested only after three characters have been typed.
        mAutocompleteTextView.setThreshold(3);
        mAutocompleteTextView.setOnItemClickListener(mAutocompleteClickListener);
        // Suggestions are biased to BOUNDS_MOUNTAIN_VIEW; the adapter is created without a client,
        // which onConnected supplies later.
        mPlaceArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1,
                BOUNDS_MOUNTAIN_VIEW, null);
        mAutocompleteTextView.setAdapter(mPlaceArrayAdapter);

        // Wraps the same list the bus-list task fills, so the numbers added in the background are
        // what the spinner shows once onPostExecute attaches this adapter.
        adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, vedhicalnumber);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i points straight into vedhicalnumber because the adapter lists it in
                // order. Picking an entry whose text is null also sets selectedVehicle to that
                // text, which stops the timer's polling until a real bus is chosen.
                selectedVehicle = vedhicalnumber.get(i) + "";

                Log.d("ExamfilterIDID>>>", selectedVehicle);
                if(selectedVehicle.equalsIgnoreCase("null")){
                    Toast.makeText(getApplicationContext(),"Bus is not assign this student..",Toast.LENGTH_LONG).show();
                }else{
                    // Fetches at once instead of waiting for the next 10 s tick.
                    new Updataethemapservice().execute();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Refresh the bus position every 10 seconds
        handler = new Handler();
        // Reposts itself every 10000 ms whether or not it polled. Each execute() queues on
        // AsyncTask's serial executor, so a slow request delays the next poll instead of
        // overlapping it.
        final Runnable refreshTask = new Runnable() {
            public void run() {
                if (!selectedVehicle.equalsIgnoreCase("null")) {
                    new Updataethemapservice().execute();
                }
                handler.postDelayed(this, 10000);
            }
        };
        handler.postDelayed(refreshTask, 10000);
    }

    /**
     * The text null, not a null reference, means no bus has been chosen; the spinner listener and
     * the timer both compare against it.
     */
    String selectedVehicle = "null";
    Handler handler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 10 s refresh, so no poll runs after the screen is closed.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Parallel lists: entry j of each comes from element j of the server's Data array.
     */
    ArrayList vedhicalnumber = new ArrayList();
    ArrayList defaultvehical = new ArrayList();

    Boolean isInternetPresent = false;

    /**
     * Fetches the student's buses once, behind a progress dialog that can't be cancelled.
     */
    class asyncSorting extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;
        String flag = "";

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Gpslocation.this);
            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Any failure, including a missing Data array, is printed and swallowed; the spinner
            // then shows whatever entries were added before it, possibly none.
            try {
                ServiceHandler handler = new ServiceHandler();
                String url = pref.getBaseUrl() + "Get_all_buses";
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("student_id", Studentid));
                String json = handler.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);
                JSONObject jsonObject = new JSONObject(json);
                Log.d("newurlbug", "--" + url);
                Log.d("newvariblebug", "--" + nameValuePairs);
                Log.d("newresultlbug", "--" + json);
                JSONArray array = jsonObject.getJSONArray("Data");

                for (int j = 0; j < array.length(); j++) {
                    JSONObject bus = array.getJSONObject(j);
                    vedhicalnumber.add(bus.getString("vehicle_number"));
                    defaultvehical.add(bus.getString("default_vehical"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);

            pDialog.dismiss();

            // Attaching the adapter only here, on the main thread once the lists are full, keeps
            // the spinner from seeing a half-filled list. If the list is not empty, the spinner
            // selects its first entry, which starts the first position fetch through
            // onItemSelected.
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
    }

    /**
     * Sends the chosen vehicle and the home point to the server, then redraws the map from the
     * answer.
     */
    class Updataethemapservice extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler handler = new ServiceHandler();
                String url = pref.getBaseUrl() + "Get_bus_cord";
                System.out.println("");
                System.out.println("GPS Location Get Bus Cord Final URL : " + url.toString());
                System.out.println("GPS Location Get Bus Vehicle Number : " + selectedVehicle.toString());
                System.out.println("GPS Location Get Bus Current Latitude : " + latsheared.toString());
                System.out.println("GPS Location Get Bus Current Longitude : " + longsheared.toString());
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // current_lat and current_lang carry the home point, not the bus, so the server
                // can report distance from home.
                nameValuePairs.add(new BasicNameValuePair("vehicle_number", selectedVehicle));
                nameValuePairs.add(new BasicNameValuePair("current_lat", latsheared));
                nameValuePairs.add(new BasicNameValuePair("current_lang", longsheared));
                // Any failure in the request or parsing leaves all four result fields as they
                // were.
                try {
                    String json = handler.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject array = jsonObject.getJSONObject("Data");
                    calculated_latitudestr = array.getString("calculated_latitude");
                    calculated_longitudestr = array.getString("calculated_longitude");
                    distancestr = array.getString("distance");
                    speedstr = array.getString("speed");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // If either bus coordinate fails to parse, the bus falls back to 0.0,0.0 and the home
            // point is parsed again. For example, an empty calculated_latitudestr throws
            // NumberFormatException and puts the bus at 0,0.
            Double latsheares = 0.0, lognsheares = 0.0;
            try {
                latitude = Double.parseDouble(calculated_latitudestr);
                longitude = Double.parseDouble(calculated_longitudestr);
                latsheares = Double.parseDouble(latsheared);
                lognsheares = Double.parseDouble(longsheared);
            } catch (Exception e) {
                latitude = Double.parseDouble("0.0");
                longitude = Double.parseDouble("0.0");
                latsheares = Double.parseDouble(latsheared);
                lognsheares = Double.parseDouble(longsheared);
            }
            // Until onMapReady has run there is no map to draw on; the next refresh draws the bus.
            if (googleMap == null) {
                return;
            }
            // Removes every marker, including one left by the place search, so each refresh leaves
            // exactly the bus and home markers.
            googleMap.clear();
            Log.d("mapclick", "latLng log: " + longitude + " lat: " + latitude);
            LatLng newlocation = new LatLng(latitude, longitude);
            markerPoint = new LatLng(latitude, longitude);
            homePoint = new LatLng(latsheares, lognsheares);
            final BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.busmarker);
            // With distancestr "2.4" and speedstr "30", the title reads "Bus is 2.4 km away from
            // home." and the snippet "Current speed = 30 Km/hr" followed by the current time in
            // brackets.
            final MarkerOptions markerOptions = new MarkerOptions().position(markerPoint).title("Bus is " + distancestr + " km away from home.").snippet("Current speed = " + speedstr + " Km/hr (" + Utilities.getCurrentTimeForMap() + ")").icon(icon);


            final BitmapDescriptor icon1 = BitmapDescriptorFactory.fromResource(R.drawable.homemarker);
            final MarkerOptions markerOptions1 = new MarkerOptions().position(homePoint).title("Home Location").snippet("  ").icon(icon1);


            // Zooms to 18 on the bus at every poll, so the camera follows the bus and undoes any
            // panning within 10 s.
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(markerPoint, 18);
            googleMap.animateCamera(center);
            googleMap.addMarker(markerOptions);
            googleMap.addMarker(markerOptions1);
            // Reverse geocodes the bus position that was just stored in latitude and longitude.
            getAddress();


        }
    }


    /**
     * Looks up the chosen suggestion by its place id through the client; the answer arrives later
     * in mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            Log.i("tag", "Selected: " + item.description);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
            Log.i("tag", "Fetching details for ID: " + item.placeId);
        }
    };
    String counterdialog = "0";

    /**
     * On success, clears the map, moves latitude, longitude and markerPoint to the first returned
     * place and puts a plain marker there at zoom 18. The next position refresh clears that marker
     * and sets latitude and longitude back to the bus.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Log.e("tag", "Place query did not complete. Error: " + places.getStatus().toString());
                return;
            }
            googleMap.clear();
            // Selecting the first object buffer.
            final Place place = places.get(0);
            CharSequence attributions = places.getAttributions();
            Log.d("places", ": " + place.getLatLng());
            Geocoder geocoder = new Geocoder(Gpslocation.this, Locale.getDefault());
            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;
            markerPoint = new LatLng(place.getLatLng().latitude, place.getLatLng().longitude);
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 18);
            googleMap.animateCamera(center);

            googleMap.addMarker(new MarkerOptions().position(markerPoint));

            markerPoint = new LatLng(latitude, longitude);
            CameraUpdate center1 = CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 18);
            googleMap.animateCamera(center1);

            if (counterdialog.equalsIgnoreCase("0")) {


                counterdialog = "1";

            }
        }
    };


    @Override
    public void onConnected(Bundle bundle) {

        // Place suggestions need a connected client, so the adapter gets it here (or in
        // onMapReady, if the map comes up later). Before that, typing yields no Places results.
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
    }

    /**
     * A failed connection is ignored: onConnected never runs, so the adapter gets no client and
     * the search box offers no Places suggestions.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    /**
     * Only logs; the new position is not stored anywhere.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        Log.d("onMarkerDragEnd", "marker: " + marker.getPosition());
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    /**
     * Reverse geocodes latitude and longitude to at most one result and writes address, city,
     * state, country and postal code, joined by commas, into the search box. Parts the geocoder
     * lacks appear as the text null, so a result with no postal code ends in ", null". Geocoder
     * errors are printed and the box is left unchanged.
     */
    public void getAddress() {
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            if (latitude != null && longitude != null) {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses.size() > 0) {
                    String address = addresses.get(0).getAddressLine(0);
                    String city = addresses.get(0).getLocality();
                    String state = addresses.get(0).getAdminArea();
                    String country = addresses.get(0).getCountryName();
                    String postalCode = addresses.get(0).getPostalCode();
                    String knownName = addresses.get(0).getFeatureName(); // Only if available else return NULL
                    Log.d("address", "address:  " + address);
                    String full_address = address + ", " + city + ", " + state + ", " + country + ", " + postalCode;
                    Log.d("address", "full_address:  " + full_address);
                    autoCompleteTextView.setText(full_address);
                    Log.d("LatLongbefor", latitude + " " + longitude);
                } else {
                    Log.d("LatLongbefor", "No address found");
                }

            }
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.profilemenu, menu);
        return true;
    }

    /**
     * Every item, including the toolbar's up button, opens the navigation screen and closes this
     * one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent = new Intent(Gpslocation.this, Nevagation_Activity.class);
        startActivity(intent);
        finish();

        return (super.onOptionsItemSelected(item));
    }


    /**
     * A blocking check that allows 10 s to connect and counts only status 200 as online; it also
     * stores the answer in internetflag. On the main thread Android throws
     * NetworkOnMainThreadException, which is not an IOException and so is not caught here.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(1000 * 10);
            connection.connect();
            success = connection.getResponseCode() == 200;
        } catch (IOException e) {
            e.printStackTrace();
        }
        internetflag = success;
        return success;

    }

    /**
     * Stores the map, zooms to level 10, and drops draggable markers on the fixed point and on
     * latitude and longitude. It then fills the search box through getAddress and rebuilds the
     * autocomplete wiring. The first position refresh later zooms in to 18 on the bus.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        try {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.setOnMapClickListener(Gpslocation.this);
            // Normally the home point, but a position result that arrived before the map has
            // already moved latitude and longitude to the bus.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10));
            map_marker = new LatLng(latitude1, longitude1);
            googleMap.addMarker(new MarkerOptions().position(map_marker).draggable(true));
            map_marker = new LatLng(latitude, longitude);
            googleMap.addMarker(new MarkerOptions().position(map_marker).draggable(true));
            getAddress();
            autoCompleteTextView.setThreshold(3);
            autoCompleteTextView.setOnItemClickListener(mAutocompleteClickListener);
            // Replaces the adapter created in onCreate. onConnected hands the client to whichever
            // adapter the field holds when the connection completes; if it already has, so does this.
            mPlaceArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1,
                    BOUNDS_MOUNTAIN_VIEW, null);
            if (mGoogleApiClient.isConnected()) {
                mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
            }
            autoCompleteTextView.setAdapter(mPlaceArrayAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
