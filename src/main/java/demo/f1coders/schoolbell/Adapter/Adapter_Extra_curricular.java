/*
 * Lists extra-curricular activities, one freshly inflated row per item, showing date, name, time,
 * message, an optional image and a participation state, and lets the student ask to take part. A
 * row whose status is "0" shows the Participate button unless the SharedPreferences key
 * Activityidandstudentid equals the stored Studentid followed by the activity id; in that case it
 * shows Pending. Any other status shows the model's stat text. Pressing Participate runs
 * asyncParticipate_activity, which posts to the server and, on success, shows a confirmation
 * dialog from Starttheplay, stores the key and refreshes the list. Activityid and Studentid are
 * adapter fields written by getView and the click handler and read later by the task.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Activity.ViewCurricularActivity;
import demo.f1coders.schoolbell.Model.Modle_Extra_curricular;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Adapter_Extra_curricular extends ArrayAdapter<Modle_Extra_curricular> {
    ArrayList<Modle_Extra_curricular> arrModelAreaDetails = new ArrayList<>();
    Context context;
    Dialog dialog;
    /**
     * These widget and button fields point at the most recently inflated row and are also used by
     * the task's onPostExecute.
     */
    TextView ActivityOn_Date_Id, Competition_Name_Id, last_Date_Id,
            Participation_flag_ID, activitytypeid, activitymassageid, Time_Id;
    ImageView HolidayImagesID;
    String Imagesfile;
    /**
     * Shared between getView, the click handler and asyncParticipate_activity; the task sends
     * Studentid from here, and onPostExecute builds the stored key from both fields.
     */
    String Activityid, Activityidandstudentid,
            Studentid, Participation_flag_IDstring;
    Button Participate_Button_id, view_activity_btn_id;

    LinearLayout view_activity_layout;
    /**
     * Supplies the server base URL for the task; the local SharedPreferences variables named pref
     * in getView, the click handler and onPostExecute hide this field inside those blocks.
     */
    PreferenceUtils pref;


    public Adapter_Extra_curricular(Context context, int resource, ArrayList<Modle_Extra_curricular> objects) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
        pref = new PreferenceUtils(context);

    }

    @Override
    public int getCount() {
        return arrModelAreaDetails.size();
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.row_extra_curricular_activity, null);

        ActivityOn_Date_Id = (TextView) convertView.findViewById(R.id.ActivityOn_Date_Id);
        Competition_Name_Id = (TextView) convertView.findViewById(R.id.Competition_Name_Id);
        last_Date_Id = (TextView) convertView.findViewById(R.id.last_Date_Id);
        activitytypeid = (TextView) convertView.findViewById(R.id.activitytypeid);
        Time_Id = (TextView) convertView.findViewById(R.id.Time_Id);
        view_activity_layout = (LinearLayout) convertView.findViewById(R.id.view_activity_layout);
        Participation_flag_ID = (TextView) convertView.findViewById(R.id.Participation_flag_ID);
        Participate_Button_id = (Button) convertView.findViewById(R.id.Participate_Button_id);
        view_activity_btn_id = (Button) convertView.findViewById(R.id.view_activity_btn_id);
        activitymassageid = (TextView) convertView.findViewById(R.id.activitymassageid);
        HolidayImagesID = (ImageView) convertView.findViewById(R.id.HolidayImagesID);

        // getFile must be non-null, since isEmpty is called on the result below.
        Imagesfile = arrModelAreaDetails.get(position).getFile();

        ActivityOn_Date_Id.setText("Activity On " + arrModelAreaDetails.get(position).getActivity_date());
        Competition_Name_Id.setText(arrModelAreaDetails.get(position).getName());
        Time_Id.setText(arrModelAreaDetails.get(position).getTime());

        // A non-empty last participation date marks the activity optional and is shown with its
        // label; an empty one marks it mandatory, and the date line then shows just a space.
        if (!arrModelAreaDetails.get(position).getLast_participation_date().equalsIgnoreCase("")) {

            last_Date_Id.setText("Last participation date  : " + arrModelAreaDetails.get(position).getLast_participation_date());
            activitytypeid.setText("Activity type  : Optional");
        } else {

            last_Date_Id.setText(" " + arrModelAreaDetails.get(position).getLast_participation_date());
            activitytypeid.setText("Activity type  : Mandatory");
        }

        activitymassageid.setText(arrModelAreaDetails.get(position).getActivity_msg());

        // An empty string or the literal text "null" skips the load; Picasso throws on an empty
        // path.
        if (!Imagesfile.isEmpty() && !Imagesfile.equalsIgnoreCase("null")) {
            Picasso.get().load(Imagesfile).placeholder(R.drawable.profile).into(HolidayImagesID);
        }


        // Status "0" is the only case where the button can appear; the stored key then decides
        // between the button and the Pending label.
        if (arrModelAreaDetails.get(position).getStatus().equalsIgnoreCase("0")) {

            Activityid = arrModelAreaDetails.get(position).getId();
            arrModelAreaDetails.get(position).getTotalstatus();
            // Only one key is stored, so only the activity last requested for this student shows
            // Pending; other status "0" rows show the button again.
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
            Studentid = pref.getString("Studentid", "");
            Activityidandstudentid = pref.getString("Activityidandstudentid", "");
            Log.d("Activitylog", Activityidandstudentid + "-----" + Studentid + Activityid);
            // the stored key is student id + activity id of the last request sent
            if (!Activityidandstudentid.equalsIgnoreCase(Studentid + Activityid)) {


                Participation_flag_ID.setVisibility(View.GONE);
                Participate_Button_id.setVisibility(View.VISIBLE);

            } else {
                Participate_Button_id.setVisibility(View.GONE);
                Participation_flag_ID.setVisibility(View.VISIBLE);
                Participation_flag_ID.setText("Pending");
            }

        } else {

            Participate_Button_id.setVisibility(View.GONE);
            Participation_flag_ID.setVisibility(View.VISIBLE);
            Participation_flag_ID.setText(arrModelAreaDetails.get(position).getStat());
        }

        // The stored key is checked again on click, so a second press after a successful request
        // shows a toast instead of posting again.
        Participate_Button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Activityid = arrModelAreaDetails.get(position).getId();
                // Passed as the second task parameter and sent as total_seats.
                String totalseatstatus = arrModelAreaDetails.get(position).getTotalstatus();
                SharedPreferences pref = context.getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
                Studentid = pref.getString("Studentid", "");
                Activityidandstudentid = pref.getString("Activityidandstudentid", "");
                Log.d("Activitylog", Activityidandstudentid + "-----" + Studentid + Activityid);
                if (!Activityidandstudentid.equalsIgnoreCase(Studentid + Activityid)) {
                    new asyncParticipate_activity().execute(Activityid, totalseatstatus);
                } else {
                    Toast.makeText(context, "Student has applied for Participation in this activity.", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Same empty-or-"null" test as the image; the report path must be non-null because
        // equalsIgnoreCase is called on it.
        if (!arrModelAreaDetails.get(position).getActivity_report().equalsIgnoreCase("") && !arrModelAreaDetails.get(position).getActivity_report().equalsIgnoreCase("null")) {
            view_activity_btn_id.setVisibility(View.VISIBLE);

        } else {
            view_activity_btn_id.setVisibility(View.GONE);
        }

        view_activity_btn_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String activityReport = arrModelAreaDetails.get(position).getActivity_report();
                Intent intent = new Intent(context, ViewCurricularActivity.class);
                intent.putExtra("activityReport", activityReport);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Shows a modal confirmation that only its playid button closes, since back presses and
     * outside touches are disabled. The size is scaled from the arguments: with 600 and 450, as
     * passed by onPostExecute, the width is (600 / 11.7) * 8 ≈ 410.26, cast to 410, and the height
     * is (450 / 13.7) * 8 ≈ 262.77, cast to 262. The dialog is built on the adapter's context
     * field.
     */
    public Dialog Starttheplay(Context context, int width, int height) {
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_extra_caricular);
        Button playid = (Button) dialog.findViewById(R.id.playid);
        playid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        dialog.show();
        Window dialogwindow = dialog.getWindow();
        // Casting to int truncates, so both pixel sizes are rounded down.
        dialogwindow.setLayout((int) ((width / 11.7) * 8), (int) ((height / 13.7) * 8));
        return dialog;
    }

    /**
     * Sends the participation request. The status is stored in Participation_flag_IDstring; the
     * response is returned only when it succeeded.
     */
    class asyncParticipate_activity extends AsyncTask<String, Integer, String> {
        /**
         * Hides the adapter's dialog field inside this task, so the dismiss below closes the
         * progress dialog and not the confirmation built by Starttheplay.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(getContext());
            dialog.show();
            dialog.setMessage("Loading");
        }

        @Override
        protected String doInBackground(String... params) {

            String result;

            try {

                ServiceHandler sh = new ServiceHandler();
                // params[0] is the activity id and params[1] the seat total, in the order the
                // click handler passes them.
                String url = pref.getBaseUrl() + "Participate_activity";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("activity_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("student_id", Studentid));
                nameValuePairs.add(new BasicNameValuePair("total_seats", params[1]));

                Log.e("TAG", "--0---activityId = " + params[0]);
                Log.e("TAG", "--1---Studentid = " + Studentid);
                Log.e("TAG", "--2--- totalSeats = " + params[1]);

                // Only a response whose Status is "Success" returns a result; anything else, or any
                // exception, gives null.
                result = sh.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);
                // A response that is not a JSON object, or lacks Status, or on success lacks Data
                // or its status, throws and is caught, giving null.
                JSONObject jsonObject = new JSONObject(result);
                Log.d("flage>>>", "result = " + result);
                if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                    JSONObject dataJson = jsonObject.getJSONObject("Data");
                    // Stored on the adapter so onPostExecute, on the main thread, can put it in
                    // the flag label.
                    Participation_flag_IDstring = dataJson.getString("status");
                    Log.d("flage>>>", dataJson.getString("status"));
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            dialog.dismiss();
            // A failed or refused request shows and stores nothing, so the button stays for a retry.
            if (result == null) {
                return;
            }
            // onPostExecute runs on the main thread after doInBackground, so showing the dialog
            // and changing widgets here is allowed.
            Starttheplay(context, 600, 450);

            Participation_flag_ID.setText(Participation_flag_IDstring);
            Participation_flag_ID.setVisibility(View.VISIBLE);
            Participate_Button_id.setVisibility(View.GONE);
            // Written to the same Config.PREF file that getView and the click handler read.
            SharedPreferences pref = context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // The key is saved only for an accepted request, so the row shows Pending until the
            // model status changes.
            editor.putString("Activityidandstudentid", Studentid + Activityid);
            editor.apply();
            // Redraws the list so every row reads the saved key again.
            notifyDataSetChanged();
        }
    }
}
