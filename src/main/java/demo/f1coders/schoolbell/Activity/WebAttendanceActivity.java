/*
 * Shows the student's attendance page from the school site in a WebView. onCreate strips the
 * stored API base URL down to the site root and appends a fixed page path plus the student detail
 * ID from shared preferences. It loads the result while a non-cancelable progress dialog waits for
 * the first page to finish. Links on the page either stay in the WebView or go to another app. A
 * saved school logo becomes the toolbar icon, and any menu selection closes the activity.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

public class WebAttendanceActivity extends AppCompatActivity {

    ProgressDialog dialog;
    PreferenceUtils preferenceUtils;
    String strBaseURL,strSchoolLogoURL,strWebAttendanceURL;
    /**
     * Appended straight after the site root with no leading slash, so the root is expected to end
     * in one.
     */
    String strFixURL = "WebVews/attendances/";
    String strStudentDetailID;
    Toolbar toolbar_WebAttendance;
    WebView webView_WebAttendance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_attendance);

        toolbar_WebAttendance= (Toolbar)findViewById(R.id.toolbar_WebAttendance);
        webView_WebAttendance= (WebView)findViewById(R.id.webView_WebAttendance);

        preferenceUtils=new PreferenceUtils(WebAttendanceActivity.this);
        strBaseURL=preferenceUtils.getBaseUrl().replaceAll("api/","");

        SharedPreferences preferences = getApplicationContext().getSharedPreferences(
                Config.PREF, Context.MODE_PRIVATE);
        strSchoolLogoURL = preferences.getString("schoollogoUrl", "");
        strStudentDetailID = preferences.getString("Studentdetailid", "");

        // With no saved ID, the empty default leaves the URL ending at "attendances/".
        strWebAttendanceURL=strBaseURL+strFixURL+strStudentDetailID;

        System.out.println("School Logo URL in WebAttendance :- "+strSchoolLogoURL);
        System.out.println("Student Detail ID in WebAttendance :- "+strStudentDetailID);
        System.out.println("School Base URL in WebAttendance :- "+strBaseURL);
        System.out.println("School WebAttendance URL:- "+strWebAttendanceURL);

        toolbar_WebAttendance.setTitle(" Attendance");
        setSupportActionBar(toolbar_WebAttendance);

        // Only onBitmapLoaded does anything: it wraps the bitmap as a drawable for the toolbar
        // icon and turns on the up arrow. If no logo loads, the toolbar gets neither the icon nor
        // the arrow.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Drawable d = new BitmapDrawable(getResources(), bitmap);
                getSupportActionBar().setIcon(d);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            @Override
            public void onBitmapFailed(java.lang.Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

        };
        // Skipped when no logo URL was saved, so no request is made for the empty default.
        if (!strSchoolLogoURL.isEmpty()) {
            Picasso.get()
                    .load(strSchoolLogoURL)
                    .resize(90, 90)
                    .into(target);
        }

        WebSettings webSettings = webView_WebAttendance.getSettings();
        // Scripts, DOM storage and the database are enabled for the loaded page. Mixed content is
        // refused, so an HTTPS page loads no plain-HTTP resources.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // Overview mode with a wide viewport zooms the page out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        // The dialog is shown before loadUrl and cannot be cancelled by the user, so only
        // onPageFinished removes it.
        dialog = new ProgressDialog(this);
        dialog.show();
        dialog.setMessage("Loading");
        dialog.setCancelable(false);
        webView_WebAttendance.loadUrl(strWebAttendanceURL);

        webView_WebAttendance.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                System.out.println("Open Second URL in Quick Help :- " + url);
                // Only the school site's "WebVews" pages stay in the WebView; all other links are
                // handed to another app through ACTION_VIEW.
                if (WebExamTimeTableActivity.isAppPage(url, strBaseURL)) {
                    view.loadUrl(url);
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // If no installed app can handle the URL's scheme, a toast says so.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(WebAttendanceActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true stops the WebView from loading the link itself, because the
                    // link has gone to another app or been refused.
                    return true;
                }
            }

            // Runs after every finished page. The dialog is shown only once, so later navigations
            // inside the WebView proceed without it.
            @Override
            public void onPageFinished(WebView view, final String url) {
                dialog.dismiss();

            }
        });
    }

    /**
     * No items are added, so the only selection that can reach onOptionsItemSelected is the
     * toolbar's up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Finishes for any item without checking its ID, which here makes the up arrow close this
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();
        return super.onOptionsItemSelected(item);
    }
}
