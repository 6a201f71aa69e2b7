/*
 * Fills a read-only student profile from the Config.PREF preferences written at login; nothing is
 * fetched from the network. Each label gets its prefix text plus the stored value, with an empty
 * string for a missing key. The photo is loaded by Picasso only when a usable path is stored.
 */
package demo.f1coders.schoolbell.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

/**
 * Student profile: shows the student as login stored it in the Config.PREF preferences. Opened
 * from the photo in the drawer header and in the notification screen.
 */
public class sutdent_profile_Activity extends AppCompatActivity {
    private Toolbar toolbar;
    ImageView Student_image_Id;
    TextView Student_Name_Id, Class_Id, rollnumberid, School_Admission_Numberid, prnid, classteacherid,
            emailid, contactid;
    String studentprofileimages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sutdent_profile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Student profile");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar arrow goes back the same way the system back key does, instead of going
        // through the options menu.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Student_image_Id = (ImageView) findViewById(R.id.Student_image_Id);
        Student_Name_Id = (TextView) findViewById(R.id.Student_Name_Id);
        Class_Id = (TextView) findViewById(R.id.Class_Id);
        rollnumberid = (TextView) findViewById(R.id.rollnumberid);
        School_Admission_Numberid = (TextView) findViewById(R.id.School_Admission_Numberid);
        prnid = (TextView) findViewById(R.id.prnid);
        classteacherid = (TextView) findViewById(R.id.classteacherid);
        emailid = (TextView) findViewById(R.id.emailid);
        contactid = (TextView) findViewById(R.id.contactid);

        // A missing key leaves only the prefix; for example, a profile without a roll number shows
        // "Roll number : ".
        SharedPreferences prefs = getSharedPreferences(Config.PREF, MODE_PRIVATE);
        Student_Name_Id.setText(prefs.getString("studentname", ""));
        // With class 10 and section A stored, this shows "class  10 (A) ", with two spaces after
        // "class" and one space at the end.
        Class_Id.setText("class  " + prefs.getString("Studentclass", "") + " (" + prefs.getString("Studentsection", "") + ") ");
        rollnumberid.setText("Roll number : " + prefs.getString("Studentrollnumber", ""));
        School_Admission_Numberid.setText("Admission number : " + prefs.getString("SchoolAdmissionNo", ""));
        prnid.setText("PRN : " + prefs.getString("StudentPRN", ""));
        classteacherid.setText("Class teacher : " + prefs.getString("Studentclassteacher", ""));
        emailid.setText("Email : " + prefs.getString("Studentemailid", ""));
        contactid.setText("Contact : " + prefs.getString("Studentcontact", ""));

        // Picasso rejects an empty path, and the server sends the text "null" for no photo.
        studentprofileimages = prefs.getString("Studentprofileimages", "");
        if (!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")) {
            // The placeholder shows while the image loads. When no load starts, the view keeps the
            // image the layout gives it.
            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into(Student_image_Id);
        }
    }
}
