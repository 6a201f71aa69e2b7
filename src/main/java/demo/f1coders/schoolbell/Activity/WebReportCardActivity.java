package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;

/**
 * The school site's "Report Card" page (WebVews/report_card/ + student detail id), shown as
 * WebExamTimeTableActivity shows its page.
 */
public class WebReportCardActivity extends WebExamTimeTableActivity {

    {
        // This is set in an instance initializer, so it is in place before the base onCreate runs.
        strFixURL = "WebVews/report_card/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_WebExamTimeTable.setTitle(" Report Card");
    }
}
