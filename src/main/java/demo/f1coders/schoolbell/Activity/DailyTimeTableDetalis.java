/*
 * Shows a six-tab weekly timetable screen. onCreate reads a logo URL and six day values from the
 * shared preferences file and builds one two-line tab title per weekday. setupViewPager then pairs
 * each title with its own fragment in a pager bound to the tab strip. The adapter keeps fragments
 * in the order they are added, so title i always labels fragment i. The logo loads asynchronously
 * and, once it arrives, becomes the toolbar icon along with the up arrow, and any toolbar item
 * closes the screen.
 */
package demo.f1coders.schoolbell.Activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import demo.f1coders.schoolbell.Fragment.DalyTimeTableSixDatefragment;
import demo.f1coders.schoolbell.Fragment.DalyTimeTablefiveDatefragment;
import demo.f1coders.schoolbell.Fragment.DalyTimeTablefourDatefragment;
import demo.f1coders.schoolbell.Fragment.DalyTimeTablethreeDatefragment;
import demo.f1coders.schoolbell.Fragment.DalyTimeTabletwoDatefragment;
import demo.f1coders.schoolbell.Fragment.DalytimetableoneDatafragment;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

import java.util.ArrayList;
import java.util.List;

public class DailyTimeTableDetalis extends AppCompatActivity {
    String Selectedatedelitimetable, Studentdetailid;
    String strone, strtwo, strthree, strfour, strfive, strsix;
    String schoollogoUrl;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ArrayList<Fragment> arrFragment=new ArrayList<>();
    ArrayList<String>listofswitchtype=new ArrayList<>();
    /**
     * Index of the tab selected on open, 0 for Monday to 5 for Saturday. Nothing in this class
     * assigns it, so it starts at 0 and, being static, keeps its last value across instances. A
     * value outside 0..5 makes getTabAt return null, and the select call then throws.
     */
    public static int postionofdate;
    String Studentid, classid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailytimetabledetalis);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        SharedPreferences sharedPref =getApplicationContext().getSharedPreferences(Config.PREF, 0);
        // Every key defaults to "", so a missing entry gives a bare title such as "Monday\n", and
        // an empty logo URL skips the image load.
        schoollogoUrl= sharedPref.getString("schoollogoUrl", "");
        Selectedatedelitimetable = sharedPref.getString("Selectedatedelitimetable", "");
        strone= sharedPref.getString("strone", "");
        strtwo= sharedPref.getString("strtwo", "");
        strthree= sharedPref.getString("strthree", "");
        strfour= sharedPref.getString("strfour", "");
        strfive= sharedPref.getString("strfive", "");
        strsix= sharedPref.getString("strsix", "");
        toolbar.setTitle(" Daily time table");
        // The Picasso callback below calls getSupportActionBar, which needs the toolbar installed
        // here first.
        setSupportActionBar(toolbar);
        if (!schoollogoUrl.isEmpty()) {
            // The image is scaled to 70 x 70 px. Only a successful load sets the icon and enables
            // the up arrow, so with no logo or a failed load the screen shows neither.
            Picasso.get().load(schoollogoUrl).resize(70, 70).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Drawable dr = new BitmapDrawable(getResources(), bitmap);
                    getSupportActionBar().setIcon(dr);
                    getSupportActionBar().setHomeButtonEnabled(true);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Titles go in Monday to Saturday, the same order as the fragments in setupViewPager. The
        // day name and the stored value sit on separate lines of the tab.
        listofswitchtype.add("Monday\n"+strone);
        listofswitchtype.add("Tuesday\n"+strtwo);
        listofswitchtype.add("Wednesday\n"+strthree);
        listofswitchtype.add("Thursday\n"+strfour);
        listofswitchtype.add("Friday\n"+strfive);
        listofswitchtype.add("Saturday\n"+strsix);

        // Must run after the titles exist, because setupViewPager takes its loop bound from
        // listofswitchtype.
        setupViewPager(viewPager);
    }
    private void setupViewPager(ViewPager viewPager) {
        // A new list on each call, so the pager always gets six fresh fragment instances.
        arrFragment=new ArrayList<>();
        arrFragment.add(new DalytimetableoneDatafragment());
        arrFragment.add(new DalyTimeTabletwoDatefragment());
        arrFragment.add(new DalyTimeTablethreeDatefragment());
        arrFragment.add(new DalyTimeTablefourDatefragment());
        arrFragment.add(new DalyTimeTablefiveDatefragment());
        arrFragment.add(new DalyTimeTableSixDatefragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // There are six titles and six fragments, so index i stays in range for both lists.
        for (int i=0; i<listofswitchtype.size();i++){
            adapter.addFrag(arrFragment.get(i), listofswitchtype.get(i));
        }
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from getPageTitle, so the selection has to come
        // after it or it would be lost.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(postionofdate).select();
    }
    /**
     * Keeps fragments and titles in two parallel lists filled by addFrag. getItem and getPageTitle
     * read the same index, and getCount follows the fragment list.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public void destroyItem (ViewGroup container, int position, Object object){

        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the up arrow included, ends the activity.
        finish();
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu exists but is empty.
        return true;
    }
}
