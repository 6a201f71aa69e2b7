package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;

/**
 * The school site's "More" page (WebVews/more/ + student detail id), shown as
 * WebExamTimeTableActivity shows its page.
 */
public class WebMoreActivity extends WebExamTimeTableActivity {

    {
        // This is set in an initializer, so it is in place before the base onCreate runs.
        strFixURL = "WebVews/more/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_WebExamTimeTable.setTitle(" More");
    }
}
