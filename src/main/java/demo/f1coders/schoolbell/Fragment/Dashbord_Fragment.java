/*
 * Builds the student dashboard screen. It fills the header from values in shared preferences,
 * fetches events into a swiping gallery pager and loads recent notifications into a scrolling
 * marquee line. Module tiles are hidden from a server module list. That list is fetched through
 * callWS until a preference flag is set, and after that it is read back from the local database
 * cache. Each tile click swaps the activity's content frame, or opens an activity, and updates the
 * host's toolbar title, static position and drawer check. The pager advances itself through a
 * Timer that posts to a main-thread Handler; the timer starts after events load and is cancelled
 * in onDestroyView.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Activity.Bus_Bording_Activity;
import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Adapter.HomeofferAdapter;
import demo.f1coders.schoolbell.Model.ModelEventList;
import demo.f1coders.schoolbell.Model.ModelModuleHideShow;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Dashbord_Fragment extends Fragment {


    /**
     * Dashboard tiles: each gets a click listener in onCreateView, and hideItem sets one to GONE
     * when its module is reported with status "0".
     */
    LinearLayout Daily_Time_Table, Attendance, Home_Work, Study_Material, Grooming_Report, Transport, extracuricularid,
            holidayid, feesid,marquelayoutid;
    Toolbar toolbar;
    TextView morqueid;
    NavigationView navigationView;
    LinearLayout filter_lay;
    /**
     * Both come from shared preferences in onCreateView: classid and Studentdetailid are sent to
     * getEventList, and Studentdetailid is also the parameter of asyncnotificationList.
     */
    String classid, Studentdetailid;
    /**
     * Written only by isInternetWorking, which mirrors its return value here.
     */
    boolean internetflag;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    DBAdapter db;
    ProgressDialog pd;
    PreferenceUtils pref;
    HomeofferAdapter offerAdapter;
    ViewPager GaleryViewPager;
    ImageView profile_image;
    String studentprofileimages;
    public int screenWidth;
    public int screenHeight;
    /**
     * Holds the timer from the latest setupAutoPager call, so that onDestroyView can cancel it.
     */
    Timer timer;
    /**
     * The marquee text, rebuilt on a background thread by asyncnotificationList and handed to
     * onPostExecute as its result.
     */
    String MarqueNotificationstring;

    /**
     * The five lists are passed to HomeofferAdapter when it is built and are then filled in place.
     * The code makes the pager show new content by calling notifyDataSetChanged after filling
     * them, not by building a new adapter.
     */
    ArrayList<String> imgList=new ArrayList<>();
    ArrayList<String> eventTitleList=new ArrayList<>();
    ArrayList<String> startDateList=new ArrayList<>();
    ArrayList<String> endDateList=new ArrayList<>();
    ArrayList<String> event_idList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View v = inflater.inflate(R.layout.dashbord_fragment, container, false);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        db = new DBAdapter(getActivity());

        pref = new PreferenceUtils(getActivity());
        Log.d("Baseuerl", pref.getBaseUrl());

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        TextView studentname=v.findViewById(R.id.studentnameid);
        TextView classandsection=v.findViewById(R.id.class_and_devision);
        TextView schoolname=v.findViewById(R.id.Schoolnameid);

        GaleryViewPager=v.findViewById(R.id.Galleryviewpager);
        // The adapter starts with empty lists, so the pager stays empty until the event request
        // succeeds.
        offerAdapter=new HomeofferAdapter(getActivity(),imgList,eventTitleList,startDateList,endDateList,event_idList);
        GaleryViewPager.setAdapter(offerAdapter);

        marquelayoutid=(LinearLayout)v.findViewById(R.id.marquelayoutid);

        // A missing key reads as "". With class "5" and section "A" the header reads "Class  5 (A)
        // ", and with neither stored it reads "Class  () ".
        SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences(Config.PREF,
                Context.MODE_PRIVATE);
        classid = sp.getString("Studentclassid", "");
        Studentdetailid=sp.getString("Studentdetailid", "");
        String schooNmae=sp.getString("Schoolname","");
        schoolname.setText(""+schooNmae);
        String SudentName=sp.getString("studentname", "");
        studentname.setText(""+SudentName);
        String Studentclass=sp.getString("Studentclass","");
        String StudentSection=sp.getString("Studentsection","");
        classandsection.setText("Class  "+Studentclass+" ("+StudentSection+") ");

        String imagestring=sp.getString("Studentprofileimages","");

        // Spaces are encoded so that the path loads as a URL, e.g. "img/a b.jpg" becomes
        // "img/a%20b.jpg". The encoded form is also stored through PreferenceUtils.
        studentprofileimages=imagestring.replaceAll(" ","%20");
        Log.d("Studentdetaliid", Studentdetailid);

        pref.setProfileImage(studentprofileimages);

        Daily_Time_Table = (LinearLayout) v.findViewById(R.id.Daily_Time_Table);
        Attendance = (LinearLayout) v.findViewById(R.id.Attendance);
        Home_Work = (LinearLayout) v.findViewById(R.id.Home_Work);
        Study_Material = (LinearLayout) v.findViewById(R.id.Study_Material);
        Grooming_Report = (LinearLayout) v.findViewById(R.id.Grooming_Report);
        Transport = (LinearLayout) v.findViewById(R.id.Transport);
        extracuricularid=(LinearLayout)v.findViewById(R.id.extracuricularid);
        holidayid=(LinearLayout)v.findViewById(R.id.holidayid);
        feesid=(LinearLayout)v.findViewById(R.id.feesid);
        morqueid=(TextView)v.findViewById(R.id.morqueid);
        // A TextView's marquee only scrolls while the view is selected, so this keeps the
        // notification line moving without focus.
        morqueid.setSelected(true);
        // These casts require the host activity to be Nevagation_Activity; any other host throws
        // ClassCastException here.
        toolbar = ((Nevagation_Activity) getActivity()).toolbar;
        navigationView = ((Nevagation_Activity) getActivity()).navigationView;
        filter_lay = ((Nevagation_Activity) getActivity()).filter_lay;
        profile_image=(ImageView)v.findViewById(R.id.profile_image);

        // The event request runs only when a network is available. The progress dialog opened here
        // is dismissed in the failure callback and in both status branches of the success
        // callback.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {

            pd = new ProgressDialog(getActivity());
            pd.setMessage("loading");
            pd.show();

            // Retrofit 1 delivers these callbacks on the main thread, so the adapter and the
            // Handler in setupAutoPager are created and touched on the UI thread.
            APIService.createServiceForWS(WSApi.class, getActivity()).getEventList(classid,Studentdetailid, new Callback<ModelEventList>() {
                @Override
                public void success(ModelEventList model, Response response) {
                    if(model!=null){
                        String responsestatus=model.getStatus();
                        // Only the exact status "Success" refreshes the lists; any other status
                        // closes the dialog and leaves the pager as it was.
                        if(responsestatus.equals("Success")){

                            int sizeOfLogos = model.getData().getEvents().size();
                            // All five lists receive one entry per event, so index i refers to the
                            // same event in each list. Any new field must be added in this same
                            // loop. They replace the events of an earlier view.
                            imgList.clear();
                            eventTitleList.clear();
                            startDateList.clear();
                            endDateList.clear();
                            event_idList.clear();
                            for (int i = 0; i < sizeOfLogos; i++) {

                               imgList.add(model.getData().getEvents().get(i).getDefault_image_path());
                               eventTitleList.add(model.getData().getEvents().get(i).getEvent_title());
                               startDateList.add(model.getData().getEvents().get(i).getEvent_start_date());
                                endDateList.add(model.getData().getEvents().get(i).getEvent_end_date());
                                event_idList.add(model.getData().getEvents().get(i).getEvent_id());

                            }
                            // Called once after all five lists are filled, so that the adapter
                            // never sees lists of different lengths.
                            offerAdapter.notifyDataSetChanged();
                            // A view already gone gets no timer, since nothing would cancel it.
                            if (getView() != null) {
                                setupAutoPager();
                            }
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }else {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }

                        }

                    }



                }

                @Override
                public void failure(RetrofitError error) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }

                }
            });

        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        // The notification request is gated separately. Studentdetailid becomes params[0] of
        // asyncnotificationList's doInBackground.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {

            new asyncnotificationList().execute(Studentdetailid);

        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        System.out.println("DashboardFragment");
        // An empty menu flag means the module list has not yet been fetched and cached, so callWS
        // fetches it. Otherwise each cached row is parsed and every module with status "0" has its
        // tile hidden.
        if (pref.getMenuCalled().equals("")) {
            callWS();
        } else {
            db.open();
            Cursor c = db.getMenuData();
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    do {
                        try {
                            Gson gson = new Gson();

                            // Each row holds a whole ModelModuleHideShow serialized by callWS. A
                            // row that fails to parse is skipped by the empty catch, and the rows
                            // after it are still read.
                            ModelModuleHideShow modelModuleHideShow = gson.fromJson(c.getString(c.getColumnIndex("menu_json")), ModelModuleHideShow.class);
                            for (int i = 0; i < modelModuleHideShow.getData().getModule_list().size(); i++) {
                                if (modelModuleHideShow.getData().getModule_list().get(i).getModule_status().equals("0")) {

                                    hideItem(modelModuleHideShow.getData().getModule_list().get(i).getModule_name());
                                }

                            }


                        } catch (Exception e) {
                        }

                    } while (c.moveToNext());
                }
            }
            db.close();
        }

        // Tapping the marquee opens the notification screen and selects drawer item 13, in the
        // same way as the tile listeners below.
        marquelayoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new Notification_Fragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame, fragment);
                ft.commit();
                toolbar.setTitle("Notification");
                Nevagation_Activity.CustiomPosition = 13;
                navigationView.getMenu().getItem(13).setChecked(true);
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });

        // The stored path can be empty or the literal text "null" rather than a real path, so those
        // values are skipped and the layout's own image is kept.
        if(!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")){

            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into(profile_image);

        }

        // Each tile listener follows the same pattern. It replaces the content of R.id.frame, sets
        // the toolbar title, stores the screen index in the static
        // Nevagation_Activity.CustiomPosition, checks the drawer item at that same index and hides
        // the host's filter layout. The index and the drawer item must change together.
        Daily_Time_Table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new Daily_Time_Table_Fragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frame, fragment);
                ft.commit();
                toolbar.setTitle("Daily time table");
                Nevagation_Activity.CustiomPosition = 1;

                navigationView.getMenu().getItem(1).setChecked(true);
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });

        Attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new Attendance_Fragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frame, fragment);
                ft.commit();
                toolbar.setTitle("Attendance");
                Nevagation_Activity.CustiomPosition = 2;
                navigationView.getMenu().getItem(2).setChecked(true);
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        Home_Work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new Homework_Fragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frame, fragment);
                ft.commit();
                toolbar.setTitle("Homework");
                Nevagation_Activity.CustiomPosition = 4;
                navigationView.getMenu().getItem(4).setChecked(true);
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });

        Study_Material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new Study_Material_Fragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frame, fragment);
                ft.commit();
                toolbar.setTitle("Study material");
                Nevagation_Activity.CustiomPosition = 5;
                navigationView.getMenu().getItem(5).setChecked(true);
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        Grooming_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new Grooming_Report_Fragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frame, fragment);
                ft.commit();
                toolbar.setTitle("Grooming report");
                Nevagation_Activity.CustiomPosition = 9;
                navigationView.getMenu().getItem(9).setChecked(true);
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        // Transport starts Bus_Bording_Activity instead of replacing the frame, but it still
        // updates the toolbar, position 15 and the drawer check.
        Transport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tran=new Intent(getActivity(), Bus_Bording_Activity.class);
                startActivity(tran);
                toolbar.setTitle("Bus boarding loc");
                Nevagation_Activity.CustiomPosition = 15;
                navigationView.getMenu().getItem(15).setChecked(true);
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });

        extracuricularid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new Extra_curricular_Fragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame, fragment);
                ft.commit();
                toolbar.setTitle("Extra curricular");
                // Checks drawer item 4, the same index that the Homework tile uses.
                Nevagation_Activity.CustiomPosition = 4;
                navigationView.getMenu().getItem(4).setChecked(true);
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        holidayid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new Holiday_List_Fragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame, fragment);
                ft.commit();
                toolbar.setTitle("Holiday list");
                Nevagation_Activity.CustiomPosition = 12;
                navigationView.getMenu().getItem(12).setChecked(true);
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        feesid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile opens the exam timetable at position 7, and hideItem hides it for the
                // module name "Exam_TimeTable".
                Fragment fragment = new Exam_Time_Table_Fragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame,  fragment);
                ft.commit();
                toolbar.setTitle("Exam time table");
                Nevagation_Activity.CustiomPosition = 7;
                navigationView.getMenu().getItem(7).setChecked(true);
                filter_lay.setVisibility(View.INVISIBLE);
            }
        });

        return v;
    }

    /**
     * The auto-paging timer drives this view's pager only, so it stops with the view; a new view
     * starts its own once its events load.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Runs on a Timer thread that fires first after 5000 ms and then every 5000 ms. Each tick
     * posts Update to a Handler, because the ViewPager may only be changed on the main thread.
     * Update moves to currentPage with animation and then increments it, so the first tick shows
     * page 0, the next page 1, and so on. The counter wraps to 0 only after it reaches
     * Integer.MAX_VALUE. Exceptions are swallowed, so a failed setup leaves the pager static.
     */
    private void setupAutoPager() {
        try {
            Log.e("TAG", "NVD-INSIDE SETUP AUTOPAGER");
            // new Handler() binds to the calling thread's looper; both callers run on the main
            // thread.
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    GaleryViewPager.setCurrentItem(currentPage, true);
                    if (currentPage == Integer.MAX_VALUE) {
                        currentPage = 0;
                    } else {
                        currentPage++;
                    }

                }
            };
            // Each call creates a fresh Timer and overwrites the field; onDestroyView cancels
            // whatever timer the field holds.
            timer = new Timer(); // This will create a new Thread
            timer.schedule(new TimerTask() { // task to be scheduled

                @Override
                public void run() {
                    // This runs on the timer's own thread, so it only posts the page change and
                    // does no UI work itself.
                    handler.post(Update);
                }
            }, 5000, 5000);

        } catch (Exception e) {
        }
    }



    /**
     * Connects to the URL and returns true only for HTTP 200. Any IOException, including the
     * 10-second connect timeout, gives false. The result is also copied into internetflag. It
     * blocks on network I/O, and Android forbids that on the main thread, so it must be called
     * from a background thread.
     */
    public boolean isInternetWorking() {

        boolean success = false;

        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == 200;

        } catch (IOException e) {
            e.printStackTrace();
        }

        internetflag = success;

        return success;

    }
    /**
     * The next page index for the auto pager. It lives on the fragment, so it carries across timer
     * ticks.
     */
    private int currentPage=0;

    /**
     * Another way to load events: it POSTs class_id to the base URL plus "get_all_events" and
     * parses the JSON by hand. Unlike the Retrofit path, it appends to the five lists without
     * clearing them first. Its onPostExecute refreshes the adapter and starts the auto pager.
     */
    class asyncAlleventList extends AsyncTask<String, Integer, String> {
        String Status = "";

        @Override
        protected void onPreExecute() {

            // This replaces the shared pd field, which onPostExecute dismisses.
            pd = new ProgressDialog(getActivity());
            pd.setMessage("loading");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                MarqueNotificationstring="";

                // Creating service handler class instance
                ServiceHandler sh = new ServiceHandler();

                // Making a request to url and getting response
                String url = pref.getBaseUrl()+"get_all_events";

                System.out.println("Notification Final URL : " + url.toString());


                ArrayList<NameValuePair> bodyparameter = new ArrayList<NameValuePair>();

                bodyparameter.add(new BasicNameValuePair("class_id",params[0]));

                String jsonStr = sh.makeServiceCallString(url,  ServiceHandler.POST,bodyparameter);

                Log.d("NotificationAudio", jsonStr);

                // If "Status", "Data" or "events" is missing, the exception ends parsing in the
                // catch. Events appended before the failure stay in the lists, and Status keeps
                // whatever value it had reached.
                JSONObject json = new JSONObject(jsonStr);
                Status = json.getString("Status");

                JSONObject data = json.getJSONObject("Data");
                JSONArray studentdetails = data.getJSONArray("events");
                // getString throws on a missing field, so one bad event stops the loop partway
                // through that event. Lists appended earlier in that iteration end up one entry
                // longer than the rest.
                for (int i = 0; i < studentdetails.length(); i++) {

                    JSONObject studentjson = studentdetails.getJSONObject(i);
                    String eventad_image=studentjson.getString("default_image_path");

                    imgList.add(eventad_image);

                    System.out.println("The Length is...."+studentjson.getString("event_title"));
                    eventTitleList.add(studentjson.getString("event_title"));
                    startDateList.add(studentjson.getString("event_start_date"));
                    endDateList.add(studentjson.getString("event_end_date"));
                    event_idList.add(studentjson.getString("event_id"));

                    System.out.println("The Length is...."+eventTitleList.get(i).toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("TAG", "NVD-Status before return : " + Status + " , " + eventTitleList.size());
            return Status;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e("TAG", "NVD-Status after return : " + result);
            Log.e("TAG", "NVD-INSIDE ONPOST : " + eventTitleList.size());
            // Dismissal is wrapped so that a dialog whose window has already gone cannot crash the
            // post step.
            try {
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                offerAdapter.notifyDataSetChanged();
                setupAutoPager();
            } catch (Exception e) {
            }
        }


    }

    /**
     * POSTs student_details_id to the base URL plus "Notification" and builds one marquee string
     * from the message fields. onPostExecute then puts it on the TextView on the main thread.
     */
    class asyncnotificationList extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                MarqueNotificationstring="";

                // Creating service handler class instance
                ServiceHandler sh = new ServiceHandler();

                // Making a request to url and getting response
                String url = pref.getBaseUrl()+"Notification";

                System.out.println("Notification Final URL : " + url.toString());


                ArrayList<NameValuePair> bodyparameter = new ArrayList<NameValuePair>();

                bodyparameter.add(new BasicNameValuePair("student_details_id",params[0]));

                String jsonStr = sh.makeServiceCallString(url,  ServiceHandler.POST,bodyparameter);

                Log.d("NotificationAudio", "Notificaation == "+jsonStr);

                JSONObject json = new JSONObject(jsonStr);

                JSONObject data = json.getJSONObject("Data");
                JSONArray studentdetails = data.getJSONArray("notification");

                // Only the first ten notifications go into the marquee
                for (int i = 0; i < studentdetails.length(); i++) {

                    // The loop still visits every entry, but only indices 0 to 9 are read.
                    // Messages "A" and "B" give "    * A    * B". An empty message clears
                    // everything gathered so far, so "A", "", "C" gives "    * C".
                    if(i<=9){

                        JSONObject studentjson = studentdetails.getJSONObject(i);
                        String morqueeMessage = studentjson.getString("message");

                        if (morqueeMessage.toString().equals("")) {
                            MarqueNotificationstring = "";

                        } else {
                            MarqueNotificationstring = MarqueNotificationstring+ "    * "+morqueeMessage.toString();

                        }
                    }

                }

            } catch (Exception e) {
                // After a failure the string keeps whatever was built before it, or "" if the
                // failure came before the loop.
                e.printStackTrace();
            }
            return MarqueNotificationstring;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            morqueid.setText(result);

        }


    }

    /**
     * Maps a server module name to its tile and removes that tile from the layout with GONE. Names
     * not listed here are ignored, and matching is case-sensitive.
     */
    private void hideItem(String itemCall) {

        switch (itemCall) {

            case "Daily_Timetable":
                Daily_Time_Table.setVisibility(View.GONE);
                break;
            case "Attendance":
                Attendance.setVisibility(View.GONE);
                break;

            case "Homework":
                Home_Work.setVisibility(View.GONE);
                break;

            case "Study_Material":
                Study_Material.setVisibility(View.GONE);
                break;

            case "Grooming_Report":
                Grooming_Report.setVisibility(View.GONE);
                break;

            case "Transport":
                Transport.setVisibility(View.GONE);
                break;

            case "Extra_Curricular":
                extracuricularid.setVisibility(View.GONE);
                break;
            case "Holiday_List":
                holidayid.setVisibility(View.GONE);
                break;
            case "Exam_TimeTable":
                feesid.setVisibility(View.GONE);
                break;



        }
    }


    /**
     * Fetches the module list for the stored school id. On status "Success" it writes the whole
     * response as JSON to the database, but only when db.checkData() returns false. It then hides
     * every module with status "0" and sets the menu flag to "1", so later dashboard views read
     * the cache and no longer call the server.
     */
    public void callWS() {

        APIService.createService(WSApi.class, getActivity()).getModuleList(pref.getSchoolId(), new Callback<ModelModuleHideShow>() {
            @Override
            public void success(ModelModuleHideShow modelMainOffer, Response response) {
                if (modelMainOffer.getStatus().equals("Success")) {
                    db.open();
                    Gson gson = new Gson();
                    if (!db.checkData()) {
                        db.insertMenuJson(gson.toJson(modelMainOffer, ModelModuleHideShow.class));
                    }
                    db.close();
                    for (int i = 0; i < modelMainOffer.getData().getModule_list().size(); i++) {
                        if (modelMainOffer.getData().getModule_list().get(i).getModule_status().equals("0")) {
                            hideItem(modelMainOffer.getData().getModule_list().get(i).getModule_name());
                        }
                    }
                    // Set only after a successful response, so the next view reads the cache
                    // instead of calling the server again.
                    pref.setMenuCalled("1");
                }
            }

            // A failed request leaves the flag empty, so the next dashboard view calls callWS
            // again.
            @Override
            public void failure(RetrofitError error) {

            }
        });

    }
}
