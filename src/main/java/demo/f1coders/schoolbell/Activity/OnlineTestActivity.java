package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;

/**
 * The school site's "Online Test" page (WebVews/online_test/ + student detail id), shown as
 * WebExamTimeTableActivity shows its page.
 */
public class OnlineTestActivity extends WebExamTimeTableActivity {

    {
        // This is set in an instance initializer, so it is in place before the base onCreate runs.
        strFixURL = "WebVews/online_test/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_WebExamTimeTable.setTitle(" Online Test");
    }
}
