/*
 * Builds the student dashboard screen. Profile values from shared preferences fill the header and
 * the Picasso-loaded photo. A Retrofit call fills the event lists that the ViewPager adapter
 * shares, and the pager then pages itself every five seconds. An AsyncTask fetches notifications
 * into a scrolling marquee line. The module grid comes from either a network call (callWS) or a
 * menu JSON cached in the local database, chosen by a "menu called" preference. The progress
 * dialog `pd` and the `timer` field are shared between the event request and onDestroyView, which
 * stops both when the view goes.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Adapter.HomeofferAdapter;
import demo.f1coders.schoolbell.Adapter.RecyclerAdapter;
import demo.f1coders.schoolbell.Model.HomepageModuleDTO;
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

/**
 * Casts its host activity to Nevagation_Activity for the toolbar, drawer and grid adapter, so it
 * only works inside that activity; any other host throws ClassCastException.
 */
public class Dashbord_Fragment1 extends Fragment {

    private RecyclerAdapter adapter;
    private GridLayoutManager layoutManager;
    public int screenHeight, screenWidth;
    TextView morqueid;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    Toolbar toolbar;
    NavigationView navigationView;
    boolean internetflag;
    LinearLayout filter_lay;
    PreferenceUtils pref;
    String classid;
    LinearLayout IDCard, disipline, result, circulars, Transport, Home_Work, Attendance, fee, notification;
    RecyclerView recyclerview;
    String Studentdetailid;
    String studentprofileimages;
    String MarqueNotificationstring;
    ProgressDialog pd;
    DBAdapter db;
    ImageView profile_image;

