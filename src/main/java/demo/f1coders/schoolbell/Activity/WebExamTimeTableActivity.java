/*
 * Shows one student's exam timetable inside a WebView, under a toolbar whose icon is the school
 * logo. onCreate reads the site root, logo URL and student detail id from preferences, joins root,
 * fixed path and id into the page URL, starts the logo download, then loads the page behind a
 * blocking dialog. The WebViewClient keeps same-site WebVews links in the view, hands other links
 * to the system, and closes the dialog when a page finishes. Choosing any toolbar item ends the
 * screen.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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

public class WebExamTimeTableActivity extends AppCompatActivity {

    WebView webView_WebExamTimeTable;
    Toolbar toolbar_WebExamTimeTable;

    /**
     * Only strFixURL is set here; it is the segment placed between the site root and the student
     * detail id.
     */
    String strStudentDetailID, strBaseURL, strWebExamTimeTableURL,
            strSchoolLogoURL, strFixURL = "WebVews/exam_timetable/";

    PreferenceUtils preferenceUtils;

    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_exam_time_table);
        toolbar_WebExamTimeTable = findViewById(R.id.toolbar_WebExamTimeTable);
        webView_WebExamTimeTable = findViewById(R.id.webView_WebExamTimeTable);

        // The line below removes every "api/" in the stored base URL, so a base ending in .../api/
        // becomes the site root ending in /.
        preferenceUtils = new PreferenceUtils(this);
        // strip the api path to get the site root
        strBaseURL = preferenceUtils.getBaseUrl().replaceAll("api/", "");

        // Mode 0 is MODE_PRIVATE. A missing key reads as an empty string: no logo URL skips the
        // icon download, and no id leaves the page URL ending at the fixed path.
        SharedPreferences settings = getApplicationContext().getSharedPreferences(Config.PREF, 0);
        strSchoolLogoURL = settings.getString("schoollogoUrl", "");
        strStudentDetailID = settings.getString("Studentdetailid", "");

        // For root R/ and id 42 this gives R/WebVews/exam_timetable/42.
        strWebExamTimeTableURL = strBaseURL + strFixURL + strStudentDetailID;

        System.out.println("School Logo URL in WebExamTimeTable :- " + strSchoolLogoURL);
        System.out.println("Student Detail ID in WebExamTimeTable :- " + strStudentDetailID);
        System.out.println("School Base URL in WebExamTimeTable :- " + strBaseURL);
        System.out.println("School WebExamTimeTable URL:- " + strWebExamTimeTableURL);

        toolbar_WebExamTimeTable.setTitle(" Exam Time Table");
        setSupportActionBar(toolbar_WebExamTimeTable);

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                // Runs only after a successful download, so the up button appears only together
                // with the 90 by 90 logo; without a logo the toolbar has no back arrow.
                BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                getSupportActionBar().setIcon(background);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        if (!strSchoolLogoURL.isEmpty()) {
            Picasso.get().load(strSchoolLogoURL).resize(90, 90).into(target);
        }

        WebSettings webSettings = webView_WebExamTimeTable.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        dialog = new ProgressDialog(this);
        dialog.show();
        dialog.setMessage("Loading");
        dialog.setCancelable(false);

        // The client is attached right after loadUrl; both run in onCreate on the main thread, so
        // it is in place before any callback from this load arrives.
        webView_WebExamTimeTable.loadUrl(strWebExamTimeTableURL);
        webView_WebExamTimeTable.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                System.out.println("Open Second URL in Quick Help :- " + url);

                // A same-host https link whose path contains WebVews stays here; a mailto link, or
                // a page elsewhere on the host, goes to the system.
                if (isAppPage(url, strBaseURL)) {
                    view.loadUrl(url);
                    return false; // app pages stay in the WebView, others open externally
                } else {
                    // If no installed app handles ACTION_VIEW for the URI, the exception is caught
                    // and a toast is shown instead of crashing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(WebExamTimeTableActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                dialog.dismiss();
            }

        });
    }

    /**
     * Takes the root as a parameter, so it reads no activity state. True only for http or https, a
     * host equal to the root's ignoring case, and a path containing WebVews; if the root has no
     * host every link counts as external.
     */
    static boolean isAppPage(String url, String strBaseURL) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(strBaseURL);
        String scheme = target.getScheme();
        String host = target.getHost();
        String path = target.getPath();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(base.getHost())
                && path != null && path.contains("WebVews");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Every item, in practice the up button, closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();

        return super.onOptionsItemSelected(item);
    }
}
