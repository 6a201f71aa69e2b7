/*
 * Fetches one student's homework in the background and lists it with a search box. onCreateView
 * reads the student id from shared preferences, wires the search box and starts asyncHomework when
 * a network is available. The task resets both model lists, then posts the id to the Homework
 * endpoint. It parses the single reply into a homework list and an uploaded-file list, then
 * attaches the adapter. The adapter calls back onClickShowHomework, which matches uploads to the
 * tapped homework by id and shows them in a dialog.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.AlertDialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import demo.f1coders.schoolbell.Adapter.Adapter_Homework_matrial;
import demo.f1coders.schoolbell.Adapter.Adapter_Uploaded_Homework;
import demo.f1coders.schoolbell.Model.Model_HomeWork_Uploaded_Data;
import demo.f1coders.schoolbell.Model.Model_Homework_Matrial;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the stored student's homework with a subject/chapter search; the open-homework button of
 * a row shows the files the student uploaded for it.
 */
public class Homework_Fragment extends Fragment implements Adapter_Homework_matrial.OnHomeworkClickListener {
    TextView Nodatavalibleid;
    EditText searchid;
    ListView list;
    PreferenceUtils pref;
    String studentdetalisid;
    Adapter_Homework_matrial adapter;

    //model
    ArrayList<Model_Homework_Matrial> arrModelHomework;
    ArrayList<Model_HomeWork_Uploaded_Data> arrModelUploaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homework_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        Nodatavalibleid = view.findViewById(R.id.Nodatavalibleid);
        searchid = view.findViewById(R.id.searchid);
        list = view.findViewById(R.id.HOMEWORK_Id);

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
            new asyncHomework().execute();
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onClickShowHomework(int position) {
        // Only the uploads of the homework in this row of the (possibly filtered) list.
        String homeworkid = arrModelHomework.get(position).getStudeyMetrialId();
        ArrayList<Model_HomeWork_Uploaded_Data> uploaded = new ArrayList<>();
        // This is a linear scan by homework id. For example, uploads with ids A, B, A and a tapped
        // row of A yield the first and third files, in that order.
        for (Model_HomeWork_Uploaded_Data file : arrModelUploaded) {
            if (file.getStrHomeworkID().equals(homeworkid)) {
                uploaded.add(file);
            }
        }
        // The dialog and its list are built anew on each tap, so they show the uploads from the
        // latest load.
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new Adapter_Uploaded_Homework(uploaded, getActivity()));
        new AlertDialog.Builder(getActivity())
                .setTitle("Submitted homework")
                .setView(recyclerView)
                .setPositiveButton("Close", null)
                .show();
    }

    class asyncHomework extends AsyncTask<String, Integer, String> {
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
            arrModelHomework = new ArrayList<>();
            arrModelUploaded = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                String Url = pref.getBaseUrl() + "Homework";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));
                String jsonresult = sh.makeServiceCallString(Url, ServiceHandler.POST, nameValuePairs);
                // The homework list is assigned before the uploads are read. An error in the
                // upload part still leaves the homework listed, with uploads kept only up to the
                // failing entry.
                arrModelHomework = new ParseData().getarrHomework(jsonresult);

                // Data.homework_upload: the files this student uploaded, one entry per file.
                JSONArray jarr = new JSONObject(jsonresult).getJSONObject("Data").getJSONArray("homework_upload");
                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject jobj = jarr.getJSONObject(i);
                    // Each entry needs all four keys. getString throws on a missing one, which
                    // ends the loop through the catch below.
                    arrModelUploaded.add(new Model_HomeWork_Uploaded_Data(jobj.getString("hu_pk_id"),
                            jobj.getString("homework_id"), jobj.getString("file"), jobj.getString("file_name")));
                }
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
                if (!arrModelHomework.isEmpty()) {
                    adapter = new Adapter_Homework_matrial(getActivity(), R.layout.row_studey_metrial, arrModelHomework);
                    // Row taps on the open-homework button reach onClickShowHomework through this
                    // listener.
                    adapter.setOnHomeworkClickListener(Homework_Fragment.this);
                    list.setAdapter(adapter);
                } else {
                    Nodatavalibleid.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
