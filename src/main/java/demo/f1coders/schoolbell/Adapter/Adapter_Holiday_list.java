/*
 * Shows holidays as rows with name, number of days, start and end date, and an image loaded
 * through Picasso when the record has a usable file address. Each getView call inflates a fresh
 * row and never reuses the recycled one. The class-level view fields only hold the views of the
 * row bound last. getCount returns the size of the list passed in, the same list given to
 * ArrayAdapter.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Model.ModelHolidayList;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Holiday_list extends ArrayAdapter<ModelHolidayList.ModelHolidayData> {
    ArrayList<ModelHolidayList.ModelHolidayData> arrModelAreaDetails1 = new ArrayList<ModelHolidayList.ModelHolidayData>();
    Context context;
    TextView HolidayName;
    TextView NUmberofDays;
    TextView Fromdata;
    TextView Todate;
    ImageView HolidayImagesID;

    public Adapter_Holiday_list(Context context, int textViewResourceId, ArrayList<ModelHolidayList.ModelHolidayData> arrModelAreaDetails) {
        super(context, textViewResourceId, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails1 = arrModelAreaDetails;
    }


    @Override
    public int getCount() {
        // Counts the stored list, so adding to or removing from that list changes the row count
        // the next time the list is drawn.
        return arrModelAreaDetails1.size();
    }

    @Override
    public View getView(int position, View rowview, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The incoming rowview is ignored and replaced by a new inflation, so every bind repeats
        // the full inflation and the findViewById lookups.
        rowview = inflater.inflate(R.layout.row_holiday_list, null);

        HolidayName = (TextView) rowview.findViewById(R.id.holidaynameID);
        HolidayName.setText(arrModelAreaDetails1.get(position).getName());
        NUmberofDays = (TextView) rowview.findViewById(R.id.NumberofDaysID);
        NUmberofDays.setText(arrModelAreaDetails1.get(position).getDays());
        Fromdata = (TextView) rowview.findViewById(R.id.FromDataID);
        Fromdata.setText(arrModelAreaDetails1.get(position).getFrom_date());
        Todate = (TextView) rowview.findViewById(R.id.TodateID);
        Todate.setText(arrModelAreaDetails1.get(position).getTo_date());
        HolidayImagesID=rowview.findViewById(R.id.HolidayImagesID);
        // The server sends the text "null" (or an empty string) when a holiday has no image; in
        // that case the layout's default image stays. A real null file throws here.
        if(!arrModelAreaDetails1.get(position).getFile().isEmpty() && !arrModelAreaDetails1.get(position).getFile().equalsIgnoreCase("null")){
            // Picasso shows the holiday drawable while the image loads and places the result into
            // the view found above.
            Picasso.get().load(arrModelAreaDetails1.get(position).getFile()).placeholder(R.drawable.holiday).into(HolidayImagesID);

        }


        return rowview;

    }

}
