/*
 * Shows a student's grooming report under a header built from shared preferences: name, class,
 * section and a profile image loaded with Picasso. callWS asks the WSApi service for the report by
 * student details id. For each day it adds a date and a bulleted text of that day's criteria into
 * two parallel lists, which it hands to Adapter_gromming_list1. The inner AsyncTask takes another
 * route: it posts to the `Grooming_report` endpoint, parses through ParseData into two model lists
 * for Adapter_gromming_list, and shows the no-data label when the first list is empty.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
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

import demo.f1coders.schoolbell.Adapter.Adapter_gromming_list;
import demo.f1coders.schoolbell.Adapter.Adapter_gromming_list1;
import demo.f1coders.schoolbell.Model.ModelGroomingReport;
import demo.f1coders.schoolbell.Model.Model_Gromming_list;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Grooming_Report_Fragment extends Fragment {
    /**
     * Both lists are filled by the AsyncTask from one response, through two different ParseData
     * methods.
     */
    ArrayList<Model_Gromming_list> arrModel_Gromming_list = new ArrayList<>();
    ArrayList<Model_Gromming_list> arrModel_Gromming_list_new = new ArrayList<>();
    PreferenceUtils pref;
    String studentdetalisid, studentprofileimages;
    TextView Nodatavalibleid, Student_Name_Id, Class_Id;
    ListView Gromminglist;
    ImageView Student_image_Id;
    /**
     * Parallel to groomingData: index i of each list describes the same day, so the two must
     * always be appended together.
     */
    ArrayList<String> date = new ArrayList<>();
    ArrayList<String> groomingData = new ArrayList<>();
    public int screenWidth, screenHeight;
    ConnectionDetector cd;
    boolean internetflag;
    Model_Gromming_list modelModel_Gromming_list;
    Boolean isInternetPresent = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.grooming_report_fragment, container, false);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        pref = new PreferenceUtils(getActivity());
        // Default display size in pixels, read each time the view is created.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        Nodatavalibleid = (TextView) rootView.findViewById(R.id.Nodatavalibleid);
        Student_Name_Id = (TextView) rootView.findViewById(R.id.Student_Name_Id);
        Class_Id = (TextView) rootView.findViewById(R.id.Class_Id);
        Student_image_Id = (ImageView) rootView.findViewById(R.id.Student_image_Id);
        SharedPreferences prefs = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Student_Name_Id.setText("" + prefs.getString("studentname", ""));
        // For class "5" and section "A" this shows "class  5 (A) ".
        Class_Id.setText("class  " + prefs.getString("Studentclass", "") + " (" + prefs.getString("Studentsection", "")  + ") ");
        studentdetalisid = prefs.getString("Studentdetailid", "");
        studentprofileimages =  prefs.getString("Studentprofileimages", "");
        Gromminglist = (ListView) rootView.findViewById(R.id.Gromming_list);

        // An empty path from a missing key and the literal text "null" are both skipped here.
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")) {
            Picasso.get()
                    .load(studentprofileimages)
                    .placeholder(R.drawable.profile)
                    .into(Student_image_Id);
        }
        // Offline, only a toast is shown and the list stays empty.
        if (cd.isNetworkAvailable(getActivity())) {
            callWS(studentdetalisid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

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

    public boolean notEmpty(ArrayList modelitemlisting) {
        return !modelitemlisting.isEmpty();
    }

    /**
     * All four lists are cleared before the request, so calling it again does not append to
     * earlier days.
     */
    public void callWS(String studentdetalisid) {
        arrModel_Gromming_list.clear();
        arrModel_Gromming_list_new.clear();
        date.clear();
        groomingData.clear();

        APIService.createServiceForWS(WSApi.class, getActivity()).getGroomingData(studentdetalisid, new Callback<ModelGroomingReport>() {
            @Override
            public void success(ModelGroomingReport modelGroomingReport, Response response) {
                // The status must equal "Success" exactly. Any other status, or an empty grooming
                // list, leaves the list empty, and this path never shows the no-data label.
                if (modelGroomingReport.getStatus().equals("Success")) {
                    if (modelGroomingReport.getData().getGrooming().size() > 0) {
                        for (int i = 0; i < modelGroomingReport.getData().getGrooming().size(); i++) {
                            // one bulleted line per grooming criterion of the day
                            StringBuffer sb = new StringBuffer();
                            // The date is added before the criteria loop, so a day with no
                            // criteria still gets an entry paired with an empty string.
                            date.add(modelGroomingReport.getData().getGrooming().get(i).getDate());
                            for(int j=0;j<modelGroomingReport.getData().getGrooming().get(i).getGrooming_data().size();j++){
                                // The first criterion has no leading newline. For example,
                                // criteria "Hair" and "Nails" give "*  Hair" and "*  Nails" on two
                                // lines, with no blank first line.
                                if (j==0){
                                    sb.append("*  " + modelGroomingReport.getData().getGrooming().get(i).getGrooming_data().get(j).getGrooming_criteria());

                                }else{
                                    sb.append("\n" + "*  " + modelGroomingReport.getData().getGrooming().get(i).getGrooming_data().get(j).getGrooming_criteria());

                                }
                            }
                            groomingData.add(sb.toString());
                        }
                        if (getActivity() != null) {
                            Adapter_gromming_list1 adapter = new Adapter_gromming_list1(getActivity(),
                                    date,groomingData);
                            Gromminglist.setAdapter(adapter);
                        }
                    }
                }
            }

            // A failed request is silently ignored, leaving the list as cleared above, with no
            // message and no no-data label.
            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    /**
     * Shows a non-cancelable progress dialog while it posts the student details id and parses the
     * response into the two model lists.
     */
    class studentnotification extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl() + "Grooming_report";
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The id comes from the fragment field set in onCreateView, not from the task
                // params.
                nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));
                String jsonStr = sh.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);
                Log.d("grommingreport>>>>>>>>", "" + jsonStr);
                ParseData lvd = new ParseData();
                // Both calls parse the same JSON. If the first throws, the second never runs and
                // the second list keeps its earlier contents.
                arrModel_Gromming_list = lvd.getarrGromminglist(jsonStr);
                arrModel_Gromming_list_new = lvd.getarrGromminglist_new(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() != null) {
                pDialog.dismiss();
                Adapter_gromming_list adapter = new Adapter_gromming_list(getActivity(),
                        R.layout.row_gromming_list, arrModel_Gromming_list, arrModel_Gromming_list_new);
                Gromminglist.setAdapter(adapter);
            }
            // Only the first list decides the no-data label, whatever the second list holds.
            if (!notEmpty(arrModel_Gromming_list)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }
        }
    }
}
