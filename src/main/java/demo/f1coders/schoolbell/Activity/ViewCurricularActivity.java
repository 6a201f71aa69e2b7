/*
 * Shows one extra-curricular activity report in a WebView, under a toolbar that carries the school
 * logo saved in shared preferences. The report's URL arrives as the "activityReport" intent extra.
 * onCreate sets up the toolbar, starts the logo load and shows a progress dialog, then chooses how
 * to load the report from the file type found in its URL. MyWebViewClient shares that dialog with
 * onCreate: it shows it again when a link is followed and dismisses it each time a page finishes.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

public class ViewCurricularActivity extends AppCompatActivity {
    private WebView webview;

    /**
     * Created in onCreate before MyWebViewClient is attached, so the client's callbacks always
     * find it set.
     */
    private ProgressDialog dialog;

    private Toolbar toolbar;
    String schoollogoUrl;
    String activityReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_curricular_activity);

        webview = (WebView) findViewById(R.id.webview);

        toolbar =  (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Extra curricular");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow enabled just above is routed here to the normal back handling, which closes
        // the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setSubtitle("Activity report");
        toolbar.setSubtitleTextColor(Color.parseColor("#ffffff"));

        // Precondition: the launching intent has extras holding a non-null "activityReport"
        // string. A missing bundle fails on this line, and a missing key fails at the first
        // contains check below.
        activityReport=getIntent().getExtras().getString("activityReport");
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        schoollogoUrl = sharedPreferences.getString("schoollogoUrl", "");
        // The logo is requested at 90 by 90 pixels. Only onResourceReady acts on the result,
        // placing it as the action bar icon; every other Target callback here is empty.
        Glide.with(this).load(schoollogoUrl).apply(new RequestOptions().override(90, 90)).into(new com.bumptech.glide.request.target.Target<Drawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {

            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                getSupportActionBar().setIcon(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void getSize(SizeReadyCallback cb) {

            }

            @Override
            public void removeCallback(SizeReadyCallback cb) {

            }

            @Override
            public void setRequest(Request request) {

            }

            @Override
            public Request getRequest() {
                return null;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }
        });


        // Shown before any page load starts; only MyWebViewClient.onPageFinished dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait Loading...");
        dialog.show();

        webview.setWebViewClient(new MyWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(true);
        // The checks run in order and match anywhere in the string, so the first hit wins. For
        // example, report.pdf goes to the embedded PDF viewer, photo.png loads directly, and
        // sheet.xlsx or letter.docx go through the document viewer with the report URL appended. A
        // URL matching none of the tests loads nothing, and then nothing dismisses the dialog.
        if (activityReport.toString().contains("pdf")) {
            webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + activityReport);
        } else if (activityReport.toString().contains(".jpg") || activityReport.toString().contains(".jpeg") || activityReport.toString().contains(".png")) {
            // Images need no converter page, so the WebView opens the raw URL.
            webview.loadUrl(activityReport);

        } else if (activityReport.toString().contains(".xls") || activityReport.toString().contains(".xlsx")) {
            webview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + activityReport);

        } else if (activityReport.toString().contains(".doc") || activityReport.toString().contains(".docx")) {
            webview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + activityReport);

        }
    }

    /**
     * Keeps every link tapped inside the report in this WebView and ties the progress dialog to
     * each page load.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading here and returning true keeps navigation inside this WebView instead of
            // handing the link to another app. The dialog is re-shown for the new page.
            view.loadUrl(url);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The guard makes a repeated finish callback do nothing once the dialog is already
            // gone.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
