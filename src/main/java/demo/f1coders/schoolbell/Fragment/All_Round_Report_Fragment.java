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
 * Four all-round report tabs: basic information, academics, extra-curricular activities and comments.
 */
public class All_Round_Report_Fragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    ArrayList<Fragment> arrFragment = new ArrayList<>();
    ArrayList<String> listofswitchtype = new ArrayList<>();


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.all_round_report_fragment, container, false);

        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);

        // Rebuilt on each view creation, so recreating the view does not add the titles twice.
        listofswitchtype = new ArrayList<>();
        listofswitchtype.add("Basic Information");
        listofswitchtype.add("Academics");
        listofswitchtype.add("Extra Curricular");
        listofswitchtype.add("Comments");

        setupViewPager(viewPager);

        return v;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Fresh pages for each new view, matching the freshly built titles.
        arrFragment = new ArrayList<>();
        // Order must match the titles above.
        arrFragment.add(new AllRound_Basic_Information());
        arrFragment.add(new AllRound_Academics());
        arrFragment.add(new AllRound_Extra_Curricular_Activity());
        arrFragment.add(new Over_All_Comments_and_Recomendation());

        // The pages are nested in this fragment, so they belong to its child fragment manager. The
        // adapter keeps visited pages, so a page loads its data only once.
        Fee_chouseplanid_Fragment.ViewPagerAdapter adapter =
                new Fee_chouseplanid_Fragment.ViewPagerAdapter(getChildFragmentManager());

        // Runs over the titles, so arrFragment needs at least as many pages as there are titles.
        for (int i = 0; i < listofswitchtype.size(); i++) {
            adapter.addFrag(arrFragment.get(i), listofswitchtype.get(i));
        }

        viewPager.setAdapter(adapter);
        // TabLayout builds its tabs from the pager's adapter, so it is linked only after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
