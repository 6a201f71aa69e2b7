package demo.f1coders.schoolbell.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

/**
 * Two exam timetable tabs: current and past.
 */
public class Exam_Time_Table_Fragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    ArrayList<Fragment> arrFragment = new ArrayList<>();
    ArrayList<String> listofswitchtype = new ArrayList<>();


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.exam_time_table_fragment, container, false);

        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);

        // Rebuilt on each view creation, so the titles are never added twice.
        listofswitchtype = new ArrayList<>();
        listofswitchtype.add("Current");
        listofswitchtype.add("Past");

        setupViewPager(viewPager);

        return v;
    }

    private void setupViewPager(ViewPager viewPager) {
        arrFragment = new ArrayList<>();
        // Order must match the titles above.
        arrFragment.add(new Corrent_Time_Table_Fragment());
        arrFragment.add(new Past_Time_Table_Fragment());

        // The pages are nested in this fragment, so they belong to its child fragment manager. The
        // adapter keeps visited pages, so a page loads its data only once.
        Fee_chouseplanid_Fragment.ViewPagerAdapter adapter =
                new Fee_chouseplanid_Fragment.ViewPagerAdapter(getChildFragmentManager());

        // Runs over the titles, so every title needs a page at the same index.
        for (int i = 0; i < listofswitchtype.size(); i++) {
            adapter.addFrag(arrFragment.get(i), listofswitchtype.get(i));
        }

        viewPager.setAdapter(adapter);
        // Linked after setAdapter, as the tabs come from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
