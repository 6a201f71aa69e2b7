/*
 * Shows one survey per row: its publish date, name, description, last day and expiry status, plus
 * two buttons, one to start the survey and one to view its report. Button styles and visibility
 * depend on the entry's survey status and on a "serveysend" value in the preferences file named by
 * Config.PREF, which is compared against the student name read from that same file. Both buttons
 * hand the chosen survey to the next screen by writing its id under "SurveyID" in those
 * preferences before starting the question or report activity. Every call inflates a new row.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import demo.f1coders.schoolbell.Activity.Servay_Report_Activity;
import demo.f1coders.schoolbell.Activity.Servey_Question_Activity;
import demo.f1coders.schoolbell.Model.Model_servey_list;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

import java.util.ArrayList;

public class Adapter_servey_List extends ArrayAdapter<Model_servey_list> {
	Context context;
	/**
	 * These view fields are reassigned on each getView, so they point at the most recently bound
	 * row; the click handlers use position and v instead.
	 */
	TextView Servey_Date_Id, Servey_Name_Id, servey_desccription_Id, LastDate_id,expserveyid;
	Button Start_Button_id, View_servey_Button_id;
	ArrayList<Model_servey_list> arrModelAreaDetails = new ArrayList<Model_servey_list>();
	/**
	 * Read from preferences inside getView and kept between calls.
	 */
	String studentnameString;
	public Adapter_servey_List(Context context, int resourceId,
							   ArrayList<Model_servey_list> arrModelAreaDetails) {
		super(context, resourceId, arrModelAreaDetails);

		this.context = context;
		this.arrModelAreaDetails = arrModelAreaDetails;
	}

	public int getCount() {
		return arrModelAreaDetails.size();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.row_survey, null);

		Servey_Date_Id = (TextView) convertView
				.findViewById(R.id.Servey_Date_Id);
		Servey_Name_Id = (TextView) convertView
				.findViewById(R.id.Servey_Name_Id);
		servey_desccription_Id = (TextView) convertView
				.findViewById(R.id.servey_desccription_Id);
		LastDate_id = (TextView) convertView
				.findViewById(R.id.LastDate_id);
		Start_Button_id = (Button) convertView
				.findViewById(R.id.Start_Button_id);
		View_servey_Button_id = (Button) convertView.findViewById(R.id.View_servey_Button_id);
		expserveyid = (TextView) convertView.findViewById(R.id.expserveyid);


		Servey_Date_Id.setText(arrModelAreaDetails.get(position)
				.getPublish_date());
		Servey_Name_Id.setText(arrModelAreaDetails.get(position)
				.getName());
		servey_desccription_Id.setText(arrModelAreaDetails.get(position)
				.getDesc());
		LastDate_id.setText(arrModelAreaDetails.get(position)
				.getLast_day());
		expserveyid.setText(arrModelAreaDetails.get(position)
				.getServay_Exp_Status());
		// With status "0" the start button can be active; any other value hides the start button
		// and gives the view button the active style.
		if(arrModelAreaDetails.get(position).getSurvey_status().equalsIgnoreCase("0")) {
			SharedPreferences prefs = context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
			String ans = prefs.getString("serveysend", "");
			// studentnameString is loaded only after this check. On the first getView call it is
			// still null, so the compared value is "serveysendnull"; later calls use the name
			// stored by the previous call.
			if (ans.equalsIgnoreCase("serveysend" + studentnameString)) {
				Log.d("CLICKED POSITION", Integer.valueOf(position).toString());
				Start_Button_id.setBackgroundResource(R.drawable.button_gay_style);
			} else {
				Start_Button_id.setBackgroundResource(R.drawable.button_style);
				View_servey_Button_id.setBackgroundResource(R.drawable.button_gay_style);
				View_servey_Button_id.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			Start_Button_id.setBackgroundResource(R.drawable.button_gay_style);
			Start_Button_id.setVisibility(View.INVISIBLE);
			View_servey_Button_id.setBackgroundResource(R.drawable.button_style);

		}
		studentnameString = context.getApplicationContext().getSharedPreferences(
				Config.PREF, android.content.Context.MODE_PRIVATE).getString("studentname", "");

		Start_Button_id.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Clicks do nothing unless the survey status is "0". A matching "serveysend" value
				// means the survey was recorded as sent, so the user gets a toast and the button
				// turns grey instead of the questions opening.
				if (arrModelAreaDetails.get(position).getSurvey_status().equalsIgnoreCase("0")) {
					SharedPreferences prefs = context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
					String ans = prefs.getString("serveysend", "");
					if (ans.equalsIgnoreCase("serveysend" + studentnameString)) {
						Toast.makeText(context, "Survey is already submitted.", Toast.LENGTH_LONG).show();
						Log.d("CLICKED POSITION", Integer.valueOf(position).toString());
						v.setBackgroundResource(R.drawable.button_gay_style);
					} else {
						SharedPreferences.Editor editor = context.getApplicationContext()
								.getSharedPreferences(Config.PREF, android.content.Context.MODE_PRIVATE).edit();
						editor.putString("SurveyID",
								arrModelAreaDetails.get(position).getId());
						// apply updates the in-memory preferences at once, so the started activity
						// can read SurveyID before the disk write finishes.
						editor.apply();
						Log.d("SurveyID>>>>", arrModelAreaDetails.get(position).getId());
						Intent intent = new Intent(context, Servey_Question_Activity.class);
						context.startActivity(intent);
					}
				}
			}
		});
		View_servey_Button_id.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Log.d("position",""+"-"+arrModelAreaDetails.get(position).getReport_status());

				// Only report status "0" opens the report screen, after SurveyID is stored the
				// same way as for the start button; any other value shows a toast.
				if(arrModelAreaDetails.get(position).getReport_status().equalsIgnoreCase("0")){
				SharedPreferences.Editor editor = context.getApplicationContext()
						.getSharedPreferences(Config.PREF, android.content.Context.MODE_PRIVATE).edit();
				editor.putString("SurveyID",
						arrModelAreaDetails.get(position).getId());
				editor.apply();
					Log.d("SurveyID>>>>",arrModelAreaDetails.get(position).getId());
				Intent intent = new Intent(context,Servay_Report_Activity.class);
				context.startActivity(intent);
				}
				else{
					Toast.makeText(getContext(), "Survey result not published.",Toast.LENGTH_LONG).show();
				}
			}
		});



		return convertView;

	}
}
