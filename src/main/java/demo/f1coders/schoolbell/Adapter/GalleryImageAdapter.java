package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

/**
 * Pager of one event's photos, one page per image path with the title and description at the same
 * index. The lists are kept, not copied, so photos added later show after notifyDataSetChanged; the
 * count is taken only then, as GalleryImages fills the lists on a background thread and the pager
 * fails when the count changes before it is told.
 */
public class GalleryImageAdapter extends PagerAdapter {
    Context context;
    private ArrayList<String> imageUrls;
    private ArrayList<String> titles;
    private ArrayList<String> descriptions;
    private int count;

    public GalleryImageAdapter(Context context, ArrayList<String> imageUrls, ArrayList<String> titles, ArrayList<String> descriptions)
    {
        this.context = context;
        this.imageUrls = imageUrls;
        this.titles = titles;
        this.descriptions = descriptions;
        // Taken at construction; it grows only when notifyDataSetChanged runs.
        count = imageUrls.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void notifyDataSetChanged() {
        count = imageUrls.size();
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.raw_galleryimage, container, false);
        ImageView imageView = itemView.findViewById(R.id.ivGalleryImage);
        TextView textTitle = itemView.findViewById(R.id.textGalleryTitle);
        TextView textDesc = itemView.findViewById(R.id.textGalleryDesc);

        // Titles and descriptions must be at least as long as the image paths at every position,
        // or get throws.
        Glide.with(context).load(imageUrls.get(position)).into(imageView);
        textTitle.setText(titles.get(position));
        textDesc.setText(descriptions.get(position));

        // Inflated without attaching, so the page is added to the pager exactly once here.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
