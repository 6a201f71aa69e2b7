/*
 * Builds one ViewPager page per event, each with an image that Glide loads, a title, and start and
 * end dates rewritten by NewDateFormat. The page's see-more row opens GalleryImages for that
 * event. Pages are inflated and added in instantiateItem and removed in destroyItem. Both
 * isViewFromObject and destroyItem treat the page object as the RelativeLayout that
 * instantiateItem returned.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import demo.f1coders.schoolbell.Activity.GalleryImages;
import demo.f1coders.schoolbell.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Pager of event cards, one page per entry in imageList; the title, date and event id lists are
 * read at the same index, so each must be at least as long as imageList.
 */
public class HomeofferAdapter extends PagerAdapter {
    Context context;
    private ArrayList<String> imageList;
    private LayoutInflater inflater;
    private ArrayList<String> EventTitleList;
    private ArrayList<String> startDatList;
    private ArrayList<String> endDatList;   private ArrayList<String> event_idList;
   int[] color,colorleft;
    String[] headerText;

    public HomeofferAdapter(Context context, ArrayList<String> imageList, ArrayList<String> eventTitleList, ArrayList<String> startDatList,ArrayList<String> endDatList ,   ArrayList<String> event_idList)
    {
        this.context = context;
        this.imageList = imageList;
        EventTitleList = eventTitleList;
        this.startDatList = startDatList;
        this.endDatList = endDatList;
        this.event_idList = event_idList;
    }


    @Override
    public int getCount() {
        // Page count follows imageList alone; a shorter title, date or id list throws
        // IndexOutOfBoundsException when that page is built or tapped.
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast assumes the root of raw_offershome is a RelativeLayout, or this throws
        // ClassCastException; the identity check matches the view returned by instantiateItem.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The inflater is fetched again for each page and kept in the field, so it always comes
        // from the current context.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The container is passed only for layout params and attachToRoot is false, because the
        // view is added to the ViewPager explicitly before it is returned; attaching here as well
        // would add it twice.
        View itemView=inflater.inflate(R.layout.raw_offershome, container, false);
        TextView text = (TextView) itemView.findViewById(R.id.textHeaderPager);
        TextView textstartdate= itemView.findViewById(R.id.textHeaderstartDate);
        TextView textendate = itemView.findViewById(R.id.textHeaderEndDate);
        LinearLayout linear_seeMore=itemView.findViewById(R.id.linear_seeMore);
        TextView txt_seeMore = itemView.findViewById(R.id.seeMore);
        FrameLayout fmImage = itemView.findViewById(R.id.fmImage);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.ivOffer);

        Glide.with(context).load(imageList.get(position)).into(imageView);
        System.out.println("Image Gallery Adapter Position :- "+position);

        text.setText(EventTitleList.get(position));

        // A null date shows "-" and is never given to NewDateFormat, whose parse would throw
        // NullPointerException on null.
        if(startDatList.get(position) == null)
        {
            textstartdate.setText("-");
        }else{
            textstartdate.setText(NewDateFormat(startDatList.get(position)));
        }

        if(endDatList.get(position) == null)
        {
            textendate.setText("-");
        }else {
            textendate.setText(NewDateFormat(endDatList.get(position)));}

        // The listener captures the final position, so a tap reads event_idList at that index when
        // the tap happens.
        linear_seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getApplicationContext(), GalleryImages.class);
                // GalleryImages receives the id under the key "event_id".
                intent.putExtra("event_id", event_idList.get(position));
                context.startActivity(intent);
            }
        });

        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    // Converts "yyyy-MM-dd HH:mm:ss" into "dd-MM-yyyy"
    public String NewDateFormat(String myDate ) {

        // The pattern uses the default locale and time zone, and parsing is lenient. parse reads
        // from the start of the string and ignores text after a match.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sourceFormat.parse(myDate);
        } catch (ParseException e) {
            // A date in any other form is shown as it came.
            e.printStackTrace();
            return myDate;
        }

        // Formatting uses the same default time zone as parsing, so the calendar day is kept and
        // only the order changes to day-month-year with dashes.
        SimpleDateFormat destFormat = new SimpleDateFormat("dd-MM-yyyy");
        return destFormat.format(date);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    /**
     * calculateLuminance returns 0 for black up to 1 for white, and values below the midpoint 0.5
     * count as dark.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }
}
