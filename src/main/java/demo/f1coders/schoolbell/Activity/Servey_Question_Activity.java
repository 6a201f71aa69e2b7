/*
 * Shows a survey's questions for the signed-in student and posts the chosen answers back to the
 * school server. onCreate reads the survey, student and parent ids and the school logo from the
 * shared preference file, fills the header, and starts studentnotification. That task posts
 * survey_id to View_survey_questions, parses questions and answers, and hands them to
 * Adapter_Servey_Question_List1 on the list. The Submit button reads the per-question answers back
 * from that adapter into parallel lists. When at least one question is answered it starts
 * surveySubmitasynch, which posts them to Submit_survey and closes the screen on a "Success"
 * status.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import demo.f1coders.schoolbell.Adapter.Adapter_Servey_Question_List1;
import demo.f1coders.schoolbell.Model.Model_Servey_Question_list;
import demo.f1coders.schoolbell.Model.Model_servey_answar_list;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Servey_Question_Activity extends AppCompatActivity {
    private Toolbar toolbar;
    Model_Servey_Question_list modelModelSchoolmanagmentnotification;
    /**
     * Results of the question load: the questions, a flat answer list and the answers grouped per
     * question. The background task replaces them and they are passed together to the adapter.
     */
    ArrayList<Model_Servey_Question_list> arrModelSchoolmanagmentnotification = new ArrayList<Model_Servey_Question_list>();
    ArrayList<Model_servey_answar_list> arrModeanswar = new ArrayList<>();
    ArrayList<ArrayList<Model_servey_answar_list>> arrModeanswar1 = new ArrayList<ArrayList<Model_servey_answar_list>>();

    PreferenceUtils pref;
    ListView notificationlist;
    Adapter_Servey_Question_List1 adapterCity;
    public int screenWidth, screenHeight;
    /**
     * Status text of the last submit response. surveySubmitasynch writes it in the background and
     * reads it in its onPostExecute; it stays empty until a response parses.
     */
    String statusStr="";
    TextView Student_Name_Id,Class_Id;
    ImageView profilepic;
    String studentprofileimages,schoollogoUrl;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Button Submit_Button_id,Cancel_Button_id;
    /**
     * Parallel lists rebuilt on each Submit click: entry i of question_id, answer_id and comments
     * belongs to the same question, and the submit task indexes all three by that shared position.
     */
    ArrayList<String> question_id = new ArrayList<>();
    ArrayList<String> answer_id = new ArrayList<>();
    ArrayList<String> comments = new ArrayList<>();
    ArrayList<String> option = new ArrayList<>();
    String Studentdetailid,parentid,studentnameString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servey_question_activity);

        this.pref = new PreferenceUtils(this);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        notificationlist = (ListView) findViewById(R.id.Servey_Question_LIST_id);

        // The preference file is opened in private mode (0). The survey, student detail and parent
        // ids default to empty text when missing and are sent as they are.
        SharedPreferences sharedPreferences = getApplicationContext().getApplicationContext().getSharedPreferences(Config.PREF, 0);
        Surveyid = sharedPreferences.getString("SurveyID", "");
        Studentdetailid = sharedPreferences.getString("Studentdetailid", "");
        parentid = sharedPreferences.getString("parentid", "");
        studentnameString =  getApplicationContext().getSharedPreferences(Config.PREF, 0).getString("studentname", "");
        Log.d("Servayidxx","djkfdfjkd"+Surveyid);

        //For School Logo ..........
        schoollogoUrl = getApplicationContext().getSharedPreferences(Config.PREF, 0).getString("schoollogoUrl", "");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Survey");
        setSupportActionBar(toolbar);

        // The logo loads only when a URL is stored. The action bar icon and up arrow are set only
        // after the bitmap arrives, so a failed load leaves the toolbar with just its title.
        if (!schoollogoUrl.isEmpty()) {
            Picasso.get().load(schoollogoUrl).resize(90, 90).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Drawable draw = new BitmapDrawable(getResources(), bitmap);
                    getSupportActionBar().setIcon(draw);
                    getSupportActionBar().setHomeButtonEnabled(true);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
        }


        Student_Name_Id=(TextView)findViewById(R.id.Student_Name_Id);
        Class_Id=(TextView)findViewById(R.id.Class_Id);
        profilepic=(ImageView)findViewById(R.id.Student_image_Id);

        SharedPreferences shared = getApplicationContext().getSharedPreferences(Config.PREF, 0);
        Student_Name_Id.setText(""+shared.getString("studentname", ""));
        Class_Id.setText("class"+"  "+shared.getString("Studentclass", "")+" "+"("+shared.getString("Studentsection", "")+")"+" ");

         studentprofileimages = shared.getString("Studentprofileimages", "");
        // The stored image value may be empty or the literal text "null", which is not loaded.
        if(!studentprofileimages.isEmpty() && !studentprofileimages.equalsIgnoreCase("null")){
            Picasso.get().load(studentprofileimages).placeholder(R.drawable.profile).into(profilepic);
        }


        Submit_Button_id=(Button) findViewById(R.id.Submit_Button_id);
        Cancel_Button_id=(Button) findViewById(R.id.Cancel_Button_id);

        Submit_Button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so a repeated click does not append to the answers collected by an
                // earlier click.
                question_id.clear();
                answer_id.clear();
                comments.clear();
                option.clear();

                // adapterCity stays null until the question load finishes; a click before then
                // leaves every list empty and shows the prompt below.
                if (adapterCity!=null) {
                    // Collect only the questions that have been answered
                    for (int q = 0; q < adapterCity.getQuestion_id().size(); q++) {
                        // An empty question id in the adapter marks an unanswered row; for
                        // example, adapter ids ["5", "", "9"] give question_id ["5", "9"], taking
                        // the answers and comments from positions 0 and 2.
                        if(!adapterCity.getQuestion_id().get(q).equals("")) {
                            question_id.add(adapterCity.getQuestion_id().get(q));
                            answer_id.add(adapterCity.getAnswer_id().get(q));
                            comments.add(adapterCity.getComments().get(q));
                        }

                    }


                    // comments.size() equals question_id.size() because the three lists grow
                    // together. Each entry reads "question:answer", so question 5 with answer 12
                    // gives "5:12".
                    for (int r = 0; r < comments.size(); r++) {
                        option.add(question_id.get(r)+":"+answer_id.get(r));
                    }
                }

                Log.e("TAG", "List --- Question id = " + question_id);
                Log.e("TAG", "List --- Answer id = " + answer_id);
                Log.e("TAG", "List --- Comments = " + comments);
                Log.e("TAG", "List --- Option = " + option);

                String st_grade_name = getApplicationContext().getSharedPreferences(Config.PREF, 0).getString("Rediobutton", "");


                List<String> Student_name = new ArrayList<String>();
                Student_name.add("whattttttttt");

                List<String> Subject_name = new ArrayList<String>();
                Subject_name.add("Alex");

                List<String> Homework = new ArrayList<String>();
                Homework.add("Alex");


                // The survey is sent only when at least one question has an answer; otherwise the
                // user is asked to answer.
                if(question_id.size()>0){
                    new surveySubmitasynch().execute();
                }else{
                    Toast.makeText(Servey_Question_Activity.this, "Please answer the question...", Toast.LENGTH_SHORT).show();
                }

            }
        });

        Cancel_Button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets the "Rediobutton" preference to "notSelected" before the screen closes.
                SharedPreferences.Editor editor =		Servey_Question_Activity.this.getSharedPreferences(Config.PREF, 0).edit();
                editor.putString("Rediobutton","notSelected");
                editor.apply();
                finish();

            }
        });

        // Questions load only when ConnectionDetector reports a network. Any exception from the
        // check or from starting the task is swallowed, leaving the list empty.
        try {
            if(cd.isNetworkAvailable(this)){
                new studentnotification().execute();
            }else {
                Toast.makeText(getApplicationContext(),"Please connect to an internet", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex){}

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    /**
     * Read from the "SurveyID" preference in onCreate and sent as survey_id by both tasks.
     */
    String Surveyid;





    /**
     * Loads the survey questions off the main thread. The three parsed lists are written in
     * doInBackground and read only in onPostExecute, which runs on the main thread afterwards.
     */
    class studentnotification extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Servey_Question_Activity.this);
            pDialog.setMessage("Favourites Dishesh Loading..");

            pDialog.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler handler = new ServiceHandler();
                String SchoolDetailsUrlApi = pref.getBaseUrl()+"View_survey_questions";
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("survey_id",Surveyid));
                String result = handler.makeServiceCallString(SchoolDetailsUrlApi, ServiceHandler.POST, nameValuePairs);
                Log.d("jsonresult new>>>", result);

                ParseData pd = new ParseData();

                // If the request or the parsing throws, the lists not yet assigned keep their
                // previous contents (empty at first), and the adapter is still built from them.
                arrModelSchoolmanagmentnotification = pd.getarrviewserveyquestionlist(result);
                arrModeanswar = pd.getarranswarlist(result);
                arrModeanswar1 =pd.getarranswarlistbyquestion(result);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();

            // A new adapter is built on every load and kept in adapterCity, which the Submit
            // handler reads the answers from.
            adapterCity = new Adapter_Servey_Question_List1(Servey_Question_Activity.this,  R.layout.row_servey_question_list, arrModelSchoolmanagmentnotification,arrModeanswar,arrModeanswar1);
            notificationlist.setAdapter(adapterCity);


        }
    }


    /**
     * Posts the answered questions using the parallel lists filled by the Submit click, so those
     * lists must not change while it runs.
     */
    class surveySubmitasynch extends AsyncTask<String, Integer, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                String SchoolDetailsUrlApi = pref.getBaseUrl()+"Submit_survey";
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("parent_id", parentid));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", Studentdetailid));
                // Each answer becomes three indexed form fields. With two answers the body holds
                // question_id[0], question_option[0] and survey_comment[0], then the same three
                // with [1].
                for(int i = 0; i<question_id.size(); i++){

                    nameValuePairs.add(new BasicNameValuePair("question_id["+i+"]", "" + question_id.get(i)));
                    nameValuePairs.add(new BasicNameValuePair("question_option["+i+"]", "" + answer_id.get(i)));
                    nameValuePairs.add(new BasicNameValuePair("survey_comment["+i+"]", "" + comments.get(i)));

                }
                nameValuePairs.add(new BasicNameValuePair("survey_id",Surveyid));

                String result = sh.makeServiceCallString(SchoolDetailsUrlApi, ServiceHandler.POST, nameValuePairs);

                // The response must be a JSON object with a "Status" key. A network or JSON error
                // skips the assignment, so statusStr keeps its earlier value.
                JSONObject jObjECT = new JSONObject(result);

                statusStr = jObjECT.getString("Status");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // Only a case-insensitive "Success" closes the screen; an empty or any other
                // status shows the retry message and leaves the answers on screen.
                if(statusStr.equalsIgnoreCase("Success")) {

                    Toast.makeText(getApplicationContext(), "Survey submitted successfully...", Toast.LENGTH_LONG).show();
                    finish();

                }else{
                    Toast.makeText(getApplicationContext(), "something wrong please try later...", Toast.LENGTH_LONG).show();
                }

            }catch (Exception ex) {

            }

        }

    }

    Boolean internetflag;

    /**
     * Makes a blocking HTTP request with a 10 second connect timeout, so it cannot run on the main
     * thread. It returns true only for response code 200 and also keeps the result in
     * internetflag.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == 200;
        } catch (IOException e) {
            e.printStackTrace();
        }
        internetflag = success;
        return success;
    }



}
