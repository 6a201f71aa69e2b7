/*
 * Shows subject names with their averages and reuses recycled rows through a ViewHolder kept as
 * the view tag.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_student_avrage;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_student_avrage extends ArrayAdapter<Model_student_avrage>{
	 Context context;
	 ArrayList<Model_student_avrage> arrModelAreaDetails=new ArrayList<Model_student_avrage>();
	 ArrayList<Model_student_avrage> arrModelans = new ArrayList<Model_student_avrage>();
	 LayoutInflater inflater;

	int positionint;
	 ViewHolder holder;
	/**
	 * The first list goes to ArrayAdapter and sets the row count, while the row text comes from
	 * arrModelans at the same position. arrModelans must therefore be at least as long as
	 * arrModelAreaDetails.
	 */
	public Adapter_student_avrage(Context context, int resourceId,
		ArrayList<Model_student_avrage> arrModelAreaDetails, ArrayList<Model_student_avrage> arrModelans) {
      super(context, resourceId,arrModelAreaDetails);
      this.context=context;
      this.arrModelAreaDetails=arrModelAreaDetails;
      this.arrModelans=arrModelans;
}

	public View getView(final int position, View convertView, ViewGroup parent) {
	// Shared field overwritten on each call; it equals position for the reads below because
	// nothing changes it in between.
	positionint=position;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflates the row and caches its two TextViews only when no recycled row is passed in.
		if(convertView == null){
			convertView=inflater.inflate(R.layout.row_studentavrage, null);
		holder = new ViewHolder();
		holder.subjectnameid=(TextView)convertView.findViewById(R.id.subjectnameid);
		holder.avrageid=(TextView)convertView.findViewById(R.id.avrageid);
		convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.subjectnameid.setText(arrModelans.get(positionint).getSubjectname());
		holder.avrageid.setText(arrModelans.get(positionint).getAvrage());

		return convertView; 
		
	}



	public static class ViewHolder {
		TextView subjectnameid,avrageid;
	}
}
