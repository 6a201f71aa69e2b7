/*
 * Fetches one student's study material in the background and lists it with a search box.
 * onCreateView reads the student id from shared preferences, wires the search box and starts
 * asyncStudyMaterial when a network is available. The task resets both model lists and posts the
 * id to the Study_material endpoint. It parses the same reply twice, once into material entries
 * and once into their files. Both lists go to the adapter, which also handles the search.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_Studey_Metarial;
import demo.f1coders.schoolbell.Model.Model_Studey_metrial;
import demo.f1coders.schoolbell.Model.Model_Studey_mutrial_file;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lists the stored student's study material with a subject/chapter search.
 */
public class Study_Material_Fragment extends Fragment {
    TextView Nodatavalibleid;
    EditText searchid;
    ListView list;
    PreferenceUtils pref;
    String studentdetalisid;
    Adapter_Studey_Metarial adapter;

    //model
    ArrayList<Model_Studey_metrial> arrModelStudeyMetrial;
    ArrayList<Model_Studey_mutrial_file> arrModelStudeyFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_material_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        Nodatavalibleid = view.findViewById(R.id.Nodatavalibleid);
        searchid = view.findViewById(R.id.searchid);
        list = view.findViewById(R.id.STUDY_MATERIAL_Id);

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                Config.PREF, getActivity().MODE_PRIVATE);
        // With no stored id the request is still sent, carrying an empty student_details_id.
        studentdetalisid = prefs.getString("Studentdetailid", "");

        searchid.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The adapter exists only after the first load finishes. Text typed before then
                // filters nothing, and onPostExecute does not apply it afterwards.
                if (adapter != null) {
                    adapter.filter(s.toString());
                }
            }
        });

        // Without a network no task runs, so both model lists stay null and no adapter is set.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            new asyncStudyMaterial().execute();
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    class asyncStudyMaterial extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            dialog.setCancelable(false);
            // Fresh lists are made before the request. If the request fails, they stay empty
            // rather than keeping an earlier load, and onPostExecute then shows the no-data text.
            arrModelStudeyMetrial = new ArrayList<>();
            arrModelStudeyFile = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                String Url = pref.getBaseUrl() + "Study_material";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));
                String jsonresult = sh.makeServiceCallString(Url, ServiceHandler.POST, nameValuePairs);
                ParseData handler = new ParseData();
                // Material is parsed before files. An error in the file parsing still leaves the
                // material listed, with the file list left as it was when the task started.
                arrModelStudeyMetrial = handler.getarrStudeyMetrial(jsonresult);
                arrModelStudeyFile = handler.getStudeymutrialfile(jsonresult);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The fragment may no longer be attached when the reply arrives. In that case the view
            // is left as it is.
            if (getActivity() != null) {
                dialog.dismiss();
                if (!arrModelStudeyMetrial.isEmpty()) {
                    // The files list is passed alongside the material, so the adapter can pair the
                    // files with their entries itself.
                    adapter = new Adapter_Studey_Metarial(getActivity(), R.layout.row_studey_metrial, arrModelStudeyMetrial, arrModelStudeyFile);
                    list.setAdapter(adapter);
                } else {
                    Nodatavalibleid.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
