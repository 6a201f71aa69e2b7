/*
 * Signs a parent in through two server requests and then opens Nevagation_Activity. The login
 * button validates the email and password, reads the stored messaging token and a timestamp, and
 * runs asyncLogin. asyncLogin posts the credentials and fills the parallel "frist" lists, one
 * entry per returned record. When the status is Success and at least one record came back,
 * SortingDialog lists the names. Picking one runs asyncLoginafter, which posts that record's ids
 * and stores the first returned child's details in shared preferences before navigating. onCreate
 * also loads remembered credentials and either requests missing permissions or, when all are
 * granted, compares version names and may offer an update.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.firebase.messaging.FirebaseMessaging;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.NoDataDialog;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;
import demo.f1coders.schoolbell.domain.Utilities;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class login extends AppCompatActivity {
    /**
     * Preference file and keys used only by loadPreferences and savePreferences to remember the
     * username and password typed on this screen.
     */
    private static final String PREFS_NAME = "preferences";
    private static final String PREF_UNAME = "Username";
    private static final String PREF_PASSWORD = "Password";
    TextView forgetPasswordLink;
    ConnectionDetector cd;
    Dialog Mdialog;
    String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";
    /**
     * Name of the preference file holding the messaging token under the key "FCMToken"; both the
     * login click handler and displayFirebaseRegId read it from there.
     */
    public static final String MY_REFRESHED_TOKEN = "MyRefreshedToken";
    /**
     * Set when the login button is tapped and reused by SortingDialog, so both server requests
     * send the same login_time value.
     */
    String dataandtime;
    /**
     * Pixel size of the display, read in onCreate; used to size SortingDialog and passed to the
     * close dialog in onBackPressed.
     */
    public int screenWidth, screenHeight;
    /**
     * Status string from the second request. It stays null until a response is parsed, and because
     * it is a field, a value from an earlier request remains if a later one throws before reading
     * "Status".
     */
    String flag1;
    /**
     * One progress dialog created in onCreate and shown and dismissed by both async tasks.
     */
    ProgressDialog dialog;
    /**
     * Holds the token read from the "FCMToken" preference, not a hardware id; it is null when no
     * token has been stored.
     */
    String android_id;
    Boolean isInternetPresent;
    /**
     * The chained assignment sets both isInternetPresent and internetflag to false at
     * construction; onCreate later overwrites isInternetPresent, and only isInternetWorking writes
     * internetflag.
     */
    Boolean internetflag = isInternetPresent = false;
    Context context;
    /**
     * Request code checked in onRequestPermissionsResult and used when a single permission is
     * asked for again.
     */
    private static final int REQUEST_INTERNET = 200;
    private String UnameValue;
    private String PasswordValue;
    /**
     * Defaults returned by getString when nothing has been saved, so the fields start empty on
     * first launch.
     */
    private final String DefaultUnameValue = "";
    private final String DefaultPasswordValue = "";
    EditText email_id, password_id;
    Button Login_id;
    PreferenceUtils pref;
    /**
     * Parallel lists filled by asyncLogin: index i in every list belongs to record i of
     * "student_data", and SortingDialog uses one list position to index all five.
     */
    ArrayList fristName = new ArrayList();
    ArrayList fristEmailid = new ArrayList();
    ArrayList fristID = new ArrayList();
    ArrayList fristSchoolID = new ArrayList();
    ArrayList fristStudentSchoolFkID = new ArrayList();
    ArrayList fristLoginType = new ArrayList();
    CheckBox remberUnamePwd;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Parallel lists filled by asyncLoginafter, one entry per returned record; only index 0 of
     * each is read. These lists are appended to and not cleared, so index 0 is the first record
     * added since the activity was created.
     */
    ArrayList Studentlist = new ArrayList();
    ArrayList Studentid = new ArrayList();
    ArrayList Studentdetailid = new ArrayList();
    ArrayList Studentclass = new ArrayList();
    ArrayList Studentsection = new ArrayList();
    ArrayList Studentclassid = new ArrayList();
    ArrayList StudentSectionid = new ArrayList();
    ArrayList Studentrollnumber = new ArrayList();
    ArrayList Studentclassteacher = new ArrayList();
    ArrayList Studentemailid = new ArrayList();
    ArrayList Studentcontact = new ArrayList();
    ArrayList StudentPRN = new ArrayList();
    ArrayList Studentprofileimages = new ArrayList();
    ArrayList parentid = new ArrayList();
    ArrayList Schoolname = new ArrayList();
    ArrayList SchoolUrl = new ArrayList();
    ArrayList SchoolLogoUrl = new ArrayList();
    ArrayList SchoolAlmanac = new ArrayList();
    ArrayList school_admission_no = new ArrayList();
    //permission
    int PERMISSION_ALL = 1;
    /**
     * Permissions checked by hasPermissions and requested together when any one of them is
     * missing.
     */
    String[] PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // PreferenceUtils is the app-wide store that the tasks below write the school id, logos,
        // parent id, base URL and class id into.
        pref = new PreferenceUtils(this);
        // Created once so both async tasks can reuse it.
        dialog = new ProgressDialog(this);
        context = getApplicationContext();
        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is measured only once here; the click handlers check the network again on
        // each tap.
        isInternetPresent = cd.isConnectingToInternet();
        Display display = getWindowManager().getDefaultDisplay();
        // Display.getWidth and getHeight return pixel sizes; these feed the dialog sizing in
        // SortingDialog.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();


        forgetPasswordLink = findViewById(R.id.forgetPassword);
        email_id = findViewById(R.id.email_id);
        password_id = findViewById(R.id.password_id);
        Login_id = findViewById(R.id.Login_id);
        remberUnamePwd = findViewById(R.id.remberUnamePwd);

        // Must run after the EditText lookups above, because it writes the saved values straight
        // into those fields.
        loadPreferences();

        forgetPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The reset page is opened in a browser only when a connected network exists;
                // otherwise a toast is shown and nothing else happens.
                if (ConnectionDetector.isNetworkAvailable(login.this)) {
                    String url = "http://portal.example/demo_school_superadmin/parent_login";
                    goToUrl(url);
                } else {
                    Toast.makeText(context, "Please connect to an internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Login_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateInput shows its own message on failure, so this handler simply does
                // nothing when it returns false.
                if (validateInput()) {
                    if (isNetworkAvailable(getApplicationContext())) {
                        // This local SharedPreferences shadows the PreferenceUtils field named
                        // pref inside the handler.
                        SharedPreferences pref = getSharedPreferences(MY_REFRESHED_TOKEN, MODE_PRIVATE);
                        android_id = pref.getString("FCMToken", null);
                        // Timestamp with a four-digit year and a 24-hour clock, formatted in the
                        // device's default time zone.
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        Date date = new Date();
                        String userName = email_id.getText().toString().trim();
                        String password = password_id.getText().toString().trim();

                        // Kept in a field so the second request sends the same login time as the
                        // first.
                        dataandtime = dateFormat.format(date);
                        Log.d("deviceid>>>", android_id + " " + userName + dateFormat.format(date));

                        // Argument order matters: asyncLogin reads strParam[0] to [3] as email,
                        // password, device_id and login_time.
                        new asyncLogin().execute(userName, password, android_id, dataandtime);
                    } else {
                        Toast.makeText(context, "Please connect to an internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //permission
        if (!hasPermissions(this, PERMISSIONS)) {
            // When any permission is missing, all of them are requested and the version check is
            // skipped for this launch.
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        } else if (pref.getVersionName().equals(Utilities.getCurrentVersionName(getApplicationContext()))) {
            Log.e("TAG", "Version is same");
        } else {
            Log.e("TAG", "Version is not same");

            // Update prompt: UPDATE opens the store listing through ACTION_VIEW and LATER just
            // dismisses it; in both cases the login screen stays usable.
            new MaterialStyledDialog.Builder(this)
                    .setTitle("New Version Available")
                    .setDescription("Please, update app to new version to continue using")
                    .setPositiveText("UPDATE")
                    .setNegativeText("LATER")
                    .setHeaderDrawable(R.drawable.header)
                    .setHeaderColor(R.color.colorPrimary)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=demo.f1coders.schoolbell"));

                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    /**
     * Builds a receiver that, for the "registrationComplete" action, subscribes to the "global"
     * topic through Firebase Messaging and rereads the token, and for "pushNotification" shows the
     * message extra in a toast. It then rereads the token once straight away.
     */
    private void broadcastMessageReceiveCall() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // successfully registered
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic(
                            "global");
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();


                }
            }
        };
        displayFirebaseRegId();
    }

    /**
     * Refreshes android_id from the "FCMToken" preference; the result is null when no token has
     * been stored yet.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getSharedPreferences(MY_REFRESHED_TOKEN, Context.MODE_PRIVATE);
        android_id = pref.getString("FCMToken", null);
    }

    /**
     * Any exception from parsing or starting the browser activity is caught and dropped, so the
     * tap then has no visible effect.
     */
    private void goToUrl(String url) {
        try {
            Uri uriUrl = Uri.parse(url);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(launchBrowser);
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }

    private boolean validateInput() {
        String str_email = email_id.getText().toString().trim();
        String str_pwd = password_id.getText().toString().trim();
        // matches with an empty pattern is true only for an empty string, so these tests are plain
        // emptiness checks.
        if (str_email.matches("") || str_pwd.matches("")) {
            if (str_email.matches("") && !str_pwd.matches("")) {
                Utilities.displayToastMsg(login.this, "Invalid email id. Please enter correct email id.");
            }
            if (!str_email.matches("") && str_pwd.matches("")) {
                Utilities.displayToastMsg(login.this, "Invalid password. Please enter correct password.....Marlow");
            }
            if (str_email.matches("") && str_pwd.matches("")) {
                Utilities.displayToastMsg(login.this, "Please enter valid email id and password.");
            }

            return false;

        } else if (!isValidEmail(str_email)) {
            Toast.makeText(getApplicationContext(), "Please enter a valid e-mail id.", Toast.LENGTH_LONG).show();
            return false;
        }
        if (str_pwd.length() < 5) {
            Utilities.displayToastMsg(login.this, "Please enter password of minimum 5 characters.");
            return false;
        }
        return true;

    }

    private boolean isValidEmail(String email) {

        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher mat = pattern.matcher(email);
        if (mat.matches()) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Back does not call super and so never finishes the activity directly. It stores the date two
     * days ahead as dd/MM/yyyy under "AlarmServicedate", with "21" under "AlarmServicetime", in
     * the Config.PREF file, then hands closing over to NoDataDialog.
     */
    @Override
    public void onBackPressed() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");

        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        Log.d("currentdate", sdf1.format(cal.getTime()));
        // Calendar.add rolls over month and year ends, so adding two days to the last day of a
        // month gives the second day of the next month.
        cal.add(Calendar.DATE, 2);//days adding
        Log.d("addthetowdays", dateFormat.format(cal.getTime()));
        String nextdate = dateFormat.format(cal.getTime());
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("AlarmServicedate", nextdate);
        editor.putString("AlarmServicetime", "21");
        editor.apply();
        NoDataDialog dg = new NoDataDialog(login.this);
        dg.closeapplication(login.this, screenWidth, screenHeight);
    }

    /**
     * Performs a blocking HTTP request, so it must be called off the main thread, where Android
     * forbids network I/O. It reports true only for a 200 status; an IOException or any other
     * status gives false. The result is also copied into internetflag.
     */
    public boolean isInternetWorking() {
        boolean success = false;

        try {
            URL url = new URL("https://google.com");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            // Only the connect step is limited to 10 seconds; reading the response has no timeout
            // set here.
            urlc.setConnectTimeout(10000);
            urlc.connect();

            if (urlc.getResponseCode() == 200) {
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        internetflag = success;
        return success;

    }

    /**
     * True only when an active network exists and reports itself connected; this does not prove
     * that the server can be reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Only results carrying the REQUEST_INTERNET code are handled here; any other code goes to
     * super and nothing more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_INTERNET) {

            // Acts only when the first three results are all denied. It then re-asks for a single
            // permission, picked by the first denied index, and only if the system says a
            // rationale should be shown.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED && grantResults[2] != PackageManager.PERMISSION_GRANTED) {

                if (grantResults[0] == (PackageManager.PERMISSION_DENIED)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_INTERNET);

                    }
                } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, REQUEST_INTERNET);

                    }
                } else if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_INTERNET);

                    }
                }
                return;
            }

        }
    }

    /**
     * Below Android M, runtime permissions do not apply, so the method returns true; it also
     * returns true for a null context or array and for an empty array. Otherwise it returns false
     * at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows the names from asyncLogin in a list that cannot be dismissed by back or by touching
     * outside; only the cancel button closes it without signing in. Tapping row i starts the
     * second request with record i of each parallel list.
     */
    public Dialog SortingDialog(Activity activity, final int width, final int height) {

        Mdialog = new Dialog(activity);
        Mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is fully transparent, so only the layout's own background is drawn.
        Mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Mdialog.setCanceledOnTouchOutside(false);
        Mdialog.setCancelable(false);
        Mdialog.setContentView(R.layout.student_dialog);
        ListView lv1 = Mdialog.findViewById(R.id.lv);
        Button cancelid = Mdialog.findViewById(R.id.cancelid);
        cancelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mdialog.cancel();
            }
        });
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The list dialog is dismissed before the second request starts, leaving only the
                // progress dialog on screen.
                Mdialog.dismiss();
                Toast.makeText(getApplicationContext(), "Log." + fristName.get(position).toString(), Toast.LENGTH_SHORT).show();
                // Argument order must match asyncLoginafter's params[0] to [5]: email, id,
                // login_time, device_id, school_id, student_school_fk_id. Note that time and token
                // come in the opposite order from asyncLogin's arguments.
                new asyncLoginafter().execute(fristEmailid.get(position).toString(), fristID.get(position).toString(), dataandtime, android_id, fristSchoolID.get(position).toString(), fristStudentSchoolFkID.get(position).toString());
            }
        });
        // The adapter is built directly on the fristName list rather than on a copy of it.
        ArrayAdapter<String> adapter1 = new ArrayAdapter(getApplicationContext(),
                R.layout.mylisttextview, fristName);
        lv1.setAdapter(adapter1);
        if (!Mdialog.isShowing())
            Mdialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        Mdialog.show();
        Window window = Mdialog.getWindow();
        // The dialog takes about 75% of the width and 58% of the height. For 1080 x 1920: 1080 /
        // 10.7 * 8 = 807.48, cast to 807, and 1920 / 13.7 * 8 = 1121.17, cast to 1121.
        window.setLayout((int) ((width / 10.7) * 8), (int) ((height / 13.7) * 8));
        return Mdialog;
    }

    /**
     * Second login step: it posts the chosen record's ids, collects that record's child details
     * into the Student and School lists, and on Success stores the first entry and opens the
     * navigation screen.
     */
    class asyncLoginafter extends AsyncTask<String, Integer, String> {
        String flag = "";

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Login in....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                fristName.clear();
                ServiceHandler serviceClient = new ServiceHandler();
                String json = "";
                String url = Config.Centralized_Server_PHP + "getChildDetails";
                List<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
                params1.add(new BasicNameValuePair("email", params[0]));   //email_id
                params1.add(new BasicNameValuePair("id", params[1]));   //id
                params1.add(new BasicNameValuePair("login_time", params[2]));
                params1.add(new BasicNameValuePair("device_id", params[3]));//android_id
                params1.add(new BasicNameValuePair("school_id", params[4]));
                params1.add(new BasicNameValuePair("student_school_fk_id", params[5]));
                Log.d("LoginResult1", "" + params1);
                // The school id is stored before the request is sent, so it is kept even when the
                // request or parsing fails.
                pref.setSchoolId(params[4]);
                json = serviceClient.makeServiceCallString(url, ServiceHandler.POST, params1);
                Log.d("LoginResult", "" + json);

                // Any missing key makes the JSON calls throw; this is caught below, leaving flag1
                // and the lists holding whatever was read before the failure.
                JSONObject jObj = new JSONObject(json);
               flag1 = jObj.getString("Status");
                JSONObject data = jObj.getJSONObject("Data");
                JSONArray details_array = data.getJSONArray("student_data");


                for (int i = 0; i < details_array.length(); i++) {
                    JSONObject student_details = details_array.getJSONObject(i);
                    Studentlist.add(student_details.getString("name"));
                    Studentid.add(student_details.getString("id"));
                    Studentdetailid.add(student_details.getString("student_details_id"));
                    Studentclass.add(student_details.getString("class"));
                    Studentsection.add(student_details.getString("section"));
                    Studentclassid.add(student_details.getString("class_id"));
                    StudentSectionid.add(student_details.getString("section_id"));
                    Studentrollnumber.add(student_details.getString("roll_number"));
                    Studentclassteacher.add(student_details.getString("class_teacher"));
                    Studentemailid.add(student_details.getString("email"));
                    Studentcontact.add(student_details.getString("contact"));
                    StudentPRN.add(student_details.getString("PRN"));
                    Studentprofileimages.add(student_details.getString("profile_image"));
                    parentid.add(student_details.getString("parent_id"));
                    Schoolname.add(student_details.getString("school_name"));
                    SchoolUrl.add(student_details.getString("school_url"));
                    SchoolLogoUrl.add(student_details.getString("school_logo"));
                    SchoolAlmanac.add(student_details.getString("school_almanac"));
                    school_admission_no.add(student_details.getString("school_admission_no"));
                    // All three logo keys must be present, or the loop stops at this record.
                    // Because the preference setters run for every record, the values from the
                    // last record win.
                    String newlogo = student_details.getString("schoolbellq_logo");
                    String splashlogo = student_details.getString("schoolbellq_splshscreen");
                    String latestlogo = student_details.getString("schoolbellq_loginscreen");
                    String ParentId = student_details.getString("parent_id");
                    pref.setSplashLogo(splashlogo);
                    pref.setNavigationLogo(newlogo);
                    pref.setParentId(ParentId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused; onPostExecute works only from the fields filled above.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            dialog.dismiss();

            // A null status shows nothing, so the user stays on this screen with the list dialog
            // already closed.
            if(flag1!=null) {
                if (flag1.equalsIgnoreCase("Success")) {
                    // A Success response with no records shows no message and does not navigate.
                    if (Studentclassid.size() > 0) {
                        //Testing Start
                        System.out.println("Login Class ID " + Studentclassid.get(0).toString());
                        System.out.println("Login Section ID " + StudentSectionid.get(0).toString());
                        System.out.println("Login Student Detail ID " + Studentdetailid.get(0).toString());
                        pref.setStudentDetailId(Studentdetailid.get(0).toString());
                        System.out.println("Login Student Name " + Studentlist.get(0).toString());
                        System.out.println("Login Student SchoolName " + Schoolname.get(0).toString());
                        System.out.println("school logo is " + SchoolLogoUrl.get(0).toString());
                        //End Testing

                        SharedPreferences sPref = getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sPref.edit();
                        edit.putString("name", Studentlist.get(0).toString());
                        edit.putString("studentname", Studentlist.get(0).toString());
                        edit.putString("Studentid", Studentid.get(0).toString());
                        edit.putString("Studentdetailid", Studentdetailid.get(0).toString());
                        edit.putString("Studentclass", Studentclass.get(0).toString());
                        edit.putString("Studentsection", Studentsection.get(0).toString());
                        edit.putString("Studentclassid", Studentclassid.get(0).toString());
                        edit.putString("StudentSectionid", StudentSectionid.get(0).toString());
                        edit.putString("Studentrollnumber", Studentrollnumber.get(0).toString());
                        edit.putString("Studentclassteacher", Studentclassteacher.get(0).toString());
                        edit.putString("Studentemailid", Studentemailid.get(0).toString());
                        edit.putString("Studentcontact", Studentcontact.get(0).toString());
                        edit.putString("StudentPRN", StudentPRN.get(0).toString());
                        edit.putString("Studentprofileimages", Studentprofileimages.get(0).toString());
                        edit.putString("parentid", parentid.get(0).toString());
                        edit.putString("Schoolname", Schoolname.get(0).toString());
                        edit.putString("schoolurl", SchoolUrl.get(0).toString());
                        edit.putString("schoollogoUrl", SchoolLogoUrl.get(0).toString());
                        edit.putString("schoolalmanac", SchoolAlmanac.get(0).toString());
                        edit.putString("SchoolAdmissionNo", school_admission_no.get(0).toString());
                        edit.putString("ChangeFeePlan", "2");
                        edit.apply();
                        Log.d("Android API Version :- ", String.valueOf(android.os.Build.VERSION.SDK_INT));
                        // Logo, base URL and class id are also copied into PreferenceUtils
                        // alongside the plain preference file.
                        pref.setSchoolImage(SchoolLogoUrl.get(0).toString());
                        pref.setBaseUrl(SchoolUrl.get(0).toString());
                        pref.setClassId(Studentclassid.get(0).toString());

                        Toast.makeText(getApplicationContext(), "Login Success...", Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(login.this, Nevagation_Activity.class);

                        startActivity(in);
                        // Finishing here means Back from the navigation screen does not return to
                        // login.
                        finish();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid Username or password...", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * First login step: it posts the email and password, then lists each returned record so the
     * user can choose one for the second step.
     */
    class asyncLogin extends AsyncTask<String, Integer, String> {
        String flag = "";

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Login in....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strParam) {
            try {
                // All five lists are cleared together so a repeated login does not mix records and
                // the indexes stay aligned.
                fristName.clear();
                fristEmailid.clear();
                fristID.clear();
                fristSchoolID.clear();
                fristStudentSchoolFkID.clear();
                ServiceHandler serviceClient = new ServiceHandler();
                String json = "";
                String url = Config.Centralized_Server_PHP + "ParentLogin";
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("email", strParam[0]));   //email_id
                params.add(new BasicNameValuePair("password", strParam[1]));
                params.add(new BasicNameValuePair("device_id", strParam[2]));//android_id
                params.add(new BasicNameValuePair("login_time", strParam[3]));
                // ServiceHandler sends the pairs as a POST to the "ParentLogin" endpoint and
                // returns the raw response body.
                json = serviceClient.makeServiceCallString(url, ServiceHandler.POST, params);
                Log.d("LoginResult", "" + json);

                JSONObject jObj = new JSONObject(json);
                // flag starts as "" so the comparison in onPostExecute never meets null. A network
                // or parse failure before "Status" is read therefore ends in the "Invalid Username
                // or password" toast.
                flag = jObj.getString("Status");
                JSONObject data = jObj.getJSONObject("Data");
                JSONArray details_array = data.getJSONArray("student_data");
                for (int i = 0; i < details_array.length(); i++) {
                    JSONObject student_details = details_array.getJSONObject(i);
                    fristName.add(student_details.getString("name"));
                    fristEmailid.add(student_details.getString("email"));
                    fristID.add(student_details.getString("id"));
                    fristSchoolID.add(student_details.getString("school_id"));
                    fristStudentSchoolFkID.add(student_details.getString("student_school_fk_id"));

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog != null || dialog.isShowing()) {
                dialog.dismiss();
            }
            if (flag.equalsIgnoreCase("Success")) {
                // The chooser appears only when at least one record was parsed; a Success response
                // with none shows nothing.
                if (fristName.size() > 0) {
                    SortingDialog(login.this, screenWidth, screenHeight);
                }
                // Credentials are remembered only after a Success status and only when the
                // checkbox is ticked, using the current field text.
                if (remberUnamePwd.isChecked()) {
                    savePreferences();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Invalid Username or password...", Toast.LENGTH_SHORT).show();
            }

        }

    }

    //********************************************************Shared Preferences****************************************************************************************
    private void loadPreferences() {
        // Mode 0 is MODE_PRIVATE. The values read here, or the empty defaults, are written
        // straight into the two EditText fields.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0); // 0 -
        // for
        // private mode
        UnameValue = settings.getString(PREF_UNAME, DefaultUnameValue);
        PasswordValue = settings.getString(PREF_PASSWORD,
                DefaultPasswordValue);
        email_id.setText(UnameValue);
        password_id.setText(PasswordValue);

        System.out.println("onResume load name: " + UnameValue);
    }

    /**
     * Saves the field text untrimmed, so leading or trailing spaces are kept; apply writes to
     * storage in the background.
     */
    private void savePreferences() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();

        // Edit and commit
        UnameValue = email_id.getText().toString();
        PasswordValue = password_id.getText().toString();
        System.out.println("onPause save name: " + UnameValue);
        editor.putString(PREF_UNAME, UnameValue);
        editor.putString(PREF_PASSWORD, PasswordValue);
        editor.apply();
    }
    //*****************************************************************************************************************************************************************

}
