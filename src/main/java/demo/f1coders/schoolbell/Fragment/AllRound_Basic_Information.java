/*
 * Shows one student's basic profile and family details. onCreateView reads the student's ids and
 * admission number from the shared preferences file, shows the stored profile photo and starts the
 * Basicinformation task if the network is up. That task posts the ids to the All_round_report
 * service on a background thread and parses the reply into this fragment's String fields.
 * onPostExecute then copies those fields into the TextViews, but only when the reply's Status is
 * "Success". The dialog and pref fields are set in onCreateView before the task starts, because
 * the task uses both.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AllRound_Basic_Information extends Fragment {
    TextView School_Admission_Numberid,registrationid, rollnumberid,genderid,dataofbirthid,Bloodgroupid,BussGPSID,addressid,admissiondataid
            ,fathernameid,fatherproffectionid,fatherDofBid
            ,Mothernameid,motherproffectionid,motherDofBid
            ,parentanniverseryid,gardennameid,gradentproffectionid,gradentDofBid,generalemailid,
            generalalternetemailid,
            generalcontactid,
            generalaltcontactid,
            adderssid;
    ProgressDialog dialog;
    public int screenWidth, screenHeight;
    String  SchoolAdmissionNo; String registrationidString, rollnumberidString,genderidString,dataofbirthidString,BloodgroupidString,BussGPSIDString,addressidString,admissiondataidString
            ,fathernameidString,fatherproffectionidString,fatherDofBidString
            ,MothernameidString,motherproffectionidString,motherDofBidString
            ,parentanniverseryidString,gardennameidString,gradentproffectionidString,gradentDofBidString,generalemailidString,
            generalalternetemailidString,generalcontactidString,
            generalaltcontactidString,
            adderssidString;
    String parentid, classid, sectionid, Studentid;
    ImageView userprofilepicid;
    PreferenceUtils pref;
    ConnectionDetector cd;
    String studentprofileimages;
    Boolean isInternetPresent = false;
    String Studentdetailid;
    String studentphoto,fatherphoto,Motherphoto, gardernphoto;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The display size is read in pixels once per creation; getActivity() is non-null here
        // because a fragment is attached before onCreate runs.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allround_basic_information, container, false);
        dialog = new ProgressDialog(getActivity());
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        School_Admission_Numberid = (TextView) view.findViewById(R.id.School_Admission_Numberid);

        userprofilepicid = (ImageView) view.findViewById(R.id.userprofilepicid);
        registrationid = (TextView) view.findViewById(R.id.registrationid);
        rollnumberid = (TextView) view.findViewById(R.id.rollnumberid);
        genderid = (TextView) view.findViewById(R.id.genderid);
        dataofbirthid = (TextView) view.findViewById(R.id.dataofbirthid);
        Bloodgroupid = (TextView) view.findViewById(R.id.Bloodgroupid);
        BussGPSID = (TextView) view.findViewById(R.id.BussGPSID);
        addressid = (TextView) view.findViewById(R.id.addressid);
        admissiondataid = (TextView) view.findViewById(R.id.admissiondataid);
        fathernameid = (TextView) view.findViewById(R.id.fathernameid);
        fatherproffectionid = (TextView) view.findViewById(R.id.fatherproffectionid);
        fatherDofBid = (TextView) view.findViewById(R.id.fatherDofBid);
        Mothernameid = (TextView) view.findViewById(R.id.Mothernameid);
        motherproffectionid = (TextView) view.findViewById(R.id.motherproffectionid);
        motherDofBid = (TextView) view.findViewById(R.id.motherDofBid);
        parentanniverseryid = (TextView) view.findViewById(R.id.parentanniverseryid);
        gardennameid = (TextView) view.findViewById(R.id.gardennameid);
        gradentproffectionid = (TextView) view.findViewById(R.id.gradentproffectionid);
        gradentDofBid = (TextView) view.findViewById(R.id.gradentDofBid);
        generalemailid = (TextView) view.findViewById(R.id.generalemailid);
        generalalternetemailid = (TextView) view.findViewById(R.id.generalalternetemailid);
        generalcontactid = (TextView) view.findViewById(R.id.generalcontactid);
        generalaltcontactid = (TextView) view.findViewById(R.id.generalaltcontactid);
        adderssid = (TextView) view.findViewById(R.id.adderssid);

        // Keys missing from the preferences come back as "", and those empty ids are still sent to
        // the server as they are.
        SharedPreferences prefs2 = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = prefs2.getString("Studentclassid", "");
        sectionid = prefs2.getString("StudentSectionid", "");
       Studentdetailid = prefs2.getString("Studentdetailid", "");
        Studentid = prefs2.getString("Studentid", "");
        parentid = prefs2.getString("parentid", "");
        SchoolAdmissionNo = prefs2.getString("SchoolAdmissionNo", "");
        School_Admission_Numberid.setText(SchoolAdmissionNo);
             studentprofileimages = prefs2.getString("Studentprofileimages", "");
        // Spaces are escaped so the stored value works as a URL: for example, "my photo.jpg"
        // becomes "my%20photo.jpg". replaceAll takes a regex, but a single space matches itself.
        studentprofileimages = studentprofileimages.replaceAll(" ","%20");
        Log.d("Studentdetaliid", Studentdetailid);
        // The stored value may be empty or the literal text "null" from the server, which is
        // compared case-insensitively; neither reaches Picasso.
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")) {
            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into(userprofilepicid);
        }
        if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        } else {
            // The argument order matters: doInBackground reads args[0] to args[4] as class,
            // section, student details, parent and student id, so reordering them here sends
            // values under the wrong keys.
            new Basicinformation().execute(classid, sectionid,Studentdetailid , parentid, Studentid);
        }
        return view;
    }

    boolean internetflag = false;
    /**
     * Returns true only if a connection to google.com opens within 10 seconds and answers HTTP
     * 200; any IOException yields false. The result is also stored in internetflag. The call
     * blocks, so it must run off the main thread, since Android rejects network I/O there.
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
            success = false;
            e.printStackTrace();

        }
        internetflag = success;
        return success;
    }


    /**
     * The outcome travels in the flag field, not the return value. The parsed values travel in the
     * outer fragment's fields, which onPostExecute reads on the UI thread after doInBackground has
     * finished.
     */
    class Basicinformation extends AsyncTask<String, Integer, String> {
        /**
         * Starts as "", so any failure before Status is read counts as not "Success".
         */
        String flag ="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request starts; onPostExecute dismisses the dialog.
            dialog.setMessage("Loading..");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                ServiceHandler jsonParser = new ServiceHandler();
                // No separator is added, so the stored base URL must already end with one.
                String URL = pref.getBaseUrl() + "All_round_report";
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", args[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", args[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", args[2]));
                nameValuePairs.add(new BasicNameValuePair("parent_id", args[3]));
                nameValuePairs.add(new BasicNameValuePair("student_id", args[4]));

                Log.d("nameValuePairs>>", nameValuePairs + "");
                // The mode argument POST is passed through to ServiceHandler unchanged.
                String jsonResult = jsonParser.makeServiceCallString(URL, ServiceHandler.POST, nameValuePairs);

                // A null or malformed reply throws JSONException here; the catch below turns that
                // into a failure.
                JSONObject jarr = new JSONObject(jsonResult);
                Log.d("nameValuePairs>>", jarr + "");
                // Status is stored in flag and checked in onPostExecute; a reply that fails to
                // parse below clears it.
                flag = jarr.getString("Status");

                // getJSONObject and getJSONArray throw if the key is missing. So a reply with
                // Status "Success" but no Data.student_info still ends with flag cleared.
                JSONObject data = jarr.getJSONObject("Data");
                JSONArray arr_exam = data.getJSONArray("student_info");

                // Each element overwrites the same fields, so only the last entry is shown. An
                // empty array leaves the fields unchanged while flag may still be "Success".
                for (int i = 0; i < arr_exam.length(); i++) {
                    JSONObject obj = arr_exam.getJSONObject(i);

                    // getString throws on a missing key, which stops parsing partway. Fields
                    // already written stay changed, but the cleared flag keeps them off screen. A
                    // JSON null value comes back as the text "null".
                    registrationidString = obj.getString("registration_no");
                    rollnumberidString = obj.getString("roll_no");
                    genderidString = obj.getString("gender");
                    dataofbirthidString = obj.getString("stud_dob");
                    BloodgroupidString = obj.getString("blood_group");
                    BussGPSIDString = obj.getString("school_bus_tracker_id");
                    addressidString = obj.getString("address");
                    admissiondataidString = obj.getString("student_admission_date");
                    fathernameidString = obj.getString("father_name");
                    fatherproffectionidString = obj.getString("father_profession");
                    fatherDofBidString = obj.getString("father_dob");
                    MothernameidString = obj.getString("mother_name");
                    motherproffectionidString = obj.getString("mother_profession");
                    motherDofBidString = obj.getString("mother_dob");
                    parentanniverseryidString = obj.getString("parent_annivrsory_date");
                    gardennameidString = obj.getString("guardian_name");
                    gradentproffectionidString= obj.getString("guardian_profession");
                    gradentDofBidString= obj.getString("guardian_dob");
                    generalemailidString= obj.getString("email_id");
                    generalalternetemailidString= obj.getString("alternative_email_id");
                    generalcontactidString= obj.getString("contact");
                    generalaltcontactidString= obj.getString("alternative_contact");
                    adderssidString= obj.getString("parent_address");
                    studentphoto= obj.getString("student_photo");
                    fatherphoto= obj.getString("father_photo");
                    Motherphoto= obj.getString("mother_photo");
                    gardernphoto= obj.getString("guardian_photo");
                }

            } catch (Exception e) {
                // Clearing the flag is what routes every parse or network failure to the error
                // toast.
                flag = "";
                e.printStackTrace();
            }
            // The result is always null; onPostExecute ignores it and uses flag instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // getActivity() is null once the fragment has detached, so the dismiss and the toast
            // are guarded by that check.
            if (getActivity() != null) {
                dialog.dismiss();
            }
            // A failed request, an error status or a reply with missing fields leaves the views as
            // they are and says so.
            if (!flag.equals("Success")) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "something wrong please try later...", Toast.LENGTH_LONG).show();
                }
                return;
            }

            // These reads happen on the UI thread after doInBackground has returned, so they see
            // the values it wrote. The order of the setText calls does not matter.
            registrationid.setText(registrationidString);
            rollnumberid.setText(rollnumberidString);
            genderid.setText(genderidString);
            dataofbirthid.setText(dataofbirthidString);
            Bloodgroupid.setText(BloodgroupidString);
            BussGPSID.setText(BussGPSIDString);
            addressid.setText(addressidString);
            admissiondataid.setText(admissiondataidString);
            fathernameid.setText(fathernameidString);
            fatherproffectionid.setText(fatherproffectionidString);
            fatherDofBid.setText(fatherDofBidString);
            Mothernameid.setText(MothernameidString);
            motherproffectionid.setText(motherproffectionidString);
            motherDofBid.setText(motherDofBidString);
            gardennameid.setText(gardennameidString);
            gradentproffectionid.setText(gradentproffectionidString);
            gradentDofBid.setText(gradentDofBidString);
            parentanniverseryid.setText(parentanniverseryidString);

            generalemailid.setText(generalemailidString);
            generalalternetemailid.setText(generalalternetemailidString);
            generalcontactid.setText(generalcontactidString);
            generalaltcontactid.setText(generalaltcontactidString);
            adderssid.setText(adderssidString);
        }

    }
}
