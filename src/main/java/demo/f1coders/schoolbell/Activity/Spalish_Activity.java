/*
 * Splash screen that prepares shared settings and then routes the user after a fixed delay.
 * onCreate resets the stored alarm date, copies the stored school URL into PreferenceUtils as the
 * base URL, starts an asynchronous version request and, when a URL is stored, loads a background
 * image. After SPLASH_TIME_OUT, a stored student name sends the user to Nevagation_Activity and an
 * empty one sends them to login. The routing does not wait for the version request.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import demo.f1coders.schoolbell.Model.ModelVersion;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Spalish_Activity extends AppCompatActivity {


    /**
     * Delay before routing away, in milliseconds: 5000 is five seconds.
     */
    private static int SPLASH_TIME_OUT=5000;
    String PROJECT_NUMBER="YOUR_PROJECT_NUMBER";
    private AlarmManager manager;
    private PendingIntent pendingIntent;
    String Studentnamexistordnot;
    PreferenceUtils pref;
    String  splashLogoUrl;

    LinearLayout backLin, backLoo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalish_screen);
        this.pref = new PreferenceUtils(this);

        backLin = (LinearLayout) findViewById(R.id.backLin);
        backLoo = (LinearLayout) findViewById(R.id.backLoo);

        System.out.println("In Splash Screen");

        //Reset the stored alarm service date
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(Config.PREF, 0).edit();
        // Stores the literal text "null", not an empty value.
        editor.putString("AlarmServicedate", "null");
        editor.apply();

        //Here using presharedpreference to cheak singing or not
        SharedPreferences pref1 = getApplicationContext().getSharedPreferences(Config.PREF, 0);
        // A non-empty student name is what marks a signed-in user for the routing below.
        Studentnamexistordnot = pref1.getString("studentname","");
        Log.d("cheakstudent",Studentnamexistordnot);
        // Other screens build request URLs by appending endpoint names to this base URL.
        pref.setBaseUrl(pref1.getString("schoolurl",""));


        //This is for verison checking......
        callWS();

        splashLogoUrl = pref.getSplashLogo();
        // An empty splash logo URL skips the load and keeps the layout's own background.
        if (!splashLogoUrl.equals("")){
            Glide.with(this).load(splashLogoUrl).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    backLin.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

        }
        // The runnable runs on the main thread after the delay. Both branches finish this
        // activity, so going back does not return to the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!Studentnamexistordnot.equalsIgnoreCase("")) {
                    Intent i = new Intent(Spalish_Activity.this, Nevagation_Activity.class);
                    startActivity(i);
                    finish();
                }
                else{
                    Intent i = new Intent(Spalish_Activity.this, login.class);
                    startActivity(i);
                    finish();
                }

            }

        }, SPLASH_TIME_OUT);
    }


    /**
     * Only a "Success" status stores the reported Android version; a failure is ignored and the
     * stored version stays as it was.
     */
    public void callWS(){
        WSApi cityListApi = APIService
                .createService(WSApi.class, getApplicationContext());

        cityListApi.getVersion(new Callback<ModelVersion>() {
            @Override
            public void success(ModelVersion modelVersion, Response response) {
                if (modelVersion.getStatus().equals("Success")){
                    pref.setVersionName(modelVersion.getData().getAndroid_version());

                }
            }


            @Override
            public void failure(RetrofitError error) {

            }
        });


    }

}