    /**
     * These five lists run in parallel: index i in each describes the same event, so the third
     * event is imgList.get(2), eventTitleList.get(2) and so on. The same list objects are handed
     * to HomeofferAdapter, so they must be changed in place and never reassigned, or the pager
     * would keep showing the old lists.
     */
    ArrayList<String> imgList = new ArrayList<String>();
    ArrayList<String> eventTitleList = new ArrayList<String>();
    ArrayList<String> startDateList = new ArrayList<String>();
    ArrayList<String> endDateList = new ArrayList<String>();
    ArrayList<String> event_idList = new ArrayList<String>();
    HomeofferAdapter offerAdapter;
    ViewPager GaleryViewPager;
    Timer timer;
    LinearLayout marquelayoutid;
    /**
     * Grid items are cleared when a view is created, and each build of the menu (network or
     * database) then appends to this list.
     */
    ArrayList<HomepageModuleDTO> homeDTOList = new ArrayList<HomepageModuleDTO>();
    private int currentPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.dashbord_fragment1, container, false);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        db = new DBAdapter(getActivity());


        pref = new PreferenceUtils(getActivity());
        Log.d("Baseuerl", pref.getBaseUrl());
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        TextView studentname, classAnddevision, Schoolname;

        studentname = (TextView) view.findViewById(R.id.studentnameid);
        classAnddevision = (TextView) view.findViewById(R.id.class_and_devision);
        Schoolname = (TextView) view.findViewById(R.id.Schoolnameid);


        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);

        // Three columns, so seven modules lay out as rows of 3, 3 and 1.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);

        GaleryViewPager = (ViewPager) view.findViewById(R.id.Galleryviewpager);
        offerAdapter = new HomeofferAdapter(getActivity(), imgList, eventTitleList, startDateList, endDateList, event_idList);
        GaleryViewPager.setAdapter(offerAdapter);

        marquelayoutid = (LinearLayout) view.findViewById(R.id.marquelayoutid);

        // Every key falls back to an empty string, so a missing value shows blank text; a class of
        // "5" and section "A" gives the label "Class  5 (A) ".
        SharedPreferences prefsCleint = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = prefsCleint.getString("Studentclassid", "");
        Studentdetailid = prefsCleint.getString("Studentdetailid", "");
        Schoolname.setText("" + prefsCleint.getString("Schoolname", ""));

        studentname.setText("" + prefsCleint.getString("studentname", ""));
        classAnddevision.setText("Class  " + prefsCleint.getString("Studentclass", "") + " (" + prefsCleint.getString("Studentsection", "") + ") ");
        studentprofileimages = prefsCleint.getString("Studentprofileimages", "");
        // Only spaces are encoded so the path works as a URL for Picasso: "my photo.jpg" becomes
        // "my%20photo.jpg". Other characters pass through unchanged.
        studentprofileimages = studentprofileimages.replaceAll(" ", "%20");
        Log.d("Studentdetaliid", Studentdetailid);

        // Stores the encoded image URL in preferences, not the raw one read above.
        pref.setProfileImage(studentprofileimages);

        morqueid = (TextView) view.findViewById(R.id.morqueid);
        // A TextView set to marquee only scrolls while it is selected or focused, so selecting it
        // starts the notification ticker.
        morqueid.setSelected(true);

        toolbar = ((Nevagation_Activity) getActivity()).toolbar;
        navigationView = ((Nevagation_Activity) getActivity()).navigationView;
        filter_lay = ((Nevagation_Activity) getActivity()).filter_lay;

        profile_image = (ImageView) view.findViewById(R.id.profile_image);

        // The loading dialog is shown only when a request actually goes out. It is dismissed in
        // either success branch, in failure, or in onDestroyView.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("loading");
            pd.show();

            WSApi ws = APIService.createServiceForWS(WSApi.class, getActivity());
            // The request sends the class id and student detail id read from preferences above.
            // Retrofit 1 delivers callbacks on the main thread, so the lists and the adapter are
            // touched from the UI thread here.
            ws.getEventList(classid, Studentdetailid, new Callback<ModelEventList>() {
                @Override
                public void success(ModelEventList model, Response response) {

                    if (model != null) {
                        if (model.getStatus().equals("Success")) {
                            // The events replace those of an earlier view in the lists the pager
                            // adapter already holds, so the adapter sees them after the notify
                            // call below.
                            imgList.clear();
                            eventTitleList.clear();
                            startDateList.clear();
                            endDateList.clear();
                            event_idList.clear();
                            // An empty event list leaves all five lists cleared, so the pager
                            // shows no pages and, with no events, paging has nothing to move.
                            for (int i = 0; i < model.getData().getEvents().size(); i++) {

                                imgList.add(model.getData().getEvents().get(i).getDefault_image_path());
                                eventTitleList.add(model.getData().getEvents().get(i).getEvent_title());
                                startDateList.add(model.getData().getEvents().get(i).getEvent_start_date());
                                endDateList.add(model.getData().getEvents().get(i).getEvent_end_date());
                                event_idList.add(model.getData().getEvents().get(i).getEvent_id());
                            }
                            offerAdapter.notifyDataSetChanged();
                            // Auto-paging starts only once events have arrived, so an empty pager
                            // never gets a timer.
                            // A view already gone gets no timer, since nothing would cancel it.
                            if (getView() != null) {
                                setupAutoPager();
                            }
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        } else {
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

        // The student detail id becomes params[0] of the notification task.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            new asyncnotificationList().execute(Studentdetailid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }




        System.out.println("DashboardFragmentOne");


        homeDTOList.clear();
        // An empty flag means the module list has never been stored by a successful callWS, so it
        // is fetched. Any other value means the cached JSON in the database is used, and no
        // network call is made for the grid.
        if(pref.getMenuCalled().equals("")) {
            callWS();
        }else {

            db.open();
            Cursor cursor = db.getMenuData();
            // Each row holds one serialized ModelModuleHideShow. A row that fails to parse is
            // skipped by the empty catch. The adapter is rebuilt after every row, so the last one
            // set holds the visible modules of all rows read so far.
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    do {

                        try {
                            Gson gson = new Gson();
                            ModelModuleHideShow roomBean = gson.fromJson(cursor.getString(cursor.getColumnIndex("menu_json")), ModelModuleHideShow.class);
                            for (int i = 0; i < roomBean.getData().getModule_list().size(); i++) {
                                // The comparison is exact and case-sensitive: only "Yes" puts a
                                // module on the grid, and "yes" or "Y" leave it out.
                                if (roomBean.getData().getModule_list().get(i).getModule_show_homepage().equals("Yes")) {
                                    HomepageModuleDTO model = new HomepageModuleDTO(roomBean.getData().getModule_list().get(i).getModule_name(), roomBean.getData().getModule_list().get(i).getModule_desc(), roomBean.getData().getModule_list().get(i).getModule_app_icon_android());
                                    homeDTOList.add(model);
                                }
                            }
                            adapter = new RecyclerAdapter(homeDTOList, ((Nevagation_Activity) getActivity()));
                            recyclerview.setAdapter(adapter);

                        } catch (Exception e) {
                        }

                    } while (cursor.moveToNext());
                }
            }
            db.close();
        }


        // Both an empty path and the literal text "null" skip loading, leaving the layout's own
        // image. Otherwise the profile placeholder shows until Picasso finishes.
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")) {
            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into(profile_image);
        }

        return view;
    }

    /**
     * The auto-paging timer drives this view's pager only, so it stops with the view; a new view
     * starts its own once its events load. The loading dialog goes too while its window is still
     * there, so an answer that comes later finds it no longer showing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * The Handler is created on the calling thread, the main thread here, so Update runs on the UI
     * thread even though the Timer fires on its own background thread. The first move comes 5000
     * ms after the call, then one every 5000 ms. ViewPager clamps an index past the last page, so
     * paging stops at the last event rather than wrapping. Any exception while setting up is
     * swallowed and leaves no timer running.
     */
    private void setupAutoPager() {
        try {
            Log.e("TAG", "NVD-INSIDE SETUP AUTOPAGER");
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    GaleryViewPager.setCurrentItem(GaleryViewPager.getCurrentItem() + 1, true);
                }
            };

            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 5000, 5000);
        } catch (Exception e) {
        }
    }

    /**
     * Opens a real HTTP connection on the calling thread, so it must run off the main thread. It
     * blocks for up to 10000 ms while connecting. Only a 200 response counts as working. Any
     * IOException gives false, and the result is also stored in internetflag.
     */
    public boolean isInternetWorking() {

        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(10000);
            urlc.connect();
            if (urlc.getResponseCode() == 200) {
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        internetflag = success;

        return success;

    }


    private void hideItem(String value) {
        switch (value) {
            case "IDCard":
                IDCard.setVisibility(View.GONE);
                break;
            case "Discipline":
                disipline.setVisibility(View.GONE);
                break;
            case "Result":
                result.setVisibility(View.GONE);
                break;
            case "Circulars":
                circulars.setVisibility(View.GONE);
                break;
            case "Transport":
                Transport.setVisibility(View.GONE);
                break;
            case "Homework":
                Home_Work.setVisibility(View.GONE);
                break;
            case "Attendance":
                Attendance.setVisibility(View.GONE);
                break;
            case "Fees":
                fee.setVisibility(View.GONE);
                break;
            case "Notification":
                notification.setVisibility(View.GONE);
                break;
        }
    }



    /**
     * Fetches notifications in the background and shows them as one marquee string. The string is
     * built in the shared MarqueNotificationstring field, and onPostExecute hands it to the
     * marquee view on the main thread.
     */
    class asyncnotificationList extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                MarqueNotificationstring = "";
                ServiceHandler sh = new ServiceHandler();

                // The endpoint is the stored base URL with "Notification" appended, sent as a POST
                // with a single student_details_id parameter.
                String finalurl = pref.getBaseUrl() + "Notification";
                System.out.println("Notification Final URL : " + finalurl.toString());
                ArrayList<NameValuePair> requestparemeters = new ArrayList<NameValuePair>();
                requestparemeters.add(new BasicNameValuePair("student_details_id", params[0]));

                String jsonstr = sh.makeServiceCallString(finalurl, ServiceHandler.POST, requestparemeters);
                Log.d("NotificationAudio", "Notificaation == " + jsonstr);

                // Expects a body shaped like {"Data":{"notification":[{"message":...}]}}. Any
                // missing key or bad JSON jumps to the catch, and whatever string had been built
                // up to that point is returned.
                JSONObject jsonObject = new JSONObject(jsonstr);

                JSONObject dataObj = jsonObject.getJSONObject("Data");

                JSONArray jsonarray = dataObj.getJSONArray("notification");
                for (int i = 0; i < jsonarray.length(); i++) {

                    // only the first ten notifications go into the marquee
                    if (i <= 9) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String Notifications = jsonobject.getString("message");

                        if (Notifications.toString().equals("")) {
                            MarqueNotificationstring = "";
                        } else {
                            // Each message is prefixed with four spaces and an asterisk, so
                            // messages "A" and "B" give "    * A    * B".
                            MarqueNotificationstring = MarqueNotificationstring + "    * " + Notifications.toString();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return MarqueNotificationstring;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after doInBackground, so setting the marquee text here is
            // allowed.
            morqueid.setText(s);
        }
    }


    /**
     * Loads all events for a class id through ServiceHandler. Unlike the Retrofit path, it appends
     * to the shared pager lists without clearing them first, then starts auto-paging.
     */
    class asyncAlleventList extends AsyncTask<String, Integer, String> {
        String status = "";

        @Override
        protected void onPreExecute() {

            // The dialog is created on the main thread before the background work begins, and it
            // replaces whatever dialog `pd` held before.
            pd = new ProgressDialog(getActivity());
            pd.setMessage("loading");
            pd.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {


            try {
                MarqueNotificationstring = "";
                ServiceHandler sh = new ServiceHandler();

                String finalurl = pref.getBaseUrl() + "get_all_events";
                System.out.println("Notification Final URL : " + finalurl.toString());
                ArrayList<NameValuePair> requestparemeters = new ArrayList<NameValuePair>();
                // The class id is passed as params[0] and posted as class_id to the get_all_events
                // endpoint.
                requestparemeters.add(new BasicNameValuePair("class_id", params[0]));
                String jsonstr = sh.makeServiceCallString(finalurl, ServiceHandler.POST, requestparemeters);
                Log.d("NotificationAudio", jsonstr);

                JSONObject jsonObject = new JSONObject(jsonstr);
                // Status stays "" if the request or parsing fails before this point. Events read
                // before a later failure remain in the lists.
                status = jsonObject.getString("Status");
                JSONObject dataObj = jsonObject.getJSONObject("Data");

                JSONArray jsonarray = dataObj.getJSONArray("events");

                // Each JSON event adds one entry to every list, keeping the index i aligned across
                // all five.
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    imgList.add(jsonobject.getString("default_image_path"));
                    System.out.println("The Length is...." + jsonobject.getString("event_title"));
                    eventTitleList.add(jsonobject.getString("event_title"));
                    startDateList.add(jsonobject.getString("event_start_date"));
                    endDateList.add(jsonobject.getString("event_end_date"));
                    event_idList.add(jsonobject.getString("event_id"));
                    System.out.println("The Length is...." + eventTitleList.get(i));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("TAG", "NVD-Status before return : " + status + " , " + eventTitleList.size());
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("TAG", "NVD-Status after return : " + s);
            Log.e("TAG", "NVD-INSIDE ONPOST : " + eventTitleList.size());

            // Dismissing is wrapped on its own so that a failure there still lets the adapter
            // refresh and auto-paging start below.
            try {
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The adapter is told the lists changed before the timer starts, so the first
                // automatic move sees the new page count.
                offerAdapter.notifyDataSetChanged();
                setupAutoPager();
            } catch (Exception e) {

            }
        }
    }


    /**
     * Fetches the module list for the stored school id and builds the home grid from it. On
     * success it also caches the response so later views can build the grid without the network. A
     * failure does nothing and leaves the flag empty, so the next dashboard view calls this again.
     */
    public void callWS() {
        String Schooid = pref.getSchoolId();
        WSApi ws = APIService.createService(WSApi.class, getActivity());
        ws.getModuleList(pref.getSchoolId(), new Callback<ModelModuleHideShow>() {
            @Override
            public void success(ModelModuleHideShow model, Response response) {
                // A deep link or a drawer tap may have replaced the dashboard before the answer
                // came; the grid then has no screen to go in.
                if (!isAdded()) {
                    return;
                }

                if (model.getStatus().equals("Success")){

                    db.open();
                    Gson gson = new Gson();
                    // The whole model is serialized as JSON so the database branch in onCreateView
                    // can parse it back with the same ModelModuleHideShow class.
                    String moduleList = gson.toJson(model,ModelModuleHideShow.class);
                    // The JSON is inserted only when checkData reports false, so an entry already
                    // present is not written again here.
                    if (!db.checkData()){
                        db.insertMenuJson(moduleList);
                    }
                    db.close();

                    // Appends to homeDTOList, which onCreateView cleared before calling this
                    // method, so the grid holds only this response's modules marked "Yes".
                    for (int i = 0; i < model.getData().getModule_list().size(); i++) {
                        if (model.getData().getModule_list().get(i).getModule_show_homepage().equals("Yes")) {
                            String iconName = model.getData().getModule_list().get(i).getModule_app_icon_android();
                            HomepageModuleDTO modelObj = new HomepageModuleDTO(model.getData().getModule_list().get(i).getModule_name(), model.getData().getModule_list().get(i).getModule_desc(), model.getData().getModule_list().get(i).getModule_app_icon_android());
                            homeDTOList.add(modelObj);
                        }
                    }
                    adapter = new RecyclerAdapter(homeDTOList, ((Nevagation_Activity) getActivity()));
                    recyclerview.setAdapter(adapter);

                    // The flag is set only after the grid has been built from a "Success"
                    // response. Any other status leaves it empty, so the next view fetches from
                    // the network again.
                    pref.setMenuCalled("Yes");
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });

    }

}
