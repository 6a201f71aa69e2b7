/*
 * Shows the home page modules as rows of a RecyclerView and turns a tap on a row into navigation
 * inside Nevagation_Activity. Each bind copies a HomepageModuleDTO's name, description and icon
 * into a cached holder, loading the icon with Picasso, and sets a click listener that compares the
 * row's displayed name against fixed strings. A matching name either swaps a fragment into the
 * activity's R.id.frame container and updates its toolbar title, checked drawer item and
 * CustiomPosition field, or starts a separate activity; a name with no match shows a short toast.
 * The IDCard branch opens the DBAdapter around one query to choose which of two activities to
 * start. Two string helpers, one for trimming a suffix and one for Base64 encoding, are also
 * public.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Activity.Bus_Bording_Activity;
import demo.f1coders.schoolbell.Activity.IDCardActivity;
import demo.f1coders.schoolbell.Activity.IDCardFormActivity;
import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Activity.OnlineTestActivity;
import demo.f1coders.schoolbell.Activity.WebAttendanceActivity;
import demo.f1coders.schoolbell.Activity.WebCircularActivity;
import demo.f1coders.schoolbell.Activity.WebDailyTimeTableActivity;
import demo.f1coders.schoolbell.Activity.WebExamTimeTableActivity;
import demo.f1coders.schoolbell.Activity.WebExtraCurricularActivity;
import demo.f1coders.schoolbell.Activity.WebFeesActivity;
import demo.f1coders.schoolbell.Activity.WebGroomingReportActivity;
import demo.f1coders.schoolbell.Activity.WebHolidayActivity;
import demo.f1coders.schoolbell.Activity.WebHolidayListActivity;
import demo.f1coders.schoolbell.Activity.WebHomeWorkActivity;
import demo.f1coders.schoolbell.Activity.WebMarksheetActivity;
import demo.f1coders.schoolbell.Activity.WebMoreActivity;
import demo.f1coders.schoolbell.Activity.WebNotificationActivity;
import demo.f1coders.schoolbell.Activity.WebOnlineClassActivity;
import demo.f1coders.schoolbell.Activity.WebQuickHelpActivity;
import demo.f1coders.schoolbell.Activity.WebReportCardActivity;
import demo.f1coders.schoolbell.Activity.WebStudyMaterialActivity;
import demo.f1coders.schoolbell.Activity.WebTransportActivity;
import demo.f1coders.schoolbell.Activity.WebViewScreenActivity;
import demo.f1coders.schoolbell.Fragment.All_Round_Report_Fragment;
import demo.f1coders.schoolbell.Fragment.Almanac_Fragment;
import demo.f1coders.schoolbell.Fragment.Attendance_Fragment;
import demo.f1coders.schoolbell.Fragment.Circulars_Fragment;
import demo.f1coders.schoolbell.Fragment.Exam_Time_Table_Fragment;
import demo.f1coders.schoolbell.Fragment.Extra_curricular_Fragment;
import demo.f1coders.schoolbell.Fragment.Fee_chouseplanid_Fragment;
import demo.f1coders.schoolbell.Fragment.Grooming_Report_Fragment;
import demo.f1coders.schoolbell.Fragment.Holiday_List_Fragment;
import demo.f1coders.schoolbell.Fragment.Marksheet_Fragment;
import demo.f1coders.schoolbell.Fragment.Notification_Fragment;
import demo.f1coders.schoolbell.Fragment.StudentInOutFragment;
import demo.f1coders.schoolbell.Fragment.Survey_Fragment;
import demo.f1coders.schoolbell.Model.HomepageModuleDTO;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Binds one row per list entry with a single view type, so onCreateViewHolder ignores viewType.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewAdapter> {
    private List<HomepageModuleDTO> moduleList;
    /**
     * Typed as Nevagation_Activity rather than a plain Context because the click handler reaches
     * into that activity's fragment manager, toolbar, navigationView and CustiomPosition field;
     * the adapter has to be built with that activity.
     */
    private Nevagation_Activity context;
    /**
     * Opened and closed only inside the IDCard click branch, so it stays closed between taps.
     */
    DBAdapter db;
    PreferenceUtils pref;
    /**
     * baseUrl and parenId are read from preferences once, in the constructor, so a later change to
     * those preferences is not seen by an adapter that already exists.
     */
    String baseUrl;
    String parenId;

    public RecyclerAdapter(List<HomepageModuleDTO> moduleList, Nevagation_Activity context) {
        this.moduleList = moduleList;
        this.context = context;
        db = new DBAdapter(context);
        pref = new PreferenceUtils(context);
        baseUrl = pref.getBaseUrl();
        parenId = pref.getParentId();
    }

    /**
     * Caches the four views of one activity_item_row so binding does not look them up again; an id
     * missing from that layout leaves its field null, and the later setText or setOnClickListener
     * call then throws.
     */
    public static class MyViewAdapter extends RecyclerView.ViewHolder {
        TextView module_name, module_desc;
        ImageView module_image;
        LinearLayout layout;

        public MyViewAdapter(View view) {
            super(view);
            module_name = (TextView) view.findViewById(R.id.module_name);
            module_desc = (TextView) view.findViewById(R.id.module_desc);
            module_image = (ImageView) view.findViewById(R.id.module_image);
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }

    @Override
    public RecyclerAdapter.MyViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout parameters be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item_row, parent, false);
        return new MyViewAdapter(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerAdapter.MyViewAdapter viewHolder, final int position) {
        // Rows follow the order of moduleList. The list is held by reference, so changing it needs
        // a notify call to refresh the view.
        HomepageModuleDTO cat = moduleList.get(position);
        // The result is discarded; the call's only effect is that a null icon throws a
        // NullPointerException here, before any view of the row is filled.
        cat.getModuleAppIcon().toString();

        // Printed on every bind, so scrolling back and forth writes these three lines again for
        // each row that comes into view.
        System.out.println("Module Name :- " + cat.getModuleName());
        System.out.println("Module Desc :- " + cat.getModuleDesc());
        System.out.println("Module Image :- " + cat.getModuleAppIcon());

        // A null name shows as empty text, and a tap on such a row then matches no branch and ends
        // in the toast.
        viewHolder.module_name.setText(cat.getModuleName());
        viewHolder.module_desc.setText(cat.getModuleDesc());

        // An empty icon string starts no Picasso request; a null icon never gets this far because
        // of the toString call above.
        if (!cat.getModuleAppIcon().isEmpty()) {
           Picasso.get().load(cat.getModuleAppIcon()).into(viewHolder.module_image);
        }

        // Each bind replaces the holder's previous listener. The handler reads the name back from
        // the TextView at tap time rather than from cat, so dispatch follows the text shown.
        // Matching uses equals, so it is exact and case-sensitive, and the first matching branch
        // wins: a row named "fee" matches neither "Fee" nor "Fees" and falls through to the toast.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fragment branches share one sequence: replace swaps out whatever fragment holds
                // R.id.frame, commit schedules that change rather than applying it at once, and
                // the toolbar title is set with two leading spaces.
                if (viewHolder.module_name.getText().toString().equals("Circulars")) {
                    Fragment fragment = new Circulars_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  Circulars");
                    // The navigation menu index and CustiomPosition are kept in step with the
                    // fragment that was chosen: each branch checks the drawer item of its screen.
                    context.navigationView.getMenu().getItem((6)).setChecked(true);
                    context.CustiomPosition = 1;
                } else if (viewHolder.module_name.getText().toString().equals("Notification")) {
                    Fragment fragment = new Notification_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  Notification");
                    // Drawer indexes and CustiomPosition numbers are not on the same scale: here
                    // item 15 goes with position 2, so neither can be worked out from the other.
                    context.navigationView.getMenu().getItem((15)).setChecked(true);
                    context.CustiomPosition = 2;

                } else if (viewHolder.module_name.getText().toString().equals("Daily_Timetable")) {
                    // Activity branches like this one open a screen on top and leave the toolbar
                    // title, the checked drawer item and CustiomPosition as they were.
                    Intent intent = new Intent(context, WebDailyTimeTableActivity.class);
                    context.startActivity(intent);
                } else if (viewHolder.module_name.getText().toString().equals("Attendance")) {
                    Fragment fragment = new Attendance_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  Attendance");
                    context.navigationView.getMenu().getItem((4)).setChecked(true);
                    // The CustiomPosition values written across the branches are 1, 2, 4 and 7
                    // through 19; each fragment branch writes a different number, and the branches
                    // that only start an activity write none.
                    context.CustiomPosition = 4;
                } else if (viewHolder.module_name.getText().toString().equals("Homework")) {
                    Intent intent = new Intent(context, WebHomeWorkActivity.class);
                    context.startActivity(intent);
                } else if (viewHolder.module_name.getText().toString().equals("Study_Material")) {
                    Intent intent = new Intent(context, WebStudyMaterialActivity.class);
                    context.startActivity(intent);
                } else if (viewHolder.module_name.getText().toString().equals("Report_Card")) {
                    Intent intent = new Intent(context, WebReportCardActivity.class);
                    context.startActivity(intent);
                } else if (viewHolder.module_name.getText().toString().equals("Grooming_Report")) {
                    Fragment fragment = new Grooming_Report_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  Grooming Report");
                    context.navigationView.getMenu().getItem((12)).setChecked(true);
                    context.CustiomPosition = 7;
                } else if (viewHolder.module_name.getText().toString().equals("Extra_Curricular")) {
                    Fragment fragment = new Extra_curricular_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  Extra Curricular");
                    context.navigationView.getMenu().getItem((5)).setChecked(true);
                    context.CustiomPosition = 8;
                } else if (viewHolder.module_name.getText().toString().equals("Holiday_List")) {
                    Fragment fragment = new Holiday_List_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  Holiday List");
                    context.navigationView.getMenu().getItem((14)).setChecked(true);
                    context.CustiomPosition = 9;
                } else if (viewHolder.module_name.getText().toString().equals("Fee")) {
                    // "Fee" opens a fragment, while "Fees" further down starts WebFeesActivity;
                    // the strings differ, so the two never clash.
                    Fragment fragment = new Fee_chouseplanid_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  Fee");
                    context.navigationView.getMenu().getItem((11)).setChecked(true);
                    context.CustiomPosition = 10;
                } else if (viewHolder.module_name.getText().toString().equals("Survey")) {
                    Fragment fragment = new Survey_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  Survey");
                    context.navigationView.getMenu().getItem((13)).setChecked(true);
                    context.CustiomPosition = 11;
                } else if (viewHolder.module_name.getText().toString().equals("Exam_TimeTable")) {
                    Fragment fragment = new Exam_Time_Table_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  Exam Time Table");
                    context.navigationView.getMenu().getItem((9)).setChecked(true);
                    context.CustiomPosition = 12;
                } else if (viewHolder.module_name.getText().toString().equals("All_Round_Report")) {
                    Fragment fragment = new All_Round_Report_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  All Round Report");
                    context.navigationView.getMenu().getItem((16)).setChecked(true);
                    context.CustiomPosition = 13;
                } else if (viewHolder.module_name.getText().toString().equals("Marksheet")) {
                    Fragment fragment = new Marksheet_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  Marksheet");
                    context.navigationView.getMenu().getItem((10)).setChecked(true);
                    context.CustiomPosition = 14;
                } else if (viewHolder.module_name.getText().toString().equals("ALMANAC")) {
                    Fragment fragment = new Almanac_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  ALMANAC");
                    // Drawer indexes checked across the branches run from 1 to 18, with 14 used
                    // twice; indexes 0, 3, 7 and 8 are never checked from this handler.
                    context.navigationView.getMenu().getItem((1)).setChecked(true);
                    context.CustiomPosition = 15;
                } else if (viewHolder.module_name.getText().toString().equals("Student_INOUT")) {
                    Fragment fragment = new StudentInOutFragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  Student INOUT");
                    context.navigationView.getMenu().getItem((2)).setChecked(true);
                    context.CustiomPosition = 16;
                } else if (viewHolder.module_name.getText().toString().equals("Holiday")) {
                    // Opens the same Holiday_List_Fragment and checks the same drawer item 14 as
                    // the Holiday_List branch; only the title and the CustiomPosition value, 17
                    // instead of 9, tell the two apart.
                    Fragment fragment = new Holiday_List_Fragment();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    context.toolbar.setTitle("  Holiday");
                    context.navigationView.getMenu().getItem((14)).setChecked(true);
                    context.CustiomPosition = 17;
                } else if (viewHolder.module_name.getText().toString().equals("Parent_Concern")) {
                    Intent intent = new Intent(context, WebViewScreenActivity.class);
                    context.startActivity(intent);
                } else if (viewHolder.module_name.getText().toString().equals("IDCard")) {

                    // The database must be open before checkCardData and is closed straight after
                    // it; startActivity only queues the launch, so close runs before either ID
                    // card screen appears. A true result leads to IDCardActivity and a false one
                    // to IDCardFormActivity.
                    db.open();
                    if (db.checkCardData()) {
                        Intent intent = new Intent(context, IDCardActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, IDCardFormActivity.class);
                        context.startActivity(intent);
                    }
                    db.close();

                    // These updates apply to the navigation activity underneath the started
                    // screen, and getItem(18) needs the drawer menu to hold at least 19 items.
                    context.toolbar.setTitle("  SchoolBellq*");
                    context.navigationView.getMenu().getItem((18)).setChecked(true);
                    context.CustiomPosition = 18;

                } else if (viewHolder.module_name.getText().toString().equals("Transport")) {
                    Intent intent = new Intent(context, Bus_Bording_Activity.class);
                    context.startActivity(intent);
                    // Unlike the fragment titles, this one has no leading spaces.
                    context.toolbar.setTitle("Transport");
                    // getItem(17) needs at least 18 menu items, or it throws an
                    // IndexOutOfBoundsException.
                    context.navigationView.getMenu().getItem((17)).setChecked(true);
                    context.CustiomPosition = 19;
                }
                //------------------webView Screen-----------------------------//

                else if (viewHolder.module_name.getText().toString().equals("Fees")) {

                    // From here on each branch only starts an activity; none of them changes the
                    // toolbar, the drawer or CustiomPosition.
                    Intent intent = new Intent(context, WebFeesActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Quick_Support")) {
                    Intent intent = new Intent(context, WebQuickHelpActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Online_Test")) {
                    Intent intent = new Intent(context, OnlineTestActivity.class);

                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Circular List")) {

                    // "Circular List", with a space, is a different module from "Circulars" above,
                    // which opens a fragment instead.
                    Intent intent = new Intent(context, WebCircularActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("More")) {
                    Intent intent = new Intent(context, WebMoreActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Online Class")) {
                    // "Online Class" and "Circular List" are the only names matched here that
                    // contain a space rather than an underscore.
                    Intent intent = new Intent(context, WebOnlineClassActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Holiday_List_WV")) {
                    // The _WV names are separate modules from their plain counterparts:
                    // Holiday_List opens a fragment, while Holiday_List_WV starts
                    // WebHolidayListActivity.
                    Intent intent = new Intent(context, WebHolidayListActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Marksheet_WV")) {
                    Intent intent = new Intent(context, WebMarksheetActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Notification_WV")) {
                    Intent intent = new Intent(context, WebNotificationActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Transport_WV")) {
                    Intent intent = new Intent(context, WebTransportActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Grooming_Report_WV")) {
                    Intent intent = new Intent(context, WebGroomingReportActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Extra_Curricular_WV")) {
                    Intent intent = new Intent(context, WebExtraCurricularActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Exam_TimeTable_WV")) {
                    Intent intent = new Intent(context, WebExamTimeTableActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Attendance_WV")) {
                    Intent intent = new Intent(context, WebAttendanceActivity.class);
                    context.startActivity(intent);

                } else if (viewHolder.module_name.getText().toString().equals("Holiday_WV")) {
                    Intent intent = new Intent(context, WebHolidayActivity.class);
                    context.startActivity(intent);

                }
                else {
                    // Reached by any name with no branch, including known names written with other
                    // case or extra spaces.
                    Toast.makeText(context,"Coming soon",Toast.LENGTH_SHORT).show();
                }

            }

        });


    }

    @Override
    public int getItemCount() {
        // Follows the list size directly, so an empty list shows no rows and a null list throws.
        return moduleList.size();
    }

    public String removeLast(String s, int index) {
        // Drops the last index characters: removeLast("abcd", 1) gives "abc", and an index of 0
        // returns the string unchanged. Null and empty strings come back as they are. An index
        // larger than the length, or a negative one, makes substring throw
        // StringIndexOutOfBoundsException.
        return s == null || s.isEmpty() ? s : s.substring(0, s.length() - index);
    }

    public String convertToBase64(String jsonString) {
        String base64 = "Error";
        try {
            // Base64.DEFAULT wraps long output into lines and ends it with a newline, so "hi"
            // becomes "aGk=" followed by a line break. "Error" would be returned only if UTF-8
            // were unsupported, which the Java platform rules out. A null input throws a
            // NullPointerException, which this catch does not handle.
            base64 = Base64.encodeToString(jsonString.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return base64;
    }
}
