package demo.f1coders.schoolbell.Activity;

import android.os.Bundle;

/**
 * The school site's "Study Material" page (WebVews/study_material/ + student detail id), shown as
 * WebExamTimeTableActivity shows its page.
 */
public class WebStudyMaterialActivity extends WebExamTimeTableActivity {

    {
        // This is set in an instance initializer, so it is in place before the base onCreate runs.
        strFixURL = "WebVews/study_material/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_WebExamTimeTable.setTitle(" Study Material");
    }
}
