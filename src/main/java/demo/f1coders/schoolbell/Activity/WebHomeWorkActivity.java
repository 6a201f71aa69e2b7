package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;

/**
 * The school site's "Home Work" page (WebVews/homework/ + student detail id), shown as
 * WebExamTimeTableActivity shows its page.
 */
public class WebHomeWorkActivity extends WebExamTimeTableActivity {

    {
        // This is set in an instance initializer, so it is in place before the base onCreate runs.
        strFixURL = "WebVews/homework/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_WebExamTimeTable.setTitle(" Home Work");
    }
}
