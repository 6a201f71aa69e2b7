/*
 * Shows the name, class, section and photo of the student stored in shared preferences and loads
 * that student's notifications into a list. onCreateView reads the stored student detail id and
 * starts two background tasks with it. NotificationCounter posts the id to the
 * Update_notification_status endpoint and only logs the returned status. asyncnotificationList
 * posts the id to the Notification endpoint, parses the reply into the shared
 * arrModelnotificationlist field and binds it through Adapter_Notification, while showing
 * progress_dialog, which onPostExecute or onDestroyView dismisses. Tapping the photo opens
 * sutdent_profile_Activity.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Activity.sutdent_profile_Activity;
import demo.f1coders.schoolbell.Adapter.Adapter_Notification;
import demo.f1coders.schoolbell.Model.Model_Notification_list;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Notification_Fragment extends Fragment {

    ImageView Student_image_Id;
    TextView Student_Name_Id, Class_Id;
    ListView notification_list;
    public int screenWidth, screenHeight;
    PreferenceUtils pref;
    Dialog dialog;
    /**
     * Written by asyncnotificationList. It is reset to an empty list before each request, replaced
     * by the parsed result when the request succeeds, and read on the main thread in
     * onPostExecute.
     */
    ArrayList<Model_Notification_list> arrModelnotificationlist;
    /**
     * Each run of asyncnotificationList creates a new dialog here, and onDestroyView reads it too.
     * A later run therefore replaces the reference an earlier run would dismiss.
     */
    ProgressDialog progress_dialog;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    String studentprofileimages, Studentdetailid;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.notofication_fragment, container, false);


        Student_image_Id = (ImageView) view.findViewById(R.id.Student_image_Id);
        Student_Name_Id = (TextView) view.findViewById(R.id.Student_Name_Id);
        Class_Id = (TextView) view.findViewById(R.id.Class_Id);
        notification_list = (ListView) view.findViewById(R.id.notification_list);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        pref = new PreferenceUtils(getActivity());
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        SharedPreferences settings = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Student_Name_Id.setText("" + settings.getString("studentname", ""));
        // Example: a stored class of "5" and section "A" give the label "class  5 (A) ", with two
        // spaces after "class" and a trailing space.
        Class_Id.setText("class  " + settings.getString("Studentclass", "") + " (" + settings.getString("Studentsection", "") + ") ");
        studentprofileimages = settings.getString("Studentprofileimages", "");
        Studentdetailid = settings.getString("Studentdetailid", "");


        // Only the status update depends on this check; the notification list request further down
        // starts whether or not a network is available.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {

            new NotificationCounter().execute(Studentdetailid);
        }
        else {
            Toast.makeText(getActivity(),"Please connect to an internet",Toast.LENGTH_SHORT).show();
        }
        // The stored image value can be empty or the literal text "null", so both are skipped
        // here.
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")) {
            Picasso.get().load(studentprofileimages)
                    .placeholder(R.drawable.profile)
                    .into(Student_image_Id);
        }

        Student_image_Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent I = new Intent(getActivity(), sutdent_profile_Activity.class);
                startActivity(I);
            }
        });


        // Started after NotificationCounter. With execute() on AsyncTask's default serial
        // executor, the two tasks run one after the other in that order.
        new asyncnotificationList().execute(Studentdetailid);

        return view;

    }

    /**
     * The loading dialog goes with the view while its window is still there; a request that ends
     * later finds it dismissed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progress_dialog != null) {
            progress_dialog.dismiss();
        }
    }


    /**
     * Success means the connection opened within the 10 second connect timeout and the response
     * code was exactly 200. Any IOException leaves the result false. The result is also stored in
     * internetflag. Because it does blocking network I/O, Android requires it to run off the main
     * thread.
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

    boolean internetflag;

    class asyncnotificationList extends AsyncTask< String, Integer, String > {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress_dialog = new ProgressDialog(getActivity());
            progress_dialog.show();
            progress_dialog.setMessage("Loading");
            // The dialog cannot be dismissed by the user, so it stays until onPostExecute runs or
            // the view is destroyed.
            progress_dialog.setCancelable(false);
            // A fresh empty list means a failed request still leaves a non-null list for the
            // adapter, which then shows no rows.
            arrModelnotificationlist = new ArrayList<>();
        }


        @Override
        protected String doInBackground(String... strings) {
            try {
                ServiceHandler jsonParser = new ServiceHandler();
                String json;
                // The endpoint URL is the base URL kept by PreferenceUtils with the endpoint name
                // appended.
                String urlLabel = pref.getBaseUrl() + "Notification";

                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("student_details_id", strings[0]));
                // ServiceHandler.POST is passed as the request mode, with the
                // student detail id as the only form field.
                json = jsonParser.makeServiceCallString(urlLabel,ServiceHandler.POST,params);
                Log.d("NotificationAudio", json);
                ParseData psrsedata = new ParseData();
                // If the call or the parsing throws, this assignment is skipped and the empty list
                // from onPreExecute remains.
                arrModelnotificationlist = psrsedata.getarrnotificationList(json);


            } catch (Exception e) {
                e.printStackTrace();

            }
            // The parsed data reaches onPostExecute through the shared field, so the return value
            // carries nothing.
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);



            // This is skipped once the fragment is detached, because the adapter needs the
            // activity as its context.
            if (getActivity() != null)
            {
                if (progress_dialog.isShowing() || progress_dialog != null) {
                    progress_dialog.dismiss();
                }

                Adapter_Notification adapter_notification = new Adapter_Notification(getActivity(),R.layout.row_notification,arrModelnotificationlist);
                notification_list.setAdapter(adapter_notification);

            }

        }
    }

    class NotificationCounter extends AsyncTask<String, Integer, String> {

        /**
         * Stays "" unless a response parses all the way to its status value.
         */
        String flag="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                ServiceHandler jsonParser = new ServiceHandler();
                String json;

                String urlLabel = pref.getBaseUrl() + "Update_notification_status";

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[0]));

                json = jsonParser.makeServiceCallString(urlLabel,ServiceHandler.POST,nameValuePairs);
                // The reply must be a JSON object whose "Data" object holds a "status" string. Any
                // missing key or malformed text throws a JSONException, which is caught below, and
                // flag keeps "".
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObjectData = jsonObject.getJSONObject("Data");
                flag = jsonObjectData.getString("status");

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The status is only logged; nothing on screen changes.
            Log.d("Updatenotification>>>", flag);
        }
    }

}
