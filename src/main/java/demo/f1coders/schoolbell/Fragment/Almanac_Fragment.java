/*
 * Shows the school almanac from a URL stored under "schoolalmanac" in shared preferences. An image
 * URL is loaded directly into a WebView. Any other URL is wrapped in the Google Docs viewer
 * address. A value equal to "NULL", in any case, shows the "no data" TextView instead.
 * startWebView sets up the WebView's client and display settings before loading, so each branch
 * assigns webView before calling it.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

public class Almanac_Fragment  extends Fragment {
    private WebView webView;
    TextView Nodatavalibleid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.almanac_fragment,container,false);
        Nodatavalibleid=(TextView)view.findViewById(R.id.Nodatavalibleid);
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        String schoolalmanac = prefs.getString("schoolalmanac", "");
        Log.d("Almanicurl", "AL:" +"-"+ schoolalmanac);
       // The comparison ignores case, so both "null" and "NULL" count as no almanac.
       if (!schoolalmanac.equalsIgnoreCase("NULL")) {
            // The extension checks are case-sensitive substring matches, so only these exact
            // spellings count as images: for example, a URL containing ".Png" matches none of them
            // and goes to the viewer branch.
            if (schoolalmanac.contains(".JPEG")) {
                    webView = (WebView) view.findViewById(R.id.webView1);
                    startWebView(schoolalmanac);
                } else if (schoolalmanac.contains(".jpeg")) {
                    webView = (WebView) view.findViewById(R.id.webView1);
                    startWebView(schoolalmanac);
                } else if (schoolalmanac.contains(".jpg")) {
                    webView = (WebView) view.findViewById(R.id.webView1);
                    startWebView(schoolalmanac);
                } else if (schoolalmanac.contains(".PNG")) {
                    webView = (WebView) view.findViewById(R.id.webView1);
                    startWebView(schoolalmanac);
                } else if (schoolalmanac.contains(".png")) {
                    webView = (WebView) view.findViewById(R.id.webView1);
                    startWebView(schoolalmanac);
                }else if (schoolalmanac.contains("NULL")) {
                    Nodatavalibleid.setVisibility(View.VISIBLE);
                }else {

                    // Non-image documents are shown through the Google Docs viewer
                    webView = (WebView) view.findViewById(R.id.webView1);
                    // The almanac URL is appended as it is, without encoding, after the viewer's
                    // url parameter.
                    String pdf = "http://docs.google.com/gview?embedded=true&url=" + schoolalmanac;
                    startWebView(pdf);
                }
            }else {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }
        return view;
    }

    /**
     * Requires webView to be set already. Links clicked inside the page keep loading in the same
     * WebView.
     */
    private void startWebView(String url) {
        webView.setWebViewClient(new WebViewClient() {
            // One dialog per client: it is created on the first resource load and cleared after
            // the page finishes.
            ProgressDialog progressDialog;


            // Returning true after loadUrl keeps navigation inside this WebView rather than
            // handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            // The dialog is created only once and only while the fragment is attached, because it
            // needs an activity context.
            public void onLoadResource(WebView view, String url) {
                if (progressDialog == null) {
                    if (getActivity() != null){
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("Loading...");

                    }


                }
            }
            public void onPageFinished(WebView view, String url) {
                try{
                    // progressDialog is null if no resource loaded while the fragment was
                    // attached; the catch absorbs the resulting exception.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }catch (Exception exception){
                    exception.printStackTrace();
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport scales the page to fit the screen width, and
        // built-in zoom lets the user pinch to enlarge the almanac.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(url);
    }
}
