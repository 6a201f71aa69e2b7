package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;

/**
 * The school site's "Parent Concern" page (WebVews/parent_concern/ + student detail id), shown as
 * WebExamTimeTableActivity shows its page.
 */
public class WebViewScreenActivity extends WebExamTimeTableActivity {

    {
        // This is set in an instance initializer, so it is in place before the base onCreate runs.
        strFixURL = "WebVews/parent_concern/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_WebExamTimeTable.setTitle(" Parent Concern");
    }
}
