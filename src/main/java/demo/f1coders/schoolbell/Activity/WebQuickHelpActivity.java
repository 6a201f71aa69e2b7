package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;

/**
 * The school site's "Quick Help" page (WebVews/quick_help/ + student detail id), shown as
 * WebExamTimeTableActivity shows its page.
 */
public class WebQuickHelpActivity extends WebExamTimeTableActivity {

    {
        // This is set in an instance initializer, so it is in place before the base onCreate runs.
        strFixURL = "WebVews/quick_help/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_WebExamTimeTable.setTitle(" Quick Help");
    }
}
