package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;

/**
 * The school site's "Holidays" page (WebVews/holidays/ + student detail id), shown as
 * WebExamTimeTableActivity shows its page.
 */
public class WebHolidayActivity extends WebExamTimeTableActivity {

    {
        // This is set in an instance initializer, so it is in place before the base onCreate runs.
        strFixURL = "WebVews/holidays/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_WebExamTimeTable.setTitle(" Holidays");
    }
}
