/*
 * Shows one student's grooming report inside a WebView, with the school logo as the toolbar icon.
 * onCreate builds the report URL from the site root, a fixed path and the stored student detail
 * id, starts the logo download, configures the view and loads the page behind a non-cancelable
 * dialog. The WebViewClient decides per link whether to stay in the view or hand off to another
 * app, and dismisses the dialog when a page finishes. Any toolbar selection finishes the screen.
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

public class WebGroomingReportActivity extends AppCompatActivity {

    WebView webView_WebGroomingReport;
    Toolbar toolbar_WebGroomingReport;

    /**
     * strFixURL is the only field given a value here; it names the report path between site root
     * and id.
     */
    String strStudentDetailID, strBaseURL, strWebGroomingReportURL,
            strSchoolLogoURL, strFixURL = "WebVews/grooming_report/";

    PreferenceUtils preferenceUtils;

    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_grooming_report);
        toolbar_WebGroomingReport = findViewById(R.id.toolbar_WebGroomingReport);
        webView_WebGroomingReport = findViewById(R.id.webView_WebGroomingReport);

        // The next line drops every "api/" from the base URL so pages are addressed from the site
        // root.
        preferenceUtils = new PreferenceUtils(this);
        // strip the api path to get the site root
        strBaseURL = preferenceUtils.getBaseUrl().replaceAll("api/", "");

        SharedPreferences settings = getApplicationContext().getSharedPreferences(Config.PREF, 0);
        strSchoolLogoURL = settings.getString("schoollogoUrl", "");
        // Missing keys give empty strings; an empty id still produces a URL, ending at the report
        // path.
        strStudentDetailID = settings.getString("Studentdetailid", "");

        // Root R/ with id 3 yields R/WebVews/grooming_report/3.
        strWebGroomingReportURL = strBaseURL + strFixURL + strStudentDetailID;

        System.out.println("School Logo URL in WebGroomingReport :- " + strSchoolLogoURL);
        System.out.println("Student Detail ID in WebGroomingReport :- " + strStudentDetailID);
        System.out.println("School Base URL in WebGroomingReport :- " + strBaseURL);
        System.out.println("School WebGroomingReport URL:- " + strWebGroomingReportURL);

        toolbar_WebGroomingReport.setTitle(" Grooming Report");
        setSupportActionBar(toolbar_WebGroomingReport);

        // Receives the resized logo; only a successful load sets the icon and turns on the up
        // arrow, and a failure changes nothing.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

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

        // The empty check keeps Picasso from being asked for a blank path.
        if (!strSchoolLogoURL.isEmpty()) {
            Picasso.get().load(strSchoolLogoURL).resize(90, 90).into(target);
        }

        WebSettings webSettings = webView_WebGroomingReport.getSettings();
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
        // Blocks http subresources on https pages.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        // Shown before the load starts and non-cancelable, so the screen stays blocked until
        // onPageFinished.
        dialog = new ProgressDialog(this);
        dialog.show();
        dialog.setMessage("Loading");
        dialog.setCancelable(false);

        webView_WebGroomingReport.loadUrl(strWebGroomingReportURL);
        webView_WebGroomingReport.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                System.out.println("Open Second URL in Quick Help :- " + url);

                // For example, an https link on the root's host with WebVews in its path reloads
                // here, while a mailto link goes to the system.
                if (isAppPage(url)) {
                    view.loadUrl(url);
                    return false; // app pages stay in the WebView, others open externally
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(WebGroomingReportActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                    }
                    // True means the WebView does not load the URL itself.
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
     * Uses the strBaseURL field, set in onCreate. Requires an http or https scheme, the root's
     * host ignoring case, and WebVews in the path; a URI with no host or path fails.
     */
    private boolean isAppPage(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(strBaseURL);
        String scheme = target.getScheme();
        String host = target.getHost();
        String path = target.getPath();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(base.getHost())
                && path != null && path.contains("WebVews");
    }

    /**
     * Returns true with no items, so the only selectable item is the home button.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Every selection, usually the up arrow, finishes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();

        return super.onOptionsItemSelected(item);
    }
}
