/*
 * Builds each date row from two parallel lists. The first list supplies the date text and the row
 * count. The second list, at the same position, supplies criteria that are rendered as a vertical
 * column of black bulleted TextViews inside the row's radiogroup container. Every call inflates a
 * new row, so the added children never pile up on a recycled view.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Gromming_list;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_gromming_list extends ArrayAdapter<Model_Gromming_list> {
	Context context;
	LinearLayout Redio_Button_ID;
	TextView Question_Id;
	ArrayList<Model_Gromming_list> arrModelAreaDetails = new ArrayList<Model_Gromming_list>();
	ArrayList<Model_Gromming_list> arrModelAreaDetails1 = new ArrayList<Model_Gromming_list>();
	ArrayList<String> date = new ArrayList<String>();
	ArrayList<String> groomingData = new ArrayList<String>();
	ArrayList<String> list = new ArrayList<String>();
	int defaultint=0;
	
	/**
	 * The second list must hold at least as many entries as the first, because getView indexes it
	 * with every position the first list's size allows.
	 */
	public Adapter_gromming_list(Context context, int resourceId,
			ArrayList<Model_Gromming_list> arrModelAreaDetails,
			ArrayList<Model_Gromming_list> arrModelAreaDetails1) {
		super(context, resourceId, arrModelAreaDetails);

		this.context = context;
		this.arrModelAreaDetails = arrModelAreaDetails;
		this.arrModelAreaDetails1 = arrModelAreaDetails1;
		
	    
	}
   /**
    * Set to 1 the first time row 0 is bound. Both branches below build the same criteria column,
    * so it does not change what a row shows.
    */
   int counter=0;
	public int getCount() {
		return arrModelAreaDetails.size();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View  rowView = inflater.inflate(R.layout.row_gromming_list, null);

		Redio_Button_ID=(LinearLayout) rowView.findViewById(R.id.Redio_Button_ID);
		Question_Id=(TextView) rowView.findViewById(R.id.Question_Id);

		Question_Id.setText(arrModelAreaDetails.get(position).getDate());
		if (position == 0 && counter== 0) {

			counter =1;
			// Runs once, so each row gets a single vertical container.
			for (int i = 0; i < 1; i++) {
				LinearLayout ll = new LinearLayout(getContext());
				ll.setOrientation(LinearLayout.VERTICAL);
				{

					for (int j = 0; j < arrModelAreaDetails1.get(position).getCriteriaList()
							.size(); j++) {
						TextView rdbtn = new TextView(getContext());
						// Each criterion is prefixed with "* ", so data "Clean uniform" shows "*
						// Clean uniform".
						rdbtn.setText("* " + arrModelAreaDetails1.get(position).getCriteriaList()
								.get(j).getData());
						Log.d("data",
								""
										+ arrModelAreaDetails1.get(position).getCriteriaList()
										.get(j).getData());
						rdbtn.setTextColor(Color.parseColor("#000000"));
						// setTextSize with a plain float uses scaled pixels, so this text follows
						// the user's font-size setting.
						rdbtn.setTextSize(16);
						ll.addView(rdbtn);
					}

				}
				((ViewGroup)rowView.findViewById(R.id.radiogroup)).addView(ll);

			}
			
		} else {

			for (int i = 0; i < 1; i++) {
				LinearLayout ll = new LinearLayout(getContext());
				ll.setOrientation(ll.VERTICAL);
				{

					for (int j = 0; j < arrModelAreaDetails1.get(position).getCriteriaList()
							.size(); j++) {
						TextView rdbtn = new TextView(getContext());
						rdbtn.setText("* " + arrModelAreaDetails1.get(position).getCriteriaList()
								.get(j).getData());
						Log.d("data",
								""
										+ arrModelAreaDetails1.get(position).getCriteriaList()
										.get(j).getData());

						rdbtn.setTextColor(Color.parseColor("#000000"));
						rdbtn.setTextSize(16);
						ll.addView(rdbtn);
					}

				}
				((ViewGroup)rowView.findViewById(R.id.radiogroup)).addView(ll);

			}
		}




		return rowView;
	}
	
}
