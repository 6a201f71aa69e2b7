/*
 * Shows three fee-status tabs in a pager, each tab backed by its own nested fragment. onCreateView
 * fills the fixed tab titles first, because the pairing loop in setupViewPager runs over them.
 * setupViewPager then creates the three page fragments and pairs them with the titles by index in
 * an adapter attached to the TabLayout.
 */
package demo.f1coders.schoolbell.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import demo.f1coders.schoolbell.R;

import java.util.ArrayList;
import java.util.List;

public class Fee_chouseplanid_Fragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    ArrayList<Fragment> arrFragment = new ArrayList<>();
    /**
     * Titles pair with arrFragment by index; a title without a page at its index makes
     * setupViewPager throw.
     */
    ArrayList<String> listofswitchtype=new ArrayList<>();


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fee_chouseplanid_fragment, container, false);

        tabLayout = (TabLayout) v.findViewById(R.id.tabs_fee_choose);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager_fee_choose);

        // The padding spaces widen the shorter tab labels; trimming them changes tab widths. A
        // recreated view starts the titles afresh.
        listofswitchtype.clear();
        listofswitchtype.add("Unpaid/Pending");
        listofswitchtype.add("      Paid       ");
        // This title goes with the third page created in setupViewPager.
        listofswitchtype.add("     Future     ");

        setupViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Only the selected index is logged; the page is not notified.
                Log.d("position>>", i + "");

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return v;
    }

    private void setupViewPager(ViewPager viewPager) {
        // New fragment instances on every call, in tab order: the first page goes under the first
        // title, and so on.
        arrFragment = new ArrayList<>();
        arrFragment.add(new FeesChoose_Unpaid());
        arrFragment.add(new FeesChoose_Paid());
        arrFragment.add(new FeesChoose_Pending());

        // The pages are nested in this fragment, so they belong to its child fragment manager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        for (int i = 0; i < listofswitchtype.size(); i++) {
            adapter.addFrag(arrFragment.get(i), listofswitchtype.get(i));
        }


        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Static, so it holds no reference to this fragment; addFrag grows the page and title lists
     * together, keeping them parallel.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<Fragment>();
        private final List<String> mFragmentTitleList = new ArrayList<String>();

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
         * Without the superclass call, pages are neither removed from the child fragment manager
         * nor have their state saved, so off-screen tabs keep their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are intentionally never destroyed
        }
    }
}
