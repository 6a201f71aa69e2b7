package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;

/**
 * The school site's "Notification" page (WebVews/notifications/ + student detail id), shown as
 * WebExamTimeTableActivity shows its page.
 */
public class WebNotificationActivity extends WebExamTimeTableActivity {

    {
        // This is set in an instance initializer, so it is in place before the base onCreate runs.
        strFixURL = "WebVews/notifications/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_WebExamTimeTable.setTitle(" Notification");
    }
}
