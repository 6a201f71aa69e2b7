package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;

/**
 * The school site's "Holiday List" page (WebVews/holiday_list/ + student detail id), shown as
 * WebExamTimeTableActivity shows its page.
 */
public class WebHolidayListActivity extends WebExamTimeTableActivity {

    {
        // This is set in an instance initializer, so it is in place before the base onCreate runs.
        strFixURL = "WebVews/holiday_list/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_WebExamTimeTable.setTitle(" Holiday List");
    }
}
