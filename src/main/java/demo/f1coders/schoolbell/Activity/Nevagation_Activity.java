/*
 * Drives the main screen after login: a navigation drawer whose entries either swap a fragment
 * into R.id.frame or start another activity. onCreate reads the student's details from the
 * Config.PREF shared preferences and fills the drawer header. It then gets the list of
 * switched-off modules, from the server through callWS when online or from the JSON cached in
 * DBAdapter when offline, and hides their drawer entries through hideItem. While online it also
 * starts background tasks that store bus-boarding coordinates, read a fee submission id and show
 * the notification count badge. A "module" query parameter on the launching URI, or a "web_key"
 * extra, picks the first screen; otherwise the dashboard opens. The static CustiomPosition records
 * which drawer index is showing, and onBackPressed and the toolbar home item read it to decide
 * between returning to the dashboard and offering to close the app.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import demo.f1coders.schoolbell.Fragment.All_Round_Report_Fragment;
import demo.f1coders.schoolbell.Fragment.Almanac_Fragment;
import demo.f1coders.schoolbell.Fragment.Attendance_Fragment;
import demo.f1coders.schoolbell.Fragment.Circulars_Fragment;
import demo.f1coders.schoolbell.Fragment.Dashbord_Fragment1;
import demo.f1coders.schoolbell.Fragment.Exam_Time_Table_Fragment;
import demo.f1coders.schoolbell.Fragment.Extra_curricular_Fragment;
import demo.f1coders.schoolbell.Fragment.Fee_chouseplanid_Fragment;
import demo.f1coders.schoolbell.Fragment.Grooming_Report_Fragment;
import demo.f1coders.schoolbell.Fragment.Holiday_List_Fragment;
import demo.f1coders.schoolbell.Fragment.Homework_Fragment;
import demo.f1coders.schoolbell.Fragment.Marksheet_Fragment;
import demo.f1coders.schoolbell.Fragment.Notification_Fragment;
import demo.f1coders.schoolbell.Fragment.StudentInOutFragment;
import demo.f1coders.schoolbell.Fragment.Study_Material_Fragment;
import demo.f1coders.schoolbell.Fragment.Survey_Fragment;
import demo.f1coders.schoolbell.Model.ModelModuleHideShow;
import demo.f1coders.schoolbell.MyReceiver;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.NoDataDialog;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;
import demo.f1coders.schoolbell.domain.Utilities;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Nevagation_Activity extends AppCompatActivity {
    /**
     * Drawer index of the screen now showing, where 0 means the dashboard. Every
     * fragment-switching path sets it together with the checked menu item, and onBackPressed and
     * onOptionsItemSelected read it. Being static, it keeps its value across instances of the
     * activity, so a path that does not assign it leaves the previous screen's value in place.
     */
    public static int CustiomPosition;
    String ChangeFeePlan;
    TextView Class_Teacher_Name;
    Dialog Logdialog;
    RelativeLayout Relativelayoutnewid;
    String Studentdetailid;
    String Studentid;
    AppLocationService appLocationService;
    TextView badge_notification_1;
    String baseUrl;
    String before;
    List<String> categories;
    ConnectionDetector cd;
    TextView class_and_devision;
    String classid;
    Context context;
    MyReceiver counterReceiver;
    DBAdapter db;
    ProgressDialog dialog;
    private DrawerLayout drawerLayout;
    MenuItem element;
    String fee_type_str;
    public LinearLayout filter_lay;
    GPSTracker gps;
    Boolean internetflag;
    ListView listView;
    String mLatestVersionName;
    ImageView menuImg;
    String nav_img;
    public NavigationView navigationView;
    LinearLayout navigationView_Header;
    RelativeLayout notificationCount1;
    String parentId;
    PreferenceUtils pref;
    CircleImageView profilepic;
    String schoollogoUrl;
    public int screenHeight;
    public int screenWidth;
    String sectionid;
    String strAppVersion;
    TextView studentname;
    String studentprofileimages;
    public Toolbar toolbar;
    TextView toolbar_title;
    RelativeLayout ttttttt;

    /**
     * Placeholder until SubmissionarrayServices finds at least one entry in the fee_submission
     * array; it is written on the background thread and only logged on the UI thread afterwards.
     */
    String SubmissionPkId = "Notfound";
    Date myDateTime = null;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy");
    Boolean isInternetPresent = false;

    /**
     * Request code passed to requestPermissions, so a permission result can be matched to this
     * request.
     */
    int PERMISSION_ALL = 1;

    /**
     * hasPermissions checks these in order and reports false at the first one not granted; when
     * that happens all five are requested again together, including any already granted.
     */
    String[] PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Deep-link URI from the launching intent; null when the activity was started without data,
     * which sends onCreate to the dashboard branch.
     */
    Uri data = null;

    /**
     * Setup order matters: the layout must be set before any findViewById, pref and db must exist
     * before the module list is read, and setSupportActionBar must run before the Glide target
     * sets the action bar icon. drawerLayout is assigned at the end, which is fine because the
     * drawer listener only fires on later user taps.
     */
    protected void onCreate(Bundle savedInstanceState  ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navagation);

        this.data = getIntent().getData();
        this.pref = new PreferenceUtils(this);
        this.db = new DBAdapter(this);
        // requestPermissions is asynchronous, so onCreate carries on without waiting for the
        // user's answer.
        if (!hasPermissions(this, this.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, this.PERMISSIONS, this.PERMISSION_ALL);
        }
        this.cd = new ConnectionDetector(getApplicationContext());
        this.isInternetPresent = this.cd.isConnectingToInternet();
        this.filter_lay = (LinearLayout) findViewById(R.id.filter_lay);
        this.Relativelayoutnewid = (RelativeLayout) findViewById(R.id.Relativelayoutnewid);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Seeds a fixed default coordinate pair under the keys that asyncLogin overwrites once the
        // server returns a non-empty latitude. The default is written again on each onCreate,
        // before the task runs.
        Editor editor = getApplicationContext().getSharedPreferences(Config.PREF, 0).edit();
        editor.putString("lattitudeString",  "20.593684");
        editor.putString("longitudeString",   "78.96288");
        editor.apply();


        // Tapping this layout hides the notification filter list that the toolbar badge button
        // shows.
        this.Relativelayoutnewid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        this.listView = (ListView) findViewById(R.id.filter_list);
        // Raw display size in pixels, kept for sizing the logout dialog and the NoDataDialog close
        // dialog.
        this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Shared progress dialog: NotificationCounter sets its message and asyncLogin dismisses
        // it.
        this.dialog = new ProgressDialog(this);
        this.notificationCount1 = (RelativeLayout) findViewById(R.id.badge_layout1);
        this.navigationView = (NavigationView) findViewById(R.id.navigationviewid);
        // inflateHeaderView adds a new header view to the drawer, and all header widgets below are
        // looked up inside that view rather than in the activity layout.
        this.navigationView_Header = (LinearLayout) this.navigationView.inflateHeaderView(R.layout.header);
        this.menuImg = (ImageView) this.navigationView_Header.findViewById(R.id.menuImg);
        String logo = this.pref.getNavigationLogo();
        this.nav_img = logo;
        // An empty stored logo skips the Glide load and leaves the header image as the layout
        // defines it. getNavigationLogo must not return null here, since equals is called on it.
        if (!logo.equals("")) {
            Glide.with(this).load(this.nav_img).into(this.menuImg);
        }
        // Position 0 of this list opens the notification fragment, and any other position starts
        // the bus boarding activity (see the list click listener below).
        String[] osArray = {"Notification", "Movement Manager"};
        ArrayAdapter listadapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, osArray);
        this.listView.setAdapter(listadapter);


        this.profilepic = (CircleImageView) this.navigationView_Header.findViewById(R.id.profile_image_header);
        this.studentname = (TextView) this.navigationView_Header.findViewById(R.id.studentname_header);
        this.class_and_devision = (TextView) this.navigationView_Header.findViewById(R.id.class_and_devision_header);
        this.Class_Teacher_Name = (TextView) this.navigationView_Header.findViewById(R.id.Class_Teacher_Name_header);

        // Mode 0 is Context.MODE_PRIVATE. These keys are written during login and other screens;
        // default "" is used for the ids so later string work does not receive null.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(Config.PREF, 0);
        String Studentname = prefs.getString("studentname", null);
        // A missing preference is concatenated as the text "null".
        String studentclass = "Class  " + prefs.getString("Studentclass", null) + " (" + prefs.getString("Studentsection", null) + ")";
        String Schoolname = prefs.getString("Schoolname", null);
        Studentid = prefs.getString("Studentid", "");
        Studentdetailid = prefs.getString("Studentdetailid", "");
        studentprofileimages = prefs.getString("Studentprofileimages", "");
        schoollogoUrl = prefs.getString("schoollogoUrl", "");
        classid = prefs.getString("Studentclassid", "");
        sectionid = prefs.getString("StudentSectionid", "");
        ChangeFeePlan = prefs.getString("ChangeFeePlan", "");
        System.out.println("**** Shared Preference data : " + Studentname);
        toolbar.setTitle("  SchoolBellQ*");
        setSupportActionBar(toolbar);
        studentname.setText(Studentname.toString());
        class_and_devision.setText(studentclass);
        Class_Teacher_Name.setText(Schoolname);
        // Cached for use by other code; the background tasks call pref.getBaseUrl() again rather
        // than reading this field.
        baseUrl = pref.getBaseUrl();
        parentId = pref.getParentId();

        // Loads the school logo as a 90 by 90 pixel drawable and, in onResourceReady, installs it
        // as the toolbar's action bar icon. The hand-written Target keeps no request and ignores
        // lifecycle and failure calls, so a failed load simply leaves the toolbar without an icon.
        Glide.with(Nevagation_Activity.this).load(schoollogoUrl).apply(new RequestOptions().override(90, 90)).into(new Target<Drawable>() {
            public void removeCallback(SizeReadyCallback cb) {
            }

            public void setRequest(Request request) {
            }

            public void onLoadFailed(Drawable errorDrawable) {
            }

            public void onLoadCleared(Drawable placeholder) {
            }

            public Request getRequest() {
                return null;
            }

            public void onStart() {
            }

            public void onStop() {
            }

            public void onDestroy() {
            }

            public void onLoadStarted(Drawable placeholder) {
            }

            // Asks for the original size; Glide uses the override dimensions from RequestOptions
            // when they are valid.
            public void getSize(SizeReadyCallback cb) {
                cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
            }

            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Non-null because setSupportActionBar(toolbar) has already run earlier in
                // onCreate.
                ActionBar actionBar = Nevagation_Activity.this.getSupportActionBar();
                actionBar.setIcon(resource);
            }
        });
        // When online, callWS runs on both branches, so the module list is fetched from the server
        // on each launch; only the logged message tells whether the menu had been fetched before.
        // The cached JSON is only read when there is no network.
        if (ConnectionDetector.isNetworkAvailable(getApplicationContext())){
            if (pref.getMenuCalled().equals("")) {
                System.out.println("First Web Service Call");
                callWS();
            } else if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
                System.out.println("Second Web Service Call");
                callWS();
            }
        }else {
            // Offline path: each cached row holds one serialized ModelModuleHideShow. Every module
            // whose status is "0" has its drawer entry hidden; a row that fails to parse is
            // skipped by the empty catch and the remaining rows still run.
            System.out.println("Fetching Data From Database");
            db.open();
            Cursor cur = db.getMenuData();
            Log.e("TAG", "---->DB Cursor data === " + cur.getCount());
            if (cur != null) {
                cur.moveToFirst();
                // moveToFirst returns false on an empty cursor, so the loop body does not run when
                // nothing has been cached yet.
                if (cur.moveToFirst()) {
                    do {
                        try {
                            ModelModuleHideShow comments = new Gson().fromJson(cur.getString(cur.getColumnIndex("menu_json")), ModelModuleHideShow.class);
                            for (int i = 0; i < comments.getData().getModule_list().size(); i++) {
                                if (comments.getData().getModule_list().get(i).getModule_status().equals("0")) {
                                    hideItem(comments.getData().getModule_list().get(i).getModule_name());
                                }
                            }
                        } catch (Exception e) { }
                    } while (cur.moveToNext());
                }
            }
            db.close();
        }

        // AsyncTask.execute uses the default serial executor on modern Android, so these three
        // requests run one after another in the order submitted. The fee request passes "2" as
        // change_fee_plan rather than the ChangeFeePlan preference read above.
        if (ConnectionDetector.isNetworkAvailable(getApplicationContext())){
            System.out.println("Always Run");
            new asyncLogin().execute(Studentdetailid, Studentid);
            new SubmissionarrayServices().execute(classid, sectionid, Studentdetailid, "2");
            new NotificationCounter().execute(Studentdetailid);
        }else {
            Toast.makeText(getApplicationContext(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        // An empty value and the literal text "null" are skipped; Picasso rejects an empty path.
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")) {
            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into(profilepic);
        }

        // Tapping the header photo opens the profile screen; this activity stays on the back
        // stack.
        profilepic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Nevagation_Activity.this.startActivity(new Intent(Nevagation_Activity.this, sutdent_profile_Activity.class));
            }
        });

        // Compares the version name stored in preferences with the installed one; any difference,
        // in either direction, shows the update dialog. "LATER" only dismisses it and the screen
        // stays usable, while "UPDATE" opens the app's store page through an ACTION_VIEW intent.
        if (pref.getVersionName().equals(Utilities.getCurrentVersionName(getApplicationContext()))) {
            Log.e("TAG", "Version is same");
        } else {
            Log.e("TAG", "Version is not same");
            new MaterialStyledDialog.Builder(Nevagation_Activity.this).setTitle("New Version Available").setDescription("Please, update app to new version to continue using").setPositiveText("UPDATE").setNegativeText("LATER").setHeaderDrawable(R.drawable.header).setHeaderColor(R.color.colorPrimary).onNegative(new MaterialDialog.SingleButtonCallback() {
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            }).onPositive(new MaterialDialog.SingleButtonCallback() {
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=demo.f1coders.schoolbell"));
                    Nevagation_Activity.this.startActivity(intent);
                    dialog.dismiss();
                }
            }).show();
        }

        // Deep-link routing by the "module" query parameter. Each known value replaces the frame
        // with its screen, checks the matching drawer index and hides the filter list; an unknown
        // value, a missing parameter or no URI at all opens the dashboard with position 0. For
        // example, module=survey shows Survey_Fragment, checks item 13 and sets CustiomPosition to
        // 13.
        if (data != null) {
            if (data.getQueryParameter("module") != null) {
                if (data.getQueryParameter("module").equals("fee_module")) {
                    Log.e("TAG", "NAVEEd : Id = " + data.getQueryParameter("module"));
                    Fee_chouseplanid_Fragment chouseplanid_fragment = new Fee_chouseplanid_Fragment();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, chouseplanid_fragment);
                    ft.commit();
                    toolbar.setTitle("  Fee");
                    // Menu.getItem counts every item in the drawer menu, hidden ones included, so
                    // these fixed indices only stay right while the order of the menu resource is
                    // kept.
                    navigationView.getMenu().getItem(11).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 11;
                    filter_lay.setVisibility(View.INVISIBLE);
                } else if (data.getQueryParameter("module").equals("survey")) {
                    Survey_Fragment surveyfeatchfragment = new Survey_Fragment();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, surveyfeatchfragment);
                    ft.commit();
                    toolbar.setTitle("  Survey");
                    navigationView.getMenu().getItem(13).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 13;
                    filter_lay.setVisibility(View.INVISIBLE);
                } else if (data.getQueryParameter("module").equals("exam_timetable")) {
                    Exam_Time_Table_Fragment timeTableFragment = new Exam_Time_Table_Fragment();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, timeTableFragment);
                    ft.commit();
                    toolbar.setTitle("  Exam Time Table");
                    navigationView.getMenu().getItem(9).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 9;
                    filter_lay.setVisibility(View.INVISIBLE);
                } else if (data.getQueryParameter("module").equals("marksheet")) {
                    Marksheet_Fragment marksheetFragment = new Marksheet_Fragment();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, marksheetFragment);
                    ft.commit();
                    toolbar.setTitle("  Marksheet");
                    navigationView.getMenu().getItem(10).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 10;
                    filter_lay.setVisibility(View.INVISIBLE);
                } else if (data.getQueryParameter("module").equals("movment_manager")) {
                    // Starts a separate activity instead of a fragment; unlike the fragment
                    // branches, this one leaves CustiomPosition unchanged.
                    startActivity(new Intent(Nevagation_Activity.this, Bus_Bording_Activity.class));
                    toolbar.setTitle("  SchoolBellQ*");
                    navigationView.getMenu().getItem(17).setChecked(true);
                    filter_lay.setVisibility(View.INVISIBLE);
                } else if (data.getQueryParameter("module").equals("extra_curricular")) {
                    Extra_curricular_Fragment curricularFragment = new Extra_curricular_Fragment();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, curricularFragment);
                    ft.commit();
                    toolbar.setTitle("  Extra Curricular");
                    navigationView.getMenu().getItem(5).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 5;
                    filter_lay.setVisibility(View.INVISIBLE);
                } else if (data.getQueryParameter("module").equals("Circulars")) {
                    Circulars_Fragment circularlistFragment = new Circulars_Fragment();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, circularlistFragment);
                    ft.commit();
                    toolbar.setTitle("  Circulars");
                    navigationView.getMenu().getItem(6).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 6;
                    filter_lay.setVisibility(View.INVISIBLE);
                } else if (data.getQueryParameter("module").equals("study_material")) {
                    Study_Material_Fragment materialFragment = new Study_Material_Fragment();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, materialFragment);
                    ft.commit();
                    toolbar.setTitle("  Study Material");
                    navigationView.getMenu().getItem(8).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 8;
                    filter_lay.setVisibility(View.INVISIBLE);
                } else {
                    Dashbord_Fragment1 dashbord_fragment = new Dashbord_Fragment1();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, dashbord_fragment);
                    ft.commit();
                    Nevagation_Activity.CustiomPosition = 0;
                }
            } else {
                Dashbord_Fragment1 dashbord_fragment2 = new Dashbord_Fragment1();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame, dashbord_fragment2);
                ft.commit();
                Nevagation_Activity.CustiomPosition = 0;
            }
        } else {
            Dashbord_Fragment1 dashbord_fragment3 = new Dashbord_Fragment1();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame, dashbord_fragment3);
            ft.commit();
            Nevagation_Activity.CustiomPosition = 0;
        }
        // Extras are checked after the deep link, so a "web_key" of "web_value" replaces whatever
        // fragment was committed above; with two replace transactions, the later one decides what
        // is shown. matches treats its argument as a regular expression, but "web_value" has no
        // special characters, so this is an exact match.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.containsKey("web_key");
            if (extras.containsKey("web_key") && extras.getString("web_key").matches("web_value")) {
                Homework_Fragment homeFragment = new Homework_Fragment();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame, homeFragment);
                ft.commit();
                toolbar.setTitle("  Homework");
                navigationView.getMenu().getItem(7).setChecked(true);
                Nevagation_Activity.CustiomPosition = 7;
                filter_lay.setVisibility(View.INVISIBLE);
            }
        }
        // Item 0 is checked only when no deep link or extra above has checked another item.
        MenuItem menuItem = navigationView.getMenu().getItem(0);
        if (navigationView.getCheckedItem() == null) menuItem.setChecked(true);
        // Item 12 and its startup title are kept so NotificationCounter can put that title back
        // when it shows the badge.
        element = navigationView.getMenu().getItem(12);
        before = element.getTitle().toString();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Position 0 switches to notifications and returns early; every other position falls
            // through to the bus boarding activity and sets CustiomPosition to 17.
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Log.d("Itemfile", "" + i + " " + ((String) Nevagation_Activity.this.listView.getItemAtPosition(i)));
                if (i == 0) {
                    Notification_Fragment fragment = new Notification_Fragment();
                    FragmentTransaction ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame, fragment);
                    ft.commit();
                    Nevagation_Activity.this.toolbar.setTitle("  Notification");
                    Nevagation_Activity.this.navigationView.getMenu().getItem(15).setChecked(true);
                    Nevagation_Activity.CustiomPosition = 15;
                    Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                    return;
                }
                Nevagation_Activity.this.startActivity(new Intent(Nevagation_Activity.this, Bus_Bording_Activity.class));
                Nevagation_Activity.this.toolbar.setTitle("  SchoolBellQ*");
                Nevagation_Activity.this.navigationView.getMenu().getItem(17).setChecked(true);
                Nevagation_Activity.CustiomPosition = 17;
                Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
            }
        });
        // Handles a drawer tap: flips the item's checked state, closes the drawer, hides the soft
        // keyboard if a view has focus, then dispatches on the item id. Fragment cases replace the
        // frame, set the title, check their index and record it in CustiomPosition.
        // Activity-launching cases usually return without changing the checked index or
        // CustiomPosition. Returning true tells NavigationView the selection was handled.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // An already checked item is unchecked here, but the fragment cases below check
                // their index again straight after, so the toggle only holds for cases that start
                // an activity.
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                Nevagation_Activity.this.drawerLayout.closeDrawers();
                InputMethodManager imm = (InputMethodManager) Nevagation_Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (Nevagation_Activity.this.getCurrentFocus() != null) {
                    // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
                    imm.hideSoftInputFromWindow(Nevagation_Activity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                Intent intent1;
                FragmentTransaction ft;
                switch (menuItem.getItemId()){
                    case R.id.IDCARD:
                        // checkCardData decides the target: with stored card data the card itself
                        // is shown; otherwise the form for entering it. The database is opened
                        // just for this check and closed before the drawer state is updated.
                        Nevagation_Activity.this.db.open();
                        if (Nevagation_Activity.this.db.checkCardData()){
                            intent1 = new Intent(Nevagation_Activity.this,IDCardActivity.class);
                            Nevagation_Activity.this.startActivity(intent1);
                        }else {
                            intent1 = new Intent(Nevagation_Activity.this,IDCardFormActivity.class);
                            Nevagation_Activity.this.startActivity(intent1);
                        }
                        Nevagation_Activity.this.db.close();

                        Nevagation_Activity.this.toolbar.setTitle("  SchoolBellQ*");
                        // The ID card entry marks index 18.
                        Nevagation_Activity.this.navigationView.getMenu().getItem(18).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 18;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.logoutid:

                        // Only shows a confirmation dialog; the actual logout happens in its OK
                        // handler inside Logoutapplication.
                        Nevagation_Activity.this.Logoutapplication(Nevagation_Activity.this, Nevagation_Activity.this.screenWidth, Nevagation_Activity.this.screenHeight);
                        return true;
                    case R.id.onlinetestid:

                        intent1 = new Intent(Nevagation_Activity.this, OnlineTestActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.ATTENDANCE:
                        Attendance_Fragment attendance_fragment = new Attendance_Fragment();
                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, attendance_fragment);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  Attendance");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(4).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 4;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.allRoundReport:
                        All_Round_Report_Fragment all_round_report_fragment = new All_Round_Report_Fragment();
                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, all_round_report_fragment);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  All round report");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(16).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 16;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.AlMANAC:
                        Almanac_Fragment almanac_fragment = new Almanac_Fragment();
                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, almanac_fragment);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  Almanac");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(1).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 1;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.EXTRA_CURRICULAR:
                        Extra_curricular_Fragment extra_curricular_fragment = new Extra_curricular_Fragment();
                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, extra_curricular_fragment);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  Extra curricular");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(5).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 5;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.EXAM_TIME_TABLE:
                        Exam_Time_Table_Fragment exam_time_table_fragment = new Exam_Time_Table_Fragment();
                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, exam_time_table_fragment);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  Exam time table");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(9).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 9;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.DASHBOARD:
                        Dashbord_Fragment1 dashboard_new_fragment = new Dashbord_Fragment1();

                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, dashboard_new_fragment);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  SchoolBellQ*");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(0).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 0;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.GROOMING_REPORT:
                        Grooming_Report_Fragment grooming_report_fragment = new Grooming_Report_Fragment();

                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, grooming_report_fragment);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  Grooming report");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(12).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 12;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.HOLIDAY_LIST:
                        Holiday_List_Fragment holiday_list_fragment = new Holiday_List_Fragment();

                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, holiday_list_fragment);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  Holiday list");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(14).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 14;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.HOMEWORK:
                        intent1 = new Intent(Nevagation_Activity.this, WebHomeWorkActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.MARKSHEET:
                        Marksheet_Fragment marksheet_fragment1 = new Marksheet_Fragment();
                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, marksheet_fragment1);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  Marksheet");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(10).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 10;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.BUS_BOARDING_LOCATION:
                        intent1 = new Intent(Nevagation_Activity.this, Bus_Bording_Activity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        Nevagation_Activity.this.toolbar.setTitle("  SchoolBellQ*");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(17).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 17;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.NOTIFICATION:
                        Notification_Fragment notification_fragment = new Notification_Fragment();
                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, notification_fragment);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  Notification");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(15).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 15;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.quick_help:

                        intent1 = new Intent(Nevagation_Activity.this, WebQuickHelpActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.CIRCULARS:
                        Circulars_Fragment circulars_fragment1 = new Circulars_Fragment();
                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, circulars_fragment1);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  Circulars");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(6).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 6;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.fees:
                        intent1 = new Intent(Nevagation_Activity.this, WebFeesActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.FEE:
                        Fee_chouseplanid_Fragment chouseplanid_fragment1 = new Fee_chouseplanid_Fragment();
                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, chouseplanid_fragment1);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  Fee");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(11).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 11;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.SURVEY:
                        Survey_Fragment surveyfeatchfragment1 = new Survey_Fragment();
                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, surveyfeatchfragment1);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  Survey");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(13).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 13;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.STUDENTINOUT:
                        StudentInOutFragment studentInOutFragment = new StudentInOutFragment();
                        ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.frame, studentInOutFragment);
                        ft.commit();
                        Nevagation_Activity.this.toolbar.setTitle("  Student in and out");
                        Nevagation_Activity.this.navigationView.getMenu().getItem(2).setChecked(true);
                        Nevagation_Activity.CustiomPosition = 2;
                        Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                        return true;
                    case R.id.STUDY_MATERIAL:
                        intent1 = new Intent(Nevagation_Activity.this, WebStudyMaterialActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.reportcard:
                        intent1 = new Intent(Nevagation_Activity.this, WebReportCardActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.parent_concern:
                        intent1 = new Intent(Nevagation_Activity.this, WebViewScreenActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;

                    case R.id.DAILY_TIME_TABLE:

                        intent1 = new Intent(Nevagation_Activity.this, WebDailyTimeTableActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.menu_attendance:
                        intent1 = new Intent(Nevagation_Activity.this, WebAttendanceActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.menu_circular:
                        intent1 = new Intent(Nevagation_Activity.this, WebCircularActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.menu_exam_tame_table:
                        intent1 = new Intent(Nevagation_Activity.this, WebExamTimeTableActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.menu_extra_curricular:
                        intent1 = new Intent(Nevagation_Activity.this, WebExtraCurricularActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.menu_grooming_report:
                        intent1 = new Intent(Nevagation_Activity.this, WebGroomingReportActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.menu_holiday_list:
                        intent1 = new Intent(Nevagation_Activity.this, WebHolidayListActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.menu_holidays:
                        intent1 = new Intent(Nevagation_Activity.this, WebHolidayActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.menu_marksheet:
                        intent1 = new Intent(Nevagation_Activity.this, WebMarksheetActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.menu_more:
                        intent1 = new Intent(Nevagation_Activity.this, WebMoreActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.menu_notification:
                        intent1 = new Intent(Nevagation_Activity.this, WebNotificationActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.menu_online_class:
                        intent1 = new Intent(Nevagation_Activity.this, WebOnlineClassActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;
                    case R.id.menu_transport:
                        intent1 = new Intent(Nevagation_Activity.this, WebTransportActivity.class);
                        Nevagation_Activity.this.startActivity(intent1);
                        return true;

                }
                // Any id not matched above, such as a newly added menu entry without a case, lands
                // here and opens the dashboard with position 0.
                ft = Nevagation_Activity.this.getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame, new Dashbord_Fragment1());
                ft.commit();
                Nevagation_Activity.this.toolbar.setTitle("  SchoolBellQ*");
                Nevagation_Activity.this.navigationView.getMenu().getItem(0).setChecked(true);
                Nevagation_Activity.CustiomPosition = 0;
                Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                return true;

            }
        });
        // Assigned only now, after the listeners above are attached; the drawer listener reads
        // this field only when the user taps an item, which happens after onCreate returns.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // Ties the drawer to the toolbar's navigation button; syncState makes the indicator match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(Nevagation_Activity.this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(mToggle);
        mToggle.syncState();
    }

    /**
     * Posts class, section, student detail id and fee plan flag to the student_fees endpoint, in
     * that argument order, and keeps the first entry's submission_pk_id from Data.fee_submission.
     * All four arguments must be given, or the list initializer throws on the missing index.
     */
    class SubmissionarrayServices extends AsyncTask<String, Integer, String> {
        SubmissionarrayServices() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... arg0) {
            JSONObject c;
            try {
                JSONObject jsonObj;
                String jsonStr = new ServiceHandler().makeServiceCallString(Nevagation_Activity.this.pref.getBaseUrl() + "student_fees", ServiceHandler.POST, new ArrayList<NameValuePair>() {
                    {
                        add(new BasicNameValuePair("class_id", arg0[0]));
                        add(new BasicNameValuePair("section_id", arg0[1]));
                        add(new BasicNameValuePair("student_details_id", arg0[2]));
                        add(new BasicNameValuePair("change_fee_plan", arg0[3]));
                        System.out.println("Class ID "+arg0[0].toString());
                        System.out.println("Section ID "+arg0[1].toString());
                        System.out.println("Student Detail ID "+arg0[2].toString());
                        System.out.println("Change Fee Plan "+arg0[3].toString());
                    }
                });
                System.out.println("Data Result : "+jsonStr);
                if (jsonStr != null) {
                    jsonObj = new JSONObject(jsonStr);
                } else {
                    jsonObj = null;
                }
                // A null response leaves jsonObj null, and this dereference then throws. The
                // generic catch below absorbs it, so SubmissionPkId keeps "Notfound" or its
                // previous value.
                c = jsonObj.getJSONObject("Data");
                JSONArray contacts = c.getJSONArray("fee_submission");
                Log.d("Arrayfeesubmission>", "" + contacts);
                // An empty fee_submission array makes getJSONObject(0) throw a JSONException,
                // which is caught below, so SubmissionPkId keeps its earlier value.
                JSONObject submission = contacts.getJSONObject(0);
                Nevagation_Activity.this.SubmissionPkId = submission.getString("submission_pk_id");
                System.out.println("Back Submission ID "+Nevagation_Activity.this.SubmissionPkId.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Results are passed through the activity field rather than the task's return value,
            // which is null.
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // SubmissionPkId starts non-null, so this log call has a value to print even when the
            // request failed.
            Log.d("Subbimissionidpk>>", Nevagation_Activity.this.SubmissionPkId);
        }
    }

    /**
     * Calls the same student_fees endpoint with the same four arguments but reads
     * Data.fee_type_str instead, and onPostExecute saves it under the FeeTypeStr preference key.
     */
    class CurrentExamTimeTableServices extends AsyncTask<String, Integer, String> {
        CurrentExamTimeTableServices() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... arg0) {
            JSONObject c;
            try {
                JSONObject jsonObj;
                String jsonStr = new ServiceHandler().makeServiceCallString(Nevagation_Activity.this.pref.getBaseUrl() + "student_fees", ServiceHandler.POST, new ArrayList<NameValuePair>() {
                    {
                        add(new BasicNameValuePair("class_id", arg0[0]));
                        add(new BasicNameValuePair("section_id", arg0[1]));
                        add(new BasicNameValuePair("student_details_id", arg0[2]));
                        add(new BasicNameValuePair("change_fee_plan", arg0[3]));
                    }
                });

                // Builds the parameter list a second time just to log it; ArrayList.toString
                // prints each BasicNameValuePair as name=value.
                Log.d("navigpar", "" + new ArrayList<NameValuePair>() {
                    {
                        add(new BasicNameValuePair("class_id", arg0[0]));
                        add(new BasicNameValuePair("section_id", arg0[1]));
                        add(new BasicNameValuePair("student_details_id", arg0[2]));
                        add(new BasicNameValuePair("change_fee_plan", arg0[3]));
                    }
                });
                Log.d("navigresult", jsonStr);
                if (jsonStr != null) {
                    jsonObj = new JSONObject(jsonStr);
                } else {
                    jsonObj = null;
                }
                c = jsonObj.getJSONObject("Data");
                Nevagation_Activity.this.fee_type_str = c.getString("fee_type_str");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("FeeTypeStr>>", Nevagation_Activity.this.fee_type_str);
            // Runs on the UI thread after doInBackground, so the preference is only written once
            // the background request has finished.
            Editor editor = Nevagation_Activity.this.getApplicationContext().getSharedPreferences(Config.PREF, 0).edit();
            editor.putString("FeeTypeStr", Nevagation_Activity.this.fee_type_str);
            editor.apply();
        }
    }

    protected void onResume() {
        super.onResume();
        System.out.println("*** In group chat activity resume method");
        // A receiver is registered on every resume and unregistered in onPause, so each broadcast
        // starts one counter refresh.
        IntentFilter intFilt = new IntentFilter("com.example.Broadcast");
        // The anonymous receiver reads the "some_msg" extra for logging and starts a fresh
        // NotificationCounter with the current student detail id, which refreshes the toolbar
        // badge.
        registerReceiver(counterReceiver = new MyReceiver() {
            public void onReceive(Context context, Intent intent) {
                String Subject = intent.getStringExtra("some_msg");
                System.out.println("*** In Navigation Activity Resume Method " + Subject);
                Log.i("Navigation_Activity ", Subject);
                new NotificationCounter().execute(Nevagation_Activity.this.Studentdetailid);
            }
        }, intFilt);
    }

    protected void onPause() {
        super.onPause();
        // Must unregister the same instance stored by onResume; each onResume replaces
        // counterReceiver, so the two calls have to stay paired.
        unregisterReceiver(counterReceiver);
    }

    /**
     * Replaces the notification menu item's view with the badge layout and looks up
     * badge_notification_1 inside it. Until this runs, badge_notification_1 is null, and a
     * NotificationCounter finishing earlier fails inside its own catch without showing a badge.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        MenuItem item = menu.findItem(R.id.notificationtabid);
        MenuItem homeworkItem = menu.findItem(R.id.reviewrating);
        MenuItemCompat.setActionView(item, R.layout.notification_update_count_layout);
        this.notificationCount1 = (RelativeLayout) MenuItemCompat.getActionView(item);
        this.badge_notification_1 = (TextView) this.notificationCount1.findViewById(R.id.badge_notification_1);
        ((Button) this.notificationCount1.findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button toggles the filter list, and the badge is hidden either way.
                if (Nevagation_Activity.this.filter_lay.getVisibility() == View.VISIBLE) {
                    Nevagation_Activity.this.filter_lay.setVisibility(View.INVISIBLE);
                    Nevagation_Activity.this.badge_notification_1.setVisibility(View.INVISIBLE);
                } else {
                    Nevagation_Activity.this.filter_lay.setVisibility(View.VISIBLE);
                    Nevagation_Activity.this.badge_notification_1.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The reviewrating entry stays in the menu but is hidden on each menu creation.
        homeworkItem.setVisible(false);
        return true;
    }

    /**
     * Home returns to the dashboard unless CustiomPosition already says it is showing, in which
     * case only a toast appears. The notification and review items are consumed here because the
     * notification action view handles its own button clicks; other ids go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        switch (item.getItemId()) {
            case R.id.home:
                if (CustiomPosition == 0) {
                    Toast.makeText(getApplicationContext(), "You are already on home..", Toast.LENGTH_LONG).show();
                } else {
                    Dashbord_Fragment1 dashboard_new_fragment = new Dashbord_Fragment1();
                    FragmentTransaction fd = getSupportFragmentManager().beginTransaction();
                    fd.replace(R.id.frame, dashboard_new_fragment);
                    fd.commit();
                    this.toolbar.setTitle("  SchoolBellQ*");
                    this.navigationView.getMenu().getItem(0).setChecked(true);
                    CustiomPosition = 0;
                }
                return true;
            case R.id.notificationtabid:
                return true;
            case R.id.reviewrating:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onBackPressed() {
        // At the dashboard, back saves a date two days ahead in dd/MM/yyyy form plus the hour "21"
        // under the AlarmService keys, then shows the close dialog. On any other screen it returns
        // to the dashboard instead. super.onBackPressed is not called, so back does not finish the
        // activity directly.
        if (CustiomPosition == 0) {
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            Log.d("currentdate", df.format(c.getTime()));
            // Adding 2 days rolls over months and years, so 30/12 becomes 01/01 of the next year.
            c.add(Calendar.DATE, 2);
            Log.d("addthetowdays", df2.format(c.getTime()));
            String dateString = df2.format(c.getTime());
            Editor editor = getApplicationContext().getSharedPreferences(Config.PREF, 0).edit();
            editor.putString("AlarmServicedate", dateString);
            editor.putString("AlarmServicetime", "21");
            editor.apply();
            new NoDataDialog(this).closeapplication(this,this.screenWidth,this.screenHeight);
        } else {
            Dashbord_Fragment1 dashboard_new_fragment = new Dashbord_Fragment1();
            FragmentTransaction fd = getSupportFragmentManager().beginTransaction();
            fd.replace(R.id.frame, dashboard_new_fragment);
            fd.commit();
            this.toolbar.setTitle("  SchoolBellQ*");
            this.navigationView.getMenu().getItem(0).setChecked(true);
            CustiomPosition = 0;
        }
    }


    /**
     * Posts student detail id and student id to the Bus_boarding_location endpoint and copies each
     * non-empty latitude, with its longitude, from Data.student_info into the preferences. With
     * several entries the last non-empty one wins. A null response or any parse failure ends in
     * the catch and leaves the stored coordinates as they were.
     */
    class asyncLogin extends AsyncTask<String, Integer, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... arg0) {
            try {
                {
                    String jsonStr = new ServiceHandler().makeServiceCallString(Nevagation_Activity.this.pref.getBaseUrl() + "Bus_boarding_location", ServiceHandler.POST, new ArrayList<NameValuePair>() {
                        {
                            add(new BasicNameValuePair("student_details_id", arg0[0]));
                            add(new BasicNameValuePair("student_id", arg0[1]));
                        }
                    });

                    JSONArray contacts = new JSONObject(jsonStr).getJSONObject("Data").getJSONArray("student_info");
                    Log.d("student_info>>>", "" + contacts);
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        // org.json returns a JSON null as the text "null", which is non-empty and
                        // would pass the check below.
                        String latitude = c.getString("lattitude");
                        String longitude = c.getString("longitude");
                        Log.d("Latlong>>>", latitude+" "+longitude);
                        if (latitude != null && !latitude.isEmpty()) {
                            Editor editor = Nevagation_Activity.this.getApplicationContext().getSharedPreferences(Config.PREF, 0).edit();
                            editor.putString("lattitudeString",  latitude);
                            editor.putString("longitudeString",   longitude);
                            editor.apply();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissing a dialog that is not showing does nothing, so this is harmless when the
            // dialog was never shown.
            Nevagation_Activity.this.dialog.dismiss();
        }
    }

    class NotificationCounter extends AsyncTask<String, Integer, String> {

        /**
         * Stays "" when the request or parsing fails, which onPostExecute treats as no badge.
         */
        String flag = "";

        NotificationCounter() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Only sets the text; showing the dialog is left to other code.
            Nevagation_Activity.this.dialog.setMessage("Login in....");
        }

        protected String doInBackground(String... arg0) {
            try {
                // The response must be a JSON object holding a Data object; a null response or a
                // missing key throws and is caught, leaving flag as "".
                JSONObject jObj = new JSONObject(new ServiceHandler().makeServiceCallString(Nevagation_Activity.this.pref.getBaseUrl() + "Notification_count", ServiceHandler.POST, new ArrayList<NameValuePair>() {
                    {
                        add(new BasicNameValuePair("student_details_id", arg0[0]));
                    }
                })).getJSONObject("Data");
                // getString also converts a numeric count, so a JSON 5 arrives as the text "5".
                this.flag = jObj.getString("notification_count");
                System.out.println("Flag For Notification : "+this.flag.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Log.d("Notificationcout", this.flag);
                // The badge is shown only when the count text is neither "0" nor "" (a failed
                // request). The null check comes last, so a null flag would throw before reaching
                // it; the surrounding catch swallows that.
                if (!this.flag.equalsIgnoreCase("0") && !this.flag.equalsIgnoreCase("") && this.flag != null) {
                    Nevagation_Activity.this.badge_notification_1.setText(this.flag);
                    Nevagation_Activity.this.badge_notification_1.setVisibility(View.VISIBLE);
                    // Puts item 12's title back to the text captured in onCreate.
                    Nevagation_Activity.this.element.setTitle(Nevagation_Activity.this.before);
                }
            } catch (Exception e) { }
        }
    }

    /**
     * Builds and shows a centred, non-cancellable confirm dialog sized from the given screen
     * dimensions. Cancel just dismisses it. OK clears the local tables and card data, resets the
     * login-related preferences and the student name, starts the login screen and finishes this
     * activity. The dialog is also kept in Logdialog so its click handlers can dismiss it.
     */
    public Dialog Logoutapplication(Context activity, int with, int height) {
        this.context = activity;
        this.Logdialog = new Dialog(this.context);
        // FEATURE_NO_TITLE must be requested before setContentView. The
        // transparent background lets the layout's own shape show.
        this.Logdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.Logdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.Logdialog.setCanceledOnTouchOutside(false);
        this.Logdialog.setCancelable(false);
        this.Logdialog.setContentView(R.layout.dialog_logout_application);
        Button Exit = (Button) this.Logdialog.findViewById(R.id.btnOk);
        ((Button) this.Logdialog.findViewById(R.id.btnConnect)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Nevagation_Activity.this.Logdialog.dismiss();
            }
        });
        Exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Nevagation_Activity.this.Logdialog.dismiss();
                // The database must be open for both resets and is closed straight after the
                // parent id is cleared; the preference writes after close do not use it.
                Nevagation_Activity.this.db.open();
                Nevagation_Activity.this.db.resetData();
                Nevagation_Activity.this.db.resetCardData();
                Nevagation_Activity.this.pref.setIsOpen(false);
                Nevagation_Activity.this.pref.setMenuCalled("");
                Nevagation_Activity.this.pref.setSchoolId("");
                Nevagation_Activity.this.pref.setParentId("");

                Nevagation_Activity.this.db.close();
                Nevagation_Activity.this.pref.setSplashLogo("");
                Nevagation_Activity.this.pref.setNavigationLogo("");
                Editor editor = Nevagation_Activity.this.getApplicationContext().getSharedPreferences(Config.PREF, 0).edit();
                editor.putString("studentname", "");
                editor.apply();
                // finish follows startActivity so the login screen replaces this one and back does
                // not return here.
                Nevagation_Activity.this.startActivity(new Intent(Nevagation_Activity.this, login.class));
                Nevagation_Activity.this.finish();
                Toast.makeText(Nevagation_Activity.this.getApplication(), "logout successfully", Toast.LENGTH_LONG).show();
            }
        });
        // Gravity is set on the window attributes before show so the dialog first appears centred.
        this.Logdialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        this.Logdialog.show();
        // setLayout comes after show so the size applies to the created window. Example with a
        // 1080 by 1920 display: width = 1080 / 9.7 * 8 ≈ 890.7, cast to 890; height = 1920 / 3.6 ≈
        // 533.3, cast to 533.
        this.Logdialog.getWindow().setLayout((int) ((((double) with) / 9.7d) * 8.0d), (int) (((double) height) / 3.6d));
        return this.Logdialog;
    }

    /**
     * Opens a blocking HTTP connection with a 10 second connect timeout and counts only a 200
     * response as working; any IOException gives false. The result is also stored in internetflag.
     * Android rejects network calls on the main thread, so callers must run this on a background
     * thread.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://google.com").openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            if (connection.getResponseCode() == 200) {
                success = true;
            } else {
                success = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.internetflag = success;
        return success;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so there is nothing to check; a null
        // context or array is also treated as granted.
        if (Build.VERSION.SDK_INT < 23 || context == null || permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            // Stops at the first permission not granted, so one missing permission is enough to
            // return false.
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Hides the drawer entry belonging to a module the school has switched off.
    private void hideItem(String menuName) {
        // Each case maps a module_name string from the server's module list to one drawer item; a
        // name with no case is ignored by the default branch, so new modules need a case here to
        // be hideable.
        Menu menu = this.navigationView.getMenu();
        switch (menuName) {
            case "IDCard":
                menu.findItem(R.id.IDCARD).setVisible(false);
                break;
            case "Grooming_Report":
                menu.findItem(R.id.GROOMING_REPORT).setVisible(false);
                break;
            case "Study_Material":
                menu.findItem(R.id.STUDY_MATERIAL).setVisible(false);
                break;
            case "Survey":
                menu.findItem(R.id.SURVEY).setVisible(false);
                break;
            case "Circulars":
                menu.findItem(R.id.CIRCULARS).setVisible(false);
                break;
            case "Transport_WV":
                menu.findItem(R.id.menu_transport).setVisible(false);
                break;
            case "Transport":
                menu.findItem(R.id.BUS_BOARDING_LOCATION).setVisible(false);
                break;
            case "Circular List":
                menu.findItem(R.id.menu_circular).setVisible(false);
                break;
            case "Holiday_List_WV":
                menu.findItem(R.id.menu_holiday_list).setVisible(false);
                break;
            case "Extra_Curricular":
                menu.findItem(R.id.EXTRA_CURRICULAR).setVisible(false);
                break;
            case "Homework":
                menu.findItem(R.id.HOMEWORK).setVisible(false);
                break;
            case "Attendance":
                menu.findItem(R.id.ATTENDANCE).setVisible(false);
                break;
            case "ALMANAC":
                menu.findItem(R.id.AlMANAC).setVisible(false);
                break;
            case "Online Class":
                menu.findItem(R.id.menu_online_class).setVisible(false);
                break;
            case "Attendance_WV":
                menu.findItem(R.id.menu_attendance).setVisible(false);
                break;
            case "Quick_Support":
                menu.findItem(R.id.quick_help).setVisible(false);
                break;
            case "Fee":
                menu.findItem(R.id.FEE).setVisible(false);
                break;
            case "Fees":
                menu.findItem(R.id.fees).setVisible(false);
                break;
            case "More":
                menu.findItem(R.id.menu_more).setVisible(false);
                break;
            case "Daily_Timetable":
                menu.findItem(R.id.DAILY_TIME_TABLE).setVisible(false);
                break;
            case "Student_INOUT":
                menu.findItem(R.id.STUDENTINOUT).setVisible(false);
                break;
            case "Holiday_List":
                menu.findItem(R.id.HOLIDAY_LIST).setVisible(false);
                break;
            case "Exam_TimeTable_WV":
                menu.findItem(R.id.menu_exam_tame_table).setVisible(false);
                break;
            case "Exam_TimeTable":
                menu.findItem(R.id.EXAM_TIME_TABLE).setVisible(false);
                break;
            case "All_Round_Report":
                menu.findItem(R.id.allRoundReport).setVisible(false);
                break;
            case "Notification":
                menu.findItem(R.id.NOTIFICATION).setVisible(false);
                break;
            case "Holiday_WV":
                menu.findItem(R.id.menu_holidays).setVisible(false);
                break;
            case "Marksheet":
                menu.findItem(R.id.MARKSHEET).setVisible(false);
                break;
            case "Report_Card":
                menu.findItem(R.id.reportcard).setVisible(false);
                break;
            case "Marksheet_WV":
                menu.findItem(R.id.menu_marksheet).setVisible(false);
                break;
            case "Extra_Curricular_WV":
                menu.findItem(R.id.menu_extra_curricular).setVisible(false);
                break;
            case "Parent_Concern":
                menu.findItem(R.id.parent_concern).setVisible(false);
                break;
            case "Grooming_Report_WV":
                menu.findItem(R.id.menu_grooming_report).setVisible(false);
                break;
            case "Notification_WV":
                menu.findItem(R.id.menu_notification).setVisible(false);
                break;
            case "Online_Test":
                menu.findItem(R.id.onlinetestid).setVisible(false);
                break;
            default:
                break;
        }
    }


    /**
     * Fetches the school's module list asynchronously with the stored school id. On a "Success"
     * status the response is saved as JSON, replacing any earlier row, then each module with
     * status "0" is hidden and MenuCalled is set to "1". Retrofit delivers this callback on the
     * main thread, so touching the menu here is allowed. On failure nothing is hidden and the
     * cached JSON is not read.
     */
    public void callWS() {

        this.pref.getSchoolId();
        APIService.createService(WSApi.class,this).getModuleList(this.pref.getSchoolId(), new Callback<ModelModuleHideShow>() {
            public void success(ModelModuleHideShow comments, Response response) {
                if (comments.getStatus().equals("Success")) {
                    Nevagation_Activity.this.db.open();
                    Gson gson = new Gson();
                    // checkData reports whether a cached row exists; either way exactly one row
                    // remains afterwards, because an existing table is reset before the insert.
                    if (!Nevagation_Activity.this.db.checkData()) {
                        Nevagation_Activity.this.db.insertMenuJson(gson.toJson(comments, ModelModuleHideShow.class));
                    } else {
                        Nevagation_Activity.this.db.resetMenuTable();
                        Nevagation_Activity.this.db.insertMenuJson(gson.toJson(comments, ModelModuleHideShow.class));
                    }
                    Nevagation_Activity.this.db.close();
                    for (int i = 0; i < comments.getData().getModule_list().size(); i++) {
                        if (comments.getData().getModule_list().get(i).getModule_status().equals("0")) {
                            Nevagation_Activity.this.hideItem(comments.getData().getModule_list().get(i).getModule_name());
                        }
                    }
                    Nevagation_Activity.this.pref.setMenuCalled("1");
                }
            }

            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Drops the last len characters, so ("abcdef", 2) gives "abcd". Null and empty strings come
     * back unchanged. len must lie between 0 and the string length, or substring throws
     * StringIndexOutOfBoundsException.
     */
    public String removeLast(String str, int len) {
        if (str != null && !str.isEmpty()) {
            return str.substring(0, str.length() - len);
        }
        return str;
    }

    /**
     * Encodes the UTF-8 bytes of plainTxt; a null argument throws before encoding starts.
     */
    public String convertToBase64(String plainTxt) {
        try {
            // Base64.DEFAULT adds line breaks to long output and ends with a
            // newline. For example, "ab" encodes as "YWI=\n". The "Error" result cannot occur in
            // practice, since UTF-8 is always supported.
            return Base64.encodeToString(plainTxt.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "Error";
        }
    }
}
