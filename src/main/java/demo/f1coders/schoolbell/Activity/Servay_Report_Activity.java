/*
 * Shows the survey report as a pager with two tabs. onCreate fills the tab titles before
 * setupViewPager runs, because the loop there pairs each title with the fragment at the same
 * index: List with Servay_Report_list and Graph with Servay_Report_graph. The title list and the
 * fragment list must therefore keep the same length.
 */
package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import demo.f1coders.schoolbell.Fragment.Servay_Report_graph;
import demo.f1coders.schoolbell.Fragment.Servay_Report_list;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

/**
 * Report of the survey stored under SurveyID, as two tabs: a list and a graph.
 */
public class Servay_Report_Activity extends AppCompatActivity {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ArrayList<Fragment> arrFragment = new ArrayList<>();
    ArrayList<String> listofswitchtype = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servay_report_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Survey report");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        listofswitchtype.add("List");
        listofswitchtype.add("Graph");
        setupViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // arrFragment is rebuilt here, so a second call makes new fragments instead of adding to
        // the old ones.
        arrFragment = new ArrayList<>();
        arrFragment.add(new Servay_Report_list());
        arrFragment.add(new Servay_Report_graph());
        // The day tabs' adapter keeps each page's view, so a page does not load twice.
        DailyTimeTableDetalis.ViewPagerAdapter adapter = new DailyTimeTableDetalis.ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < listofswitchtype.size(); i++) {
            adapter.addFrag(arrFragment.get(i), listofswitchtype.get(i));
        }
        viewPager.setAdapter(adapter);
        // Linking the tabs after the adapter is set lets them take their labels from the adapter's
        // page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The up arrow closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish runs for every item, not only for the arrow.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
