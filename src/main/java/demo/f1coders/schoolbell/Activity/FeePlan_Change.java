/*
 * Shows the fee plans a student may choose, one tab per plan. onCreate reads a comma-joined plan
 * string stored under "FeeTypeStr" and turns it into tab titles. setupViewPager runs a matching
 * if-chain that builds the fragments, then pairs title i with fragment i in a state pager bound to
 * the tab strip. Both chains must list the same plans in the same order; otherwise tabs show the
 * wrong page, or the pairing loop indexes past the fragment list. The school logo loads
 * asynchronously into the toolbar, and any toolbar item closes the screen.
 */
package demo.f1coders.schoolbell.Activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import demo.f1coders.schoolbell.Fragment.Fees_Plan_Half_Yearly_Fragment;
import demo.f1coders.schoolbell.Fragment.Fees_Plan_Monthly_Fragment;
import demo.f1coders.schoolbell.Fragment.Fees_Plan_Quarterly_Fragment;
import demo.f1coders.schoolbell.Fragment.Fees_Plan_Yearly_Fragment;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

import java.util.ArrayList;
import java.util.List;

public class FeePlan_Change extends AppCompatActivity {
    String Studentdetailid;
    /**
     * flagoftheplansfromtheserver holds plan names joined by commas, such as "Monthly,Yearly". It
     * is compared whole, ignoring case, against a fixed set of strings in both if-chains.
     */
    String schoollogoUrl,flagoftheplansfromtheserver;

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ArrayList<Fragment> arrFragment=new ArrayList<>();
    ArrayList<String>listofswitchtype=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_change_plan);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        SharedPreferences sharedPref =getApplicationContext().getSharedPreferences(Config.PREF, 0);
        // All three keys default to "", so an absent plan string falls through to the four-plan
        // branch and an absent logo URL skips the image load.
        flagoftheplansfromtheserver = sharedPref.getString("FeeTypeStr", "");
        schoollogoUrl= sharedPref.getString("schoollogoUrl", "");
        Studentdetailid= sharedPref.getString("Studentdetailid", "");
        Log.d("flagoftheplans",flagoftheplansfromtheserver);

        toolbar.setTitle("Fee");
        setSupportActionBar(toolbar);
        if (!schoollogoUrl.isEmpty()) {
            // The image is scaled to 90 x 90 px. The icon and the up arrow appear only when the
            // load succeeds.
            Picasso.get().load(schoollogoUrl).resize(90, 90).into(new Target() {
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
        // Matching is exact apart from letter case. "monthly,yearly" gives two tabs, but
        // "Yearly,Monthly", "Monthly, Yearly" with a space, any three-plan string and the empty
        // default all reach the final else.
        if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly")){
            listofswitchtype.add("Monthly Plan ( ₹ )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly")){
            listofswitchtype.add("Quarterly Plan ( ₹ )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly")){
            listofswitchtype.add("Half Yearly Plan ( ₹ )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Yearly")){
            listofswitchtype.add("Yearly Plan ( ₹ )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Quarterly")){
            listofswitchtype.add("Monthly Plan ( ₹ )");
            listofswitchtype.add("Quarterly Plan ( ₹ )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly,Yearly")){
            listofswitchtype.add("Half Yearly Plan ( ₹ )");
            listofswitchtype.add("Yearly Plan ( ₹ )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Half Yearly")){
            listofswitchtype.add("Monthly Plan ( ₹ )");
            listofswitchtype.add("Half Yearly Plan ( ₹ )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Yearly")){
            listofswitchtype.add("Monthly Plan ( ₹ )");
            listofswitchtype.add("Yearly Plan ( ₹ )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Half Yearly")){
            listofswitchtype.add("Quarterly Plan ( ₹ )");
            listofswitchtype.add("Half Yearly Plan ( ₹ )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Yearly")){
            listofswitchtype.add("Quarterly Plan ( ₹ )");
            listofswitchtype.add("Yearly Plan ( ₹ )");
        }else{
            listofswitchtype.add("Monthly Plan ( ₹ )");
            listofswitchtype.add("Quarterly Plan ( ₹ )");
            listofswitchtype.add("Half Yearly Plan ( ₹ )");
            listofswitchtype.add("Yearly Plan ( ₹ )");

        }

        // Called after the titles are built, since its loop runs over listofswitchtype and uses
        // the same index i on arrFragment.
        setupViewPager(viewPager);
        // Only logs the newly selected index; nothing else reacts to the page change.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                Log.d("position>>",+position+"");

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        arrFragment=new ArrayList<>();
        // Mirrors the title chain in onCreate branch for branch. For "Quarterly,Half Yearly", both
        // chains produce Quarterly then Half Yearly, so tab 0 shows the quarterly fragment and tab
        // 1 the half-yearly one.
        if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly")){
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly")){
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly")){
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Yearly")){
            arrFragment.add(new Fees_Plan_Yearly_Fragment());
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Quarterly")){
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly,Yearly")){
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
            arrFragment.add(new Fees_Plan_Yearly_Fragment());
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Half Yearly")){
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Yearly")){
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
            arrFragment.add(new Fees_Plan_Yearly_Fragment());
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Half Yearly")){
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Yearly")){
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
            arrFragment.add(new Fees_Plan_Yearly_Fragment());
        }else{
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
            arrFragment.add(new Fees_Plan_Yearly_Fragment());

        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The bound is the title count. With matching chains this equals the fragment count: 1, 2
        // or 4.
        for (int i=0; i<listofswitchtype.size();i++){
            adapter.addFrag(arrFragment.get(i), listofswitchtype.get(i));
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }
    /**
     * An inner class on FragmentStatePagerAdapter that keeps titles and fragments in parallel
     * lists indexed by page position.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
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

        /**
         * Empty body, so the base class never removes a leaving page's fragment or saves its
         * state.
         */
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
        // Returns true without inflating anything, so the menu is empty.
        return true;
    }
}
