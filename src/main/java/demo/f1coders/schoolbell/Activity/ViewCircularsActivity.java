/*
 * Shows one circular inside a WebView, using the address passed in the activityReport intent
 * extra. Text in the address picks the viewer: PDFs open through the Google Drive viewer,
 * spreadsheets and Word files through the Google Docs viewer, and images load directly. A progress
 * dialog is shown before loading, and MyWebViewClient dismisses it when a page finishes. The
 * toolbar carries the stored school logo and a back arrow.
 */
package demo.f1coders.schoolbell.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ViewCircularsActivity extends AppCompatActivity {
    String activityReport;
    private ProgressDialog dialog;
    private WebView webview;
    private Toolbar toolbar;
    String schoollogoUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_curricular_activity);

        webview = (WebView) findViewById(R.id.webview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Circulars");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The launching intent must carry extras with an activityReport string, which the checks
        // below treat as a URL.
        activityReport = getIntent().getExtras().getString("activityReport");
        //For School Logo ..........
        schoollogoUrl = getApplicationContext().getSharedPreferences(Config.PREF, 0).getString("schoollogoUrl", "");
        // The logo is requested at 90 by 90 pixels through a Target whose callbacks are all
        // written here. Only onResourceReady acts, setting the drawable as the toolbar icon.
        Glide.with(this).load(schoollogoUrl).apply(new RequestOptions().override(90, 90))
                .into(new Target<Drawable>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        getSupportActionBar().setIcon(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void setRequest(@Nullable Request request) {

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

        // Shown before any load so it covers the first page. MyWebViewClient dismisses it in
        // onPageFinished and shows it again when a link is followed.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait Loading...");
        dialog.show();
        webview.setWebViewClient(new MyWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        // A wide viewport with overview mode fits the page to the screen width, and the zoom
        // controls let the user enlarge it.
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(true);
        // The checks run in order on plain substrings. An address containing "pdf" anywhere goes
        // to the Drive viewer even if it ends in .jpg, for example one inside a folder named pdf.
        // An address matching none of the branches loads nothing.
        if (activityReport.toString().contains("pdf")) {
            webview.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + activityReport);
        } else if (activityReport.toString().contains(".jpg") || activityReport.toString().contains(".jpeg") || activityReport.toString().contains(".png")) {
            webview.loadUrl(activityReport);
        } else if (activityReport.toString().contains(".xls") || activityReport.toString().contains(".xlsx")) {
            webview.loadUrl("http://docs.google.com/gview?embedded=true&url=" + activityReport);
        } else if (activityReport.toString().contains(".doc") || activityReport.toString().contains(".docx")) {
            webview.loadUrl("http://docs.google.com/gview?embedded=true&url=" + activityReport);
        }

    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Links followed inside the page load in this same WebView. Returning true tells the
         * WebView that the client handled the navigation, and the dialog shows again until that
         * page finishes.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return true;
        }

        /**
         * Runs for each finished page load; the isShowing check means later calls do nothing.
         */
        public void onPageFinished(WebView view, String url) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
