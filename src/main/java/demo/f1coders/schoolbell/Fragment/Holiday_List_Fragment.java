/*
 * Shows the holiday list for the student's class under the same preference-based header as the
 * other student screens: name, class, section and profile image. callWS shows a progress indicator
 * through Utilities and requests holidays from WSApi by the class id from PreferenceUtils. Both
 * callbacks hide the indicator first. A "Success" status binds the holidays to
 * Adapter_Holiday_list; any other status shows a toast.
 */
package demo.f1coders.schoolbell.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Adapter.Adapter_Holiday_list;
import demo.f1coders.schoolbell.Model.ModelHolidayList;
import demo.f1coders.schoolbell.Model.Modle_Holiday_list;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.Utilities;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Holiday_List_Fragment extends Fragment {
    ArrayList<Modle_Holiday_list> arrModelItemListing;
    public int screenWidth, screenHeight;
    ConnectionDetector cd;
    ListView list;
    PreferenceUtils pref;
    AQuery aQuery;
    TextView Student_Name_Id, Class_Id;
    /**
     * Backs the list adapter; each successful response replaces its contents.
     */
    ArrayList<ModelHolidayList.ModelHolidayData> arrHolidays = new ArrayList<>();
    Boolean isInternetPresent = false;
    ImageView Student_image_Id;
    String studentprofileimages;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.holiday_list_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        Student_image_Id = (ImageView) rootView.findViewById(R.id.Student_image_Id);
        Student_Name_Id = (TextView) rootView.findViewById(R.id.Student_Name_Id);
        Class_Id = (TextView) rootView.findViewById(R.id.Class_Id);
        list = (ListView) rootView.findViewById(R.id.HOLIDAY_LIST_id);
        SharedPreferences prefs = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Student_Name_Id.setText("" + prefs.getString("studentname", ""));
        // For class "5" and section "A" this shows "class  5 (A) ".
        Class_Id.setText("class  " + prefs.getString("Studentclass", "") + " (" + prefs.getString("Studentsection", "")  + ") ");
        studentprofileimages =  prefs.getString("Studentprofileimages", "");
        // An empty path or the literal text "null" skips image loading.
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")) {
            Picasso.get()
                    .load(studentprofileimages)
                    .placeholder(R.drawable.profile)
                    .into(Student_image_Id);
        }
        // Offline, only a toast is shown and no progress indicator appears.
        if (cd.isNetworkAvailable(getActivity())) {
         callWS();
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    public void callWS() {
        // Shown before the request starts; each callback hides it as its first step, so it closes
        // on success, other status and failure.
        Utilities.showProgress("Please wait", getActivity());
        // The class id comes from PreferenceUtils.getClassId, not from the Studentclass preference
        // used for the header text.
        APIService.createServiceForWS(WSApi.class, getActivity()).getHolidayList(pref.getClassId(), new Callback<ModelHolidayList>() {
            @Override
            public void success(ModelHolidayList modelHolidayList, Response response) {
                Utilities.hideProgress();

                // The status must equal "Success" exactly; anything else takes the toast branch.
                if (modelHolidayList.getStatus().equals("Success")) {
                    if (getActivity() != null) {
                        if (modelHolidayList != null) {
                            // The rows replace those of an earlier view of the same instance.
                            arrHolidays.clear();
                            arrHolidays.addAll(modelHolidayList.getData().getHoliday());
                            Adapter_Holiday_list adapter = new Adapter_Holiday_list(getActivity(),
                                    R.layout.row_holiday_list, arrHolidays);
                            list.setAdapter(adapter);
                        }
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "No data available.", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request only closes the progress indicator, so the list keeps any rows
                // from before and no message appears.
                Utilities.hideProgress();
            }
        });
    }
}
