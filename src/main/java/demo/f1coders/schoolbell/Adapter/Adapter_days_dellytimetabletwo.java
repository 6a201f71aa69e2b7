/*
 * Binds one timetable row per ModelDaysAdapter entry and reuses recycled row views through a
 * ViewHolder stored as the view tag. Every row shows its time slot and shows or hides a
 * join-meeting section. The meeting button opens the entry's link in one specific app package when
 * appInstalledOrNot finds that package, and otherwise opens a store page for it. The rest of the
 * row takes one of three layouts, chosen in order: a non-empty activity alone, else a non-empty
 * break alone, else whichever of remark, subject-chapter, teacher and lectures are non-empty.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.ModelDaysAdapter;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_days_dellytimetabletwo extends ArrayAdapter<ModelDaysAdapter>{
	 Context context;
	 ArrayList<ModelDaysAdapter> arrModelAreaDetails=new ArrayList<ModelDaysAdapter>();
	 LayoutInflater inflater;
	
	/**
	 * Overwritten on each getView call, so it holds the last bound position rather than a value
	 * per row.
	 */
	int positionint;
	 /**
	  * Reassigned on every bind, so after a call it refers to the holder of the row just bound.
	  */
	 ViewHolder holder;
	/**
	 * Passes the same list to ArrayAdapter, so the superclass count and the get(position) lookups
	 * here both use this one list reference.
	 */
	public Adapter_days_dellytimetabletwo(Context context, int resourceId,
		ArrayList<ModelDaysAdapter> arrModelAreaDetails) {
      super(context, resourceId,arrModelAreaDetails);
      this.context=context;
      this.arrModelAreaDetails=arrModelAreaDetails;
}
   
	public View getView(final int position, View convertView, ViewGroup parent) {
	positionint=position;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null convertView means no recycled row is available, so the row is inflated and its
		// views are found once and cached in the tag; a recycled row reuses its cached holder.
		if(convertView == null){
			convertView=inflater.inflate(R.layout.row_days_dellytimetable, null);
		holder = new ViewHolder();
		holder.Timeintervalid=(TextView)convertView.findViewById(R.id.Timeintervalid);
		holder.breakid=(TextView)convertView.findViewById(R.id.breakid);
		holder.activityid=(TextView)convertView.findViewById(R.id.activityid);
		holder.subjectidandsubjectid=(TextView)convertView.findViewById(R.id.subjectidandsubjectid);
		holder.teacher=(TextView)convertView.findViewById(R.id.teacher);
		holder.lectures=(TextView)convertView.findViewById(R.id.lectures);
		holder.remarkid=(TextView)convertView.findViewById(R.id.remarkid);
		holder.relativeLayout_joinMeeting = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_joinMeeting);
		holder.button_joinMeeting = (Button) convertView.findViewById(R.id.button_joinMeeting);
		convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.Timeintervalid.setText(arrModelAreaDetails.get(position).getTimeslot());	
		// Checked once per bind and captured in the final local, so the click handler uses the
		// install state from when the row was bound, not from when it is clicked.
		final boolean isAppInstalled = appInstalledOrNot("com.android.chrome");
		// matches is a regular-expression match on the whole string, so only exactly "No" hides
		// the section; "no" or "No link" leaves it visible.
		if(arrModelAreaDetails.get(position).getJoinMeeting().matches("No")){
			holder.relativeLayout_joinMeeting.setVisibility(View.GONE);
		}
		else{
			holder.relativeLayout_joinMeeting.setVisibility(View.VISIBLE);
		}

		holder.button_joinMeeting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isAppInstalled){
					String url = arrModelAreaDetails.get(position).getJoinMeeting();
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// Lets startActivity work when context is not an Activity.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setPackage("com.android.chrome");
					context.startActivity(i);
				}else{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome"));
					context.startActivity(browserIntent);
				}

			}
		});
		// Between them the three branches set the visibility of every content view, which keeps a
		// recycled row from showing text or views left over from its previous entry. Each getter
		// must return non-null, because equalsIgnoreCase is called on the returned value.
		if(!arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")){
			holder.activityid.setVisibility(View.VISIBLE);
			holder.activityid.setText(arrModelAreaDetails.get(position).getActivity());
			holder.remarkid.setVisibility(View.GONE);
			holder.breakid.setVisibility(View.GONE);
			holder.subjectidandsubjectid.setVisibility(View.GONE);
			holder.teacher.setVisibility(View.GONE);
			holder.lectures.setVisibility(View.GONE);
		}
		
		else if(!arrModelAreaDetails.get(position).getTimebreak().equalsIgnoreCase("")){
			holder.breakid.setVisibility(View.VISIBLE);
			holder.breakid.setText(arrModelAreaDetails.get(position).getTimebreak());
			holder.remarkid.setVisibility(View.GONE);
			holder.subjectidandsubjectid.setVisibility(View.GONE);
			holder.teacher.setVisibility(View.GONE);
			holder.lectures.setVisibility(View.GONE);
			holder.activityid.setVisibility(View.GONE);
			
			
		}
		else{
			holder.breakid.setVisibility(View.GONE);
			holder.activityid.setVisibility(View.GONE);
			if(!arrModelAreaDetails.get(position).getRemark().equalsIgnoreCase(""))
			{
				holder.remarkid.setVisibility(View.VISIBLE);
				holder.remarkid.setText(arrModelAreaDetails.get(position).getRemark());
			}
			else
			{
				holder.remarkid.setVisibility(View.GONE);
				
			}
			
			if(!arrModelAreaDetails.get(position).getSubject().equalsIgnoreCase(""))
			{
				if(arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")){
					holder.subjectidandsubjectid.setVisibility(View.VISIBLE);
					// Subject and chapter are joined with a hyphen: subject "Maths" with chapter
					// "Algebra" shows "Maths-Algebra", and an empty chapter still leaves the
					// hyphen, as in "Maths-".
					holder.subjectidandsubjectid.setText(arrModelAreaDetails.get(position).getSubject()+"-"+arrModelAreaDetails.get(position).getChapter());
				}else{
					holder.subjectidandsubjectid.setVisibility(View.GONE);
					holder.subjectidandsubjectid.setText("");
				}
			}
			else
			{
				holder.subjectidandsubjectid.setVisibility(View.GONE);
				holder.subjectidandsubjectid.setText("");
				
			}
			
			if(!arrModelAreaDetails.get(position).getTeacher().equalsIgnoreCase(""))
			{
				if(arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")){
					holder.teacher.setVisibility(View.VISIBLE);
					holder.teacher.setText(arrModelAreaDetails.get(position).getTeacher());
				}else{
					holder.teacher.setVisibility(View.GONE);
					holder.teacher.setText("");
				}
			}
			else
			{
				holder.teacher.setVisibility(View.GONE);
				holder.teacher.setText("");
				
			}

			if(!arrModelAreaDetails.get(position).getLectures().equalsIgnoreCase(""))
			{
				if(arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")){
					holder.lectures.setVisibility(View.VISIBLE);
					holder.lectures.setText(arrModelAreaDetails.get(position).getLectures());
				}else{
					holder.lectures.setVisibility(View.GONE);
					holder.lectures.setText("");
				}

			}
			else
			{
				holder.lectures.setVisibility(View.GONE);
				holder.lectures.setText("");
				
			}
		}


		
		
		return convertView; 
		
	}
	/**
	 * Returns true when the package manager resolves the package; NameNotFoundException means it
	 * is not installed, and the method falls through to false.
	 */
	private boolean appInstalledOrNot(String packageName){
		PackageManager pm = context.getPackageManager();
		try{
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		}
		catch (PackageManager.NameNotFoundException exception){

		}
		return false;
	}


	/**
	 * Holds the row's views, found once at inflation, so later binds of a recycled row skip
	 * findViewById.
	 */
	public static class ViewHolder {
		TextView Timeintervalid,activityid,breakid,subjectidandsubjectid,teacher,lectures,remarkid;
		Button button_joinMeeting;
		RelativeLayout relativeLayout_joinMeeting;
	}
}
