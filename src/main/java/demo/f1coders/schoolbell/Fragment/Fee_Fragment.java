/*
 * Shows the fee plans allowed for the student as swipeable tabs, one page per plan. onCreateView
 * reads the comma-joined plan names saved under FeeTypeStr and turns them into tab titles.
 * setupViewPager then builds the matching plan fragments from the same string and pairs page i
 * with title i in a pager adapter wired to the TabLayout. Titles and pages come from two separate
 * chains of checks on one string, so the two chains must be changed together.
 */
package demo.f1coders.schoolbell.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Fee_Fragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Plan pages, index-aligned with listofswitchtype; replaced on each setupViewPager call.
     */
    ArrayList<Fragment> arrFragment = new ArrayList<>();
    /**
     * Tab titles, filled in onCreateView before setupViewPager reads them.
     */
    ArrayList<String> listofswitchtype=new ArrayList<>();
    String StatusSuccess;
    String hash1fromtheserver;
    String flagoftheplansfromtheserver;
    public int screenWidth;//screen width
    public int screenHeight;//screen height
    boolean internetflag;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fee_fragment, container, false);

        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);

        SharedPreferences pp = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        // A missing key gives the empty default, which matches no listed combination, so it falls
        // to the last branch with all four plans.
        flagoftheplansfromtheserver= pp.getString("FeeTypeStr", "");


        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        Log.d("flagoftheplans",flagoftheplansfromtheserver);

        // Matching ignores case but needs the exact spacing and order of each combination;
        // "Quarterly,Monthly" shows all four plans. Titles added here must match setupViewPager's
        // fragments one for one and in the same order; a recreated view starts the titles afresh.
        listofswitchtype.clear();
        // For example "monthly,yearly" yields two titles, Monthly then Yearly. "Monthly, Yearly",
        // with a space after the comma, matches nothing and yields all four.
        if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly"))
        {
            listofswitchtype.add("Monthly Plan ( \u20B9 )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly"))
        {
            listofswitchtype.add("Quarterly Plan ( \u20B9 )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly"))
        {
            listofswitchtype.add("Half Yearly Plan ( \u20B9 )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Yearly"))
        {
            listofswitchtype.add("Yearly Plan ( \u20B9 )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Quarterly"))
        {
            listofswitchtype.add("Monthly Plan ( \u20B9 )");
            listofswitchtype.add("Quarterly Plan ( \u20B9 )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly,Yearly"))
        {
            listofswitchtype.add("Half Yearly Plan ( \u20B9 )");
            listofswitchtype.add("Yearly Plan ( \u20B9 )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Half Yearly"))
        {
            listofswitchtype.add("Monthly Plan ( \u20B9 )");
            listofswitchtype.add("Half Yearly Plan ( \u20B9 )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Yearly"))
        {
            listofswitchtype.add("Monthly Plan ( \u20B9 )");
            listofswitchtype.add("Yearly Plan ( \u20B9 )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Half Yearly"))
        {
            listofswitchtype.add("Quarterly Plan ( \u20B9 )");
            listofswitchtype.add("Half Yearly Plan ( \u20B9 )");
        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Yearly"))
        {
            listofswitchtype.add("Quarterly Plan ( \u20B9 )");
            listofswitchtype.add("Yearly Plan ( \u20B9 )");
        }else {
            listofswitchtype.add("Monthly Plan ( \u20B9 )");
            listofswitchtype.add("Quarterly Plan ( \u20B9 )");
            listofswitchtype.add("Half Yearly Plan ( \u20B9 )");
            listofswitchtype.add("Yearly Plan ( \u20B9 )");
        }


        // Must run after the titles are filled: setupViewPager loops over the titles and takes the
        // page at each same index.
        setupViewPager(viewPager);

        // Only the selected page index is logged; both scroll callbacks are empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                Log.d("position>>", i + "");

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return v;
    }


    /**
     * Builds the page fragments from the same plan string, in the same order as the titles, then
     * hands both to a fresh adapter. Each call makes new fragment instances and a new adapter, so
     * pages from an earlier view are not reused.
     */
    private void setupViewPager(ViewPager viewPager) {
        arrFragment = new ArrayList<>();
        if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly"))
        {
            arrFragment.add(new Fees_Plan_Monthly_Fragment());

        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly"))
        {
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());

        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly"))
        {
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());

        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Yearly"))
        {
            arrFragment.add(new Fees_Plan_Yearly_Fragment());

        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Quarterly"))
        {
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());

        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Half Yearly,Yearly"))
        {
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
            arrFragment.add(new Fees_Plan_Yearly_Fragment());

        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Half Yearly"))
        {
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());

        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Monthly,Yearly"))
        {
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
            arrFragment.add(new Fees_Plan_Yearly_Fragment());

        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Half Yearly"))
        {
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());

        }else if (flagoftheplansfromtheserver.equalsIgnoreCase("Quarterly,Yearly"))
        {
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
            arrFragment.add(new Fees_Plan_Yearly_Fragment());

        }else {
            arrFragment.add(new Fees_Plan_Monthly_Fragment());
            arrFragment.add(new Fees_Plan_Quarterly_Fragment());
            arrFragment.add(new Fees_Plan_Half_Yearly_Fragment());
            arrFragment.add(new Fees_Plan_Yearly_Fragment());
        }


        // The pages are nested in this fragment, so they belong to its child fragment manager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Loops over the titles, not the fragments: a title without a page at the same index
        // throws IndexOutOfBoundsException, and a page beyond the last title is left out.
        for (int i = 0; i < listofswitchtype.size(); i++) {
            adapter.addFrag(arrFragment.get(i), listofswitchtype.get(i));
        }


        viewPager.setAdapter(adapter);
        // setupWithViewPager takes each tab's text from getPageTitle, so the tabs show the titles
        // added above.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Blocks the calling thread while it connects to a fixed HTTPS address with a 10-second
     * connect timeout. It returns true only for HTTP 200 and false on any IOException, and it also
     * saves the result in internetflag; keep it off the main thread.
     */
    public boolean isInternetWorking() {


        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == 200;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }

        internetflag = success;

        return success;
    }

    /**
     * Keeps pages and titles in two parallel lists that addFrag grows together, so position i
     * always maps to the page and title added in the same call; getCount follows the page list.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<Fragment>();
        private final List<String> mFragmentTitleList = new ArrayList<String>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating one, so each position keeps the
            // same fragment object.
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
         * Skipping the superclass call means the adapter neither removes the page fragment nor
         * saves its state, so pages swiped off-screen keep their fragments and views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are intentionally never destroyed
        }
    }


}
