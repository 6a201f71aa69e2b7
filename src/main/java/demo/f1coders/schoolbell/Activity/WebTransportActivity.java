package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;

/**
 * The school site's "Transport" page (WebVews/transport/ + student detail id), shown as
 * WebExamTimeTableActivity shows its page.
 */
public class WebTransportActivity extends WebExamTimeTableActivity {

    {
        // This is set in an instance initializer, so it is in place before the base onCreate runs.
        strFixURL = "WebVews/transport/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_WebExamTimeTable.setTitle(" Transport");
    }
}
