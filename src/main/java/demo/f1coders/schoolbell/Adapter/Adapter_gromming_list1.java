/*
 * Lists parallel date and grooming-text strings, one row per date entry, inflating a new row on
 * each call and filling its two TextViews from the same index.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_gromming_list1 extends BaseAdapter   {
    Activity activity;
    public ArrayList<String> date;
    public ArrayList<String> groomingData;
    /**
     * Static, so the inflater taken from the application context in the most recent constructor
     * call is shared by every instance.
     */
    private static LayoutInflater inflater = null;

    public Adapter_gromming_list1(Activity a, ArrayList<String> date, ArrayList<String> groomingData) {
        this.date = date;
        this.groomingData = groomingData;
        this.activity = a;
       inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The count follows date, so groomingData needs at least as many entries or getView throws
        // IndexOutOfBoundsException.
        return date.size();
    }
    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, boxed, rather than a list element.
        return arg0;
    }
   
    public class Holder {
        TextView txtDate;
        TextView txtGroomingData;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.row_gromming_list1, null);
        holder.txtDate = (TextView) rowView.findViewById(R.id.txtDate);
        holder.txtGroomingData = (TextView) rowView.findViewById(R.id.txtGroomingData);

        holder.txtDate.setText(date.get(position));
        // Both outcomes set the same text, so a "~" in the data does not change what is shown.
        if(groomingData.get(position).contains("~")) {
            holder.txtGroomingData.setText(groomingData.get(position));
        }else{
            holder.txtGroomingData.setText(groomingData.get(position));
        }
        return rowView;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

}
