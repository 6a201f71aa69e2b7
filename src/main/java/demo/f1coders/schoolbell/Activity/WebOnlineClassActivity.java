package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;

/**
 * The school site's "Online Class" page (WebVews/online_class/ + student detail id), shown as
 * WebExamTimeTableActivity shows its page.
 */
public class WebOnlineClassActivity extends WebExamTimeTableActivity {

    {
        // This is set in an instance initializer, so it is in place before the base onCreate runs.
        strFixURL = "WebVews/online_class/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_WebExamTimeTable.setTitle(" Online Class");
    }
}
