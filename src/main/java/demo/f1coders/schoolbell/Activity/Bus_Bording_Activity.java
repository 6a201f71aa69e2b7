/*
 * Lets a user move a student's stored boarding location on a map, and lists that student's
 * boarding notifications. On creation the activity reads the student ids and the stored
 * coordinates from shared preferences, loads the school logo into the toolbar and posts the ids to
 * the server to fill the list. A tap on the map or a pick from the place search moves the marker,
 * writes the new point into the latitude and longitude fields and opens a confirmation dialog.
 * Confirming posts those fields to the server, and a reply whose Status is Success writes them
 * back as the stored coordinates. The map callbacks, the places client, the dialog and both
 * background tasks share these fields.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import demo.f1coders.schoolbell.Adapter.Adapter_GPS_Notification;
import demo.f1coders.schoolbell.Model.GpsNotificationModel;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as its own listener for the places client, map clicks, long clicks, marker drags and map
 * readiness. Of these, only connection, map click, map readiness and drag end have bodies that do
 * anything.
 */
public class Bus_Bording_Activity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks,
        LocationListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener,
        GoogleMap.OnMapLongClickListener,
        OnMapReadyCallback {
    Boolean isInternetPresent = false;
    PreferenceUtils pref;
    Context context;
    ConnectionDetector cd;
    Dialog dialog;
    LinearLayout gpslocation_id;

    /**
     * Read from preferences in onCreate and sent as post parameters by both background tasks.
     */
    String Studentid,Studentdetailid;

    /**
     * Rectangle passed to the PlaceArrayAdapter constructor as the bounds for place suggestions.
     */
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));

    private GoogleApiClient mGoogleApiClient;
    private static final int GOOGLE_API_CLIENT_ID = 0;
    private AutoCompleteTextView mAutocompleteTextView;
    private PlaceArrayAdapter mPlaceArrayAdapter;
    private GoogleMap googleMap;
    /**
     * Current point: starts as the stored coordinates and is overwritten by each map tap or place
     * pick. The confirm button posts these values, so whatever was chosen last is what gets saved.
     */
    Double latitude, longitude;
    String schoollogoUrl;

    /**
     * Replaced by the notification task, first with an empty list and then with the parsed server
     * reply.
     */
    ArrayList<GpsNotificationModel> arrModelnotificationlist;

    /**
     * Position of the draggable marker placed at the stored location when the map becomes ready.
     */
    static LatLng map_marker;
    /**
     * Last point chosen by a tap or a place pick. It is static, so every instance of this activity
     * shares it.
     */
    static LatLng pickedPoint;
    AutoCompleteTextView autoCompleteTextView;

    private Toolbar toolbar;
    /**
     * Progress spinner shown only while a location update is posted.
     */
    ProgressDialog Mdialog;
    ListView notification_list;
    Boolean internetflag;

    /**
     * Screen size in pixels, captured in onCreate and used by closeapplication to size the
     * confirmation dialog.
     */
    public int screenWidth,screenHeight;
    MapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_bording_location);

        // Supplies the base URL that both background tasks append their endpoint names to.
        pref=new PreferenceUtils(Bus_Bording_Activity.this);

        gpslocation_id=(LinearLayout)findViewById(R.id.gpslocation_id);


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        Mdialog = new ProgressDialog(this);
        notification_list = (ListView) findViewById(R.id.list);

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = getApplicationContext().getSharedPreferences(Config.PREF, 0);


        Studentid= settings.getString("Studentid", "");
        Studentdetailid= settings.getString("Studentdetailid", "");
        System.out.println("Bus Boarding Activity Student Detail ID : "+Studentdetailid.toString());
        System.out.println("Bus Boarding Activity Student Detail ID : "+Studentdetailid.toString());
        System.out.println("Bus Boarding Activity Student ID : "+Studentid.toString());
        // Both keys must hold decimal text when the activity starts, because parseDouble throws
        // NumberFormatException on the empty default.
        String lat= settings.getString("lattitudeString", "");
        String lng= settings.getString("longitudeString", "");

        latitude = Double.parseDouble(lat);
        longitude = Double.parseDouble(lng);

        // getWidth and getHeight return pixel sizes of the default display.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady, which centres on latitude and longitude, so those
        // fields are parsed above before the map is requested.
        mapFragment.getMapAsync(this);

        SharedPreferences  pref = getApplicationContext().getSharedPreferences(Config.PREF, 0);

        schoollogoUrl=pref.getString("schoollogoUrl","");

        toolbar.setTitle("Movement manager");


        setSupportActionBar(toolbar);

        // Opens Gpslocation and closes this screen.
        gpslocation_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Bus_Bording_Activity.this,Gpslocation.class);
                startActivity(intent);
                finish();
            }
        });
        // Loads the logo at a fixed 90 by 90 pixels into a hand-written Target. Only
        // onResourceReady acts: it sets the logo as the action bar icon and shows the up arrow. It
        // depends on setSupportActionBar having run above. A failed load leaves the toolbar with
        // no icon and no up arrow.
        Glide.with(Bus_Bording_Activity.this)
                .load(schoollogoUrl)
                .apply(new RequestOptions()
                        .override(90, 90))
                .into(new Target<Drawable>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop() {
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        getSupportActionBar().setIcon(resource);
                        getSupportActionBar().setHomeButtonEnabled(true);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }


                    @Nullable
                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void setRequest(@Nullable Request request) {

                    }

                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) {

                    }


                    @Override
                    public void onDestroy() {
                    }
                });

        // The argument order must match the task: args[0] is sent as student_details_id and
        // args[1] as student_id.
        if (ConnectionDetector.isNetworkAvailable(Bus_Bording_Activity.this)){
            new asyncnotificationList().execute(Studentdetailid, Studentid);
        }else {
            Toast.makeText(getApplicationContext(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle. Once
        // the client connects, onConnected hands it to the adapter, which cannot fetch suggestions
        // before that.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this).build();

        mAutocompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        // Suggestions are requested only after three characters have been typed.
        mAutocompleteTextView.setThreshold(3);
        mAutocompleteTextView.setOnItemClickListener(mAutocompleteClickListener);
        mPlaceArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1, BOUNDS_MOUNTAIN_VIEW, null);
        mAutocompleteTextView.setAdapter(mPlaceArrayAdapter);
    }

    /**
     * Looks up the tapped suggestion and asks Places for its full details by id. The answer
     * arrives asynchronously in mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            Log.i("tag", "Selected: " + item.description);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
            Log.i("tag", "Fetching details for ID: " + item.placeId);
        }
    };


    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // A failed lookup only logs, leaving the map, fields and dialog untouched.
            if (!places.getStatus().isSuccess()) {
                Log.e("tag", "Place query did not complete. Error: " +
                        places.getStatus().toString());
                return;
            } else {
                // Clearing also removes the stored-location marker, so only the newly picked point
                // stays on the map.
                googleMap.clear();
                // Selecting the first object buffer.
                final Place place = places.get(0);
                CharSequence attributions = places.getAttributions();


                Locale locale = Locale.getDefault();
                Geocoder geoCoder = new Geocoder(Bus_Bording_Activity.this, locale);
                // These two lines set the fields, because the locals of the same name are declared
                // only below. The fields are what the confirm button posts; the later assignments
                // change only the locals.
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;

                double latitude = place.getLatLng().latitude;
                double longitude = place.getLatLng().longitude;
                pickedPoint = new LatLng(latitude, longitude);
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 18f);
                googleMap.animateCamera(center);

                googleMap.addMarker(new MarkerOptions()
                        .position(pickedPoint) );

                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                pickedPoint = new LatLng(latitude, longitude);
                CameraUpdate center1 =
                        CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 18f);
                googleMap.animateCamera(center1);

                // Only the first pick while counterdialog is "0" opens the dialog. It becomes "0"
                // again when a dialog button is pressed or the update task finishes.
                if (counterdialog.equalsIgnoreCase("0")) {
                    counterdialog = "1";
                    closeapplication(Bus_Bording_Activity.this,screenWidth,screenHeight);
                }


            }
        }



    };

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Hands the connected client to the adapter so that typed text can produce suggestions.
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }



    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Taps write straight into the fields, replacing the stored or previously picked point.
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        googleMap.clear();
        Log.d("mapclick", "latLng log: "+longitude+" lat: "+latitude);
        CameraUpdate center =
                CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18f);
        pickedPoint = new LatLng(latitude, longitude);
        googleMap.animateCamera(center);
        googleMap.addMarker(new MarkerOptions()
                    .position(pickedPoint) );

        // This is a synchronous geocoder lookup on the UI thread.
        getAddress();
        // Same gate as the place pick: a tap while a dialog is open moves the marker and fields
        // but does not open a second dialog.
        if (counterdialog.equalsIgnoreCase("0")) {
            counterdialog = "1";
            closeapplication(Bus_Bording_Activity.this,screenWidth,screenHeight);
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Only logs the new position; dragging does not change latitude, longitude or the point
        // the dialog saves.
        Log.d("onMarkerDragEnd", "marker: "+marker.getPosition());


    }


    /**
     * Reverse-geocodes the latitude and longitude fields and writes the first address into the
     * search box. It is called both on a map tap and when the map first becomes ready.
     */
    public void getAddress() {
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // At most one result is requested. With no address found the field is left as it is.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.isEmpty()) {
                return;
            }
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();

            Log.d("address", "address:  " + address);
            // Parts missing from the result are null, and string joining turns each of them into
            // the word null. For example, an address with no postal code ends in ", null".
            String full_address = address + ", " + city + ", " + state + ", " + country + ", " + postalCode;


            Log.d("address", "full_address:  " + full_address);
            autoCompleteTextView.setText(full_address);

            Log.d("LatLongbefor", latitude + " " + longitude);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored for onMapClick and the place callback, which clear the map and add markers to it.
        this.googleMap = googleMap;
        try {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.setOnMarkerDragListener(this);
            googleMap.setOnMapLongClickListener(this);
            googleMap.setOnMapClickListener(this);

            // Starts at zoom 16 on the stored location; taps and picks zoom to 18.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude), 16));

            map_marker = new LatLng(latitude,longitude);
            // The marker is draggable, but drag end only logs, so a drag is never saved.
            googleMap.addMarker(new MarkerOptions().position(map_marker).draggable(true));

            // Fills the text box with the address of the stored location. IOException is caught
            // inside, and an empty geocoder result leaves the box as it is.
            getAddress();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profilemenu, menu);


        // Returning true makes the inflated menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, whatever its id, leads to Nevagation_Activity and closes this screen.
        Intent intent = new Intent(Bus_Bording_Activity.this, Nevagation_Activity.class);
        startActivity(intent);
        finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; the lines after it then open
        // Nevagation_Activity.
        super.onBackPressed();
        Intent intent=new Intent(Bus_Bording_Activity.this,Nevagation_Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * "0" means no confirmation dialog is open and "1" means one is open. It gates both the map
     * tap and the place pick.
     */
    String counterdialog="0";
    /**
     * Builds, shows and returns a non-cancellable confirmation dialog and stores it in the dialog
     * field, which asyncLocationUpdated later dismisses. Since touches outside and the back key
     * cannot close it, only its two buttons or the finished update task can reset counterdialog.
     */
    public Dialog closeapplication(Context context,int width,int height) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_location_application);

        // The button with id btnOk confirms and the one with id btnConnect cancels, despite their
        // variable names.
        Button btnConnect = (Button) dialog.findViewById(R.id.btnOk);
        Button btn_cencle=(Button) dialog.findViewById(R.id.btnConnect);
        btn_cencle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counterdialog="0";
                dialog.dismiss();
                closeapplication(Bus_Bording_Activity.this,screenWidth,screenHeight).dismiss();

            }
        });

        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ConnectionDetector.isNetworkAvailable(Bus_Bording_Activity.this)) {
                    // String joining uses Double.toString, so a latitude of 12.5 is sent as
                    // "12.5". The update task sends these exact strings and stores them on
                    // Success.
                    new asyncLocationUpdated().execute(Studentid, "" + latitude, "" + longitude);
                    Log.d("LatLongafter", latitude + " " + longitude);
                } else {
                    Toast.makeText(getApplicationContext(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
                }
                counterdialog="0";
                dialog.dismiss();
                closeapplication(Bus_Bording_Activity.this,screenWidth,screenHeight).dismiss();
            }
        });
        // Gravity is set before show so that the dialog opens centred.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        if (dialog != null) {
            if (!dialog.isShowing())
                dialog.show();
        }

        // Width is eight ninth-points-seven of the screen and height is a 3.6th of it. For
        // example, on a 1080 by 1920 screen, 1080 / 9.7 * 8 is about 890.7, which becomes 890, and
        // 1920 / 3.6 is about 533.3, which becomes 533.
        dialog.getWindow().setLayout((int) (((width / 9.7) * 8)),
                (int) (height / 3.6));
        return dialog;
    }


    /**
     * Makes a real HTTP request, so it must run off the main thread, where Android rejects network
     * calls. Only a 200 reply counts as working, and an IOException leaves the result false. The
     * result is also kept in internetflag.
     */
    public boolean isInternetWorking() {
        boolean succeeded = false;
        try {
            HttpURLConnection urlc = (HttpURLConnection) (new URL("https://google.com").openConnection());
            // The 10000 ms limit covers only the connect phase; no read timeout is set.
            urlc.setConnectTimeout(10000);
            urlc.connect();
            if (urlc.getResponseCode() == 200) {
                succeeded = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        internetflag= succeeded;
        return succeeded;
    }





    /**
     * Posts the chosen point for the student. The arguments are student id, latitude text and
     * longitude text, in that order.
     */
    class asyncLocationUpdated extends AsyncTask<String, Integer, String> {
        /**
         * Stays empty unless the reply parses. Any exception, including a missing Status key,
         * therefore leads to the Invalid toast.
         */
        String flag = "";

        protected void onPreExecute() {
            super.onPreExecute();
            Mdialog.setMessage("Location Updated....");
            Mdialog.show();
        }

        protected String doInBackground(String... args) {
            try {

                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl() + "Update_latlng";


                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("student_id", args[0]));

                nameValuePairs.add(new BasicNameValuePair("lat", args[1]));
                nameValuePairs.add(new BasicNameValuePair("lng", args[2]));

                Log.d("parameter", "" + nameValuePairs);

                // The response must be a JSON object holding a "Status" string.
                String jsonStr = sh.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);
                Log.d("parameter", "" + jsonStr);

                // A null or non-JSON reply throws here and is caught below, leaving flag empty.
                JSONObject json_data = new JSONObject(jsonStr);
                flag = json_data.getString("Status");
                // A confirmed move becomes the stored home that this screen and Gpslocation read.
                if (flag.equalsIgnoreCase("Success")) {
                    getApplicationContext().getSharedPreferences(Config.PREF, 0).edit().putString("lattitudeString", args[1])
                            .putString("longitudeString", args[2]).apply();
                }


            } catch (Exception e) {
                e.printStackTrace();

            }

            return null;
        }

        /**
         * Runs on the UI thread. It closes both the spinner and the confirmation dialog and resets
         * counterdialog so the next tap or pick can ask again.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Mdialog.dismiss();
            dialog.dismiss();
            counterdialog="0";
            closeapplication(Bus_Bording_Activity.this, screenWidth, screenHeight).dismiss();
            if (flag.equalsIgnoreCase("Success")) {

                Toast.makeText(getApplicationContext(), "Location Updated Successfully !", Toast.LENGTH_SHORT).show();


            } else {
                Toast.makeText(getApplicationContext(), "Invalid ...", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches the student's boarding notifications and shows them in the list. The arguments are
     * student detail id, then student id.
     */
    class asyncnotificationList extends AsyncTask<String, Integer, String> {
        /**
         * This field hides the activity's confirmation dialog field, so inside this task dialog
         * always means the loading spinner.
         */
        ProgressDialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Bus_Bording_Activity.this);
            dialog.show();
            dialog.setMessage("Loading");
            // A fresh empty list is set before the fetch, so if the request throws before parsing,
            // the adapter is still given a list rather than leftover data.
            arrModelnotificationlist = new ArrayList<>();
        }

        protected String doInBackground(String... args) {
            try {
                ServiceHandler serviceClient = new ServiceHandler();
                String final_url = pref.getBaseUrl() + "Bus_boarding_location";
                System.out.println("Bus Boarding Activity Final URL : "+final_url.toString());
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();

                nameValuePairs.add(new BasicNameValuePair("student_details_id", args[0]));
                nameValuePairs.add(new BasicNameValuePair("student_id", args[1]));

                // The raw reply goes to ParseData, which turns it into the model list used by the
                // adapter.
                String jsonStr = serviceClient.makeServiceCallString(final_url, ServiceHandler.POST, nameValuePairs);
                System.out.print("jsonresult"+jsonStr);
                ParseData parseData = new ParseData();
                arrModelnotificationlist = parseData.getarrgpsnotificationList(jsonStr);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // Built on the UI thread after the fetch, using one row_notification row per model
            // item.
            Adapter_GPS_Notification adapter_gps_notification = new Adapter_GPS_Notification(Bus_Bording_Activity.this, R.layout.row_notification, arrModelnotificationlist);
            notification_list.setAdapter(adapter_gps_notification);
        }
    }


}
