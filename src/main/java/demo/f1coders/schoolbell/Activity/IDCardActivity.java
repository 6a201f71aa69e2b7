/*
 * Shows the student's ID card for a short time and keeps a cached copy of it in the local
 * database. With a network connection, callSyncWS fetches the card, replaces the stored JSON,
 * checks the expiry date and then calls loadData to fill the views. Without a connection, loadData
 * shows the cached card only when Utilities.getDifference on the last sync time is under 24. Once
 * the card is shown, startTime runs a ten-second countdown with a pulsing timer background and
 * then closes the screen. loadData and callSyncWS can call each other: a missing cached card
 * triggers a sync, and a successful sync reloads from the database.
 */
package demo.f1coders.schoolbell.Activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Model.ModelIDCard;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class IDCardActivity extends AppCompatActivity {

    /**
     * Local store for the card JSON; each method opens it before use and closes it afterwards.
     */
    DBAdapter db;
    /**
     * Supplies the student detail id sent to the server, the last sync time and the profile image
     * URL.
     */
    PreferenceUtils pref;
    Button btnGenerateCard;
    TextView txtTimer,txtSchoolName,txtSchoolSubtitle,txtStudentName,txtClass,txtAdmissionNumber,
            txtBloodGroup,txtAddress,txtPhone,txtExpiryDate,txtMessage;
    ImageView imgSchoolLogo,imgProfile;
    RelativeLayout cardLayout;
    LinearLayout noCardLayout;
    public Toolbar toolbar;

    /**
     * Animates the timer's background colour; it is created and started in startAnim.
     */
    ObjectAnimator anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.id_card_fragment);

        db = new DBAdapter(this);
        pref = new PreferenceUtils(this);

        btnGenerateCard = findViewById(R.id.btnGenerateCard);
        imgSchoolLogo = findViewById(R.id.imgSchoolLogo);
        imgProfile = findViewById(R.id.imgProfile);
        txtTimer = findViewById(R.id.txtTimer);
        txtSchoolName = findViewById(R.id.txtSchoolName);
        txtSchoolSubtitle = findViewById(R.id.txtSchoolSubtitle);
        txtStudentName = findViewById(R.id.txtStudentName);
        txtClass = findViewById(R.id.txtClass);
        txtAdmissionNumber = findViewById(R.id.txtAdmissionNumber);
        txtBloodGroup = findViewById(R.id.txtBloodGroup);
        txtAddress = findViewById(R.id.txtAddress);
        txtPhone = findViewById(R.id.txtPhone);
        txtExpiryDate = findViewById(R.id.txtExpiryDate);
        txtMessage = findViewById(R.id.txtMessage);
        cardLayout = findViewById(R.id.cardLayout);
        noCardLayout = findViewById(R.id.noCardLayout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("ID Card");
        setSupportActionBar(toolbar);

        Utilities.getCurrentTime();
        db.open();
        // Online, the card is always fetched again. Offline, the cached copy is shown only if the
        // last sync is recent enough: a difference of 23 loads the card, while 24 shows the
        // reconnect message.
        if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
            callSyncWS();
        } else {
            // The last-seen time is written in the sync success callback, so it measures the time
            // since the last successful sync.
            int i = Utilities.getDifference(pref.getCardLastSeenTime());
            if (i < 24) {
                loadData();
            } else {
                cardLayout.setVisibility(View.GONE);
                noCardLayout.setVisibility(View.VISIBLE);
                txtMessage.setText("Please connect to internet and sync your card.");
            }
        }
        // The sync callback runs later and opens the database again itself, so closing it here
        // does not affect that callback.
        db.close();
    }

    /**
     * Counts down 10 seconds in 1-second ticks, then finishes the activity so the card cannot stay
     * on screen. Each tick shows the remaining whole seconds from integer division, e.g. 7400 ms
     * gives 7 and the text "Expires in - 00:07 Sec". The "00:0" prefix assumes a single digit.
     */
    public void startTime() {
        new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                txtTimer.setText("Expires in - 00:0" + (millisUntilFinished / 1000) + " Sec");
            }
            public void onFinish() {
                txtTimer.setText("00:00");
                finish();
            }
        }.start();
        // The colour pulse starts together with the countdown.
        startAnim();
    }

    /**
     * Fades the background green to grey and back over 1500 ms, reversing on every repeat, without
     * end. ArgbEvaluator is needed because ofInt would otherwise step through the packed colour
     * ints as plain numbers and give wrong in-between colours.
     */
    public void startAnim() {
        anim = ObjectAnimator.ofInt(txtTimer, "backgroundColor", Color.parseColor("#007F30"),Color.parseColor("#d7d7d7"), Color.parseColor("#007F30"));
        anim.setDuration(1500);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.start();
    }

    /**
     * Checks the network again because loadData can call this directly when nothing is cached.
     */
    public void callSyncWS() {
        if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {

            Utilities.showProgress("Please wait", this);

            WSApi service = APIService.createServiceForWS(WSApi.class, getApplicationContext());

            // The device's ANDROID_ID is sent with the student id so that the server receives
            // both.
            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);

            service.syncCard(
                    pref.getStudentDetailId(),
                    android_id,
                    new retrofit.Callback<ModelIDCard>() {
                        @Override
                        public void success(ModelIDCard s, Response response) {
                            Utilities.hideProgress();
                            // Only the exact status "Success" refreshes the cache; any other
                            // status clears it.
                            if (s.getStatus().equals("Success")) {
                                // The sync time is saved before the expiry check, so the offline
                                // window starts from this response even if the card turns out to
                                // be expired.
                                pref.setCardLastSeenTime(Utilities.getCurrentTime());
                                db.open();
                                // The stored card is wiped first. The check that follows then
                                // guards the insert, so the fresh JSON is written only when no row
                                // remains.
                                db.resetCardData();
                                Gson gson = new Gson();
                                boolean check = db.checkCardData();
                                if (!check) {
                                    String json = gson.toJson(s, ModelIDCard.class);
                                    db.insertIDCard(json, Utilities.getCurrentTime());
                                }
                                db.close();

                                cardLayout.setVisibility(View.VISIBLE);
                                noCardLayout.setVisibility(View.GONE);

                                // The same yyyy-MM-dd pattern is used to parse both dates in
                                // checkDateExpire.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                String currentDate = sdf.format(new Date());

                                String expiryDate = s.getData().getExpiry_date();

                                // A result of -1 means the expiry date is before today; it is then
                                // removed from the cache. An expiry equal to today gives 0, so the
                                // card still shows on its last day.
                                int result = checkDateExpire(currentDate,expiryDate);
                                if (result == -1) {
                                    cardLayout.setVisibility(View.GONE);
                                    noCardLayout.setVisibility(View.VISIBLE);
                                    db.open();
                                    db.resetCardData();
                                    db.close();
                                    txtMessage.setText("Your ID card has crossed the date of Expiry");
                                } else {
                                    loadData();
                                }
                            } else {
                                cardLayout.setVisibility(View.GONE);
                                noCardLayout.setVisibility(View.VISIBLE);
                                db.open();
                                db.resetCardData();
                                db.close();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Utilities.hideProgress();
                        }
                    }
            );
        }
    }

    /**
     * Reads the stored card JSON, fills every field and starts the expiry countdown. When nothing
     * is stored it falls back to a server sync, which on success calls back into this method.
     */
    public void loadData() {
        db.open();
        boolean check = db.checkCardData();
        if (check == true) {

            cardLayout.setVisibility(View.VISIBLE);
            noCardLayout.setVisibility(View.GONE);

            db.open();
            Cursor cursor = db.getCardData();
            if (cursor != null) {
                cursor.moveToFirst();
                // Every stored row is rendered in turn, so if there are several, the last row's
                // values are the ones left on screen.
                if (cursor.moveToFirst()) {
                    do {
                        // A malformed row or a missing nested object is swallowed here, which can
                        // leave the views partly filled.
                        try {
                            String json = cursor.getString(cursor.getColumnIndex("card_json"));
                            ModelIDCard data = new Gson().fromJson(json, ModelIDCard.class);
                            Picasso.get().load(data.getData().getSchoolLogo()).placeholder(R.drawable.splash_logo_thumb).into(imgSchoolLogo);
                            // The profile photo comes from preferences, not from the card JSON. An
                            // empty URL skips loading and leaves the layout's default image.
                            if (!pref.getProfileImage().isEmpty()) {
                                Picasso.get().load(pref.getProfileImage()).placeholder(R.drawable.splash_logo_thumb).into(imgProfile);
                            }
                            txtSchoolName.setText(data.getData().getSchoolName());
                            txtSchoolSubtitle.setText(data.getData().getSchool_subtitle());
                            txtStudentName.setText(data.getData().getStudent_name());
                            txtClass.setText("CLASS NAME : " + data.getData().getClassName() + " " + data.getData().getSection());
                            txtAdmissionNumber.setText("ADMISSION NO : " + data.getData().getAdmission_number());
                            txtBloodGroup.setText("BLOOD GROUP : " + data.getData().getBlood_group());
                            txtAddress.setText("ADDRESS : " + data.getData().getAddress());
                            txtPhone.setText("PHONE : " + data.getData().getPhone());
                            txtExpiryDate.setText("EXPIRY DATE : " + data.getData().getExpiry_date());
                        } catch (Exception e) {
                        }
                    } while (cursor.moveToNext());
                }
            }

            // The countdown starts even if the cursor was null or parsing failed.
            startTime();
            db.close();
        } else {
            // When no card is cached, a sync is attempted; offline, that call does nothing.
            callSyncWS();
        }

        db.close();
    }

    /**
     * Parses both strings as yyyy-MM-dd and compares the expiry date with the current date through
     * Calendar.compareTo. The result is -1 when the card has expired, 0 on the same day and 1 when
     * expiry is later. Any parse failure leaves i at 0, so an unreadable date counts as not
     * expired.
     */
    public int checkDateExpire(String currentDate, String expireDate) {
        Log.e("TAG", "DATE CURRENT ====== " + currentDate);
        Log.e("TAG", "DATE EXPIRE ====== " + expireDate);
        int i = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();

            Date exDate = sdf.parse(expireDate);
            Date curDate = sdf.parse(currentDate);

            c1.setTime(exDate);
            c2.setTime(curDate);

            i = c1.compareTo(c2);
        } catch (Exception e) {

        }
        return i;
    }

}
