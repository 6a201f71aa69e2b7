/*
 * Lets a student request an ID card through a verification step before it is generated. The
 * generate button calls sendOTP, which returns an OTP, a birth date and an admission number; these
 * are kept in fields, and the verification form is then shown. The verify button checks that all
 * inputs are filled and compares each one with the values returned by the server. callCardWS runs
 * only when all three match: it caches the card JSON and hands over to IDCardActivity.
 * Verification can only succeed after a successful sendOTP, because the expected values start
 * empty and empty inputs are rejected first.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import demo.f1coders.schoolbell.Model.ModelCardOTP;
import demo.f1coders.schoolbell.Model.ModelIDCard;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.Utilities;

import java.util.Calendar;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class IDCardFormActivity extends AppCompatActivity {

    DBAdapter db;
    PreferenceUtils pref;
    Button btnVerify, btnGenerateCard;
    TextView edtDob;
    EditText edtOtp, edtAdmissionNumber;
    ImageView imgSchool;

    /**
     * These hold the date shown when the picker opens; they are reset to today on every click.
     */
    private int mDay, mMonth, mYear;
    /**
     * These are the expected values from sendOTP, filled only by its success callback.
     */
    String strOtp = "", strDob = "",strAdmissionNumber = "";

    LinearLayout btnLayout, cardLayout;

    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.id_card_form_fragment);

        db = new DBAdapter(this);
        pref = new PreferenceUtils(this);

        imgSchool = findViewById(R.id.imgSchool);
        edtOtp = findViewById(R.id.edtOtp);
        edtDob = findViewById(R.id.edtDOB);
        edtAdmissionNumber = findViewById(R.id.edtAddmissionNumber);
        btnVerify = findViewById(R.id.btnVerify);
        btnGenerateCard = findViewById(R.id.btnGenerateCard);
        btnLayout = findViewById(R.id.btnLayout);
        cardLayout = findViewById(R.id.cardLayout);

        // The school image URL comes from preferences; an empty value keeps the layout's default
        // image.
        if (!pref.getSchoolImage().isEmpty()) {
            Picasso.get().load(pref.getSchoolImage()).placeholder(R.drawable.splash_logo_thumb).into(imgSchool);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("ID Card");
        setSupportActionBar(toolbar);

        edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(IDCardFormActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so it is shifted by one and padded to
                                // two digits; the day is not padded. Day 5 with monthOfYear 2
                                // gives m = 3 and the text "5-03-" followed by the year. The
                                // verify handler matches strDob exactly, so only a value in this
                                // same shape can pass.
                                int m = monthOfYear + 1;
                                String mon;
                                if (m < 10) {
                                    mon = "0" + m;
                                } else {
                                    mon = "" + m;
                                }
                                edtDob.setText(dayOfMonth + "-" + mon + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are checked in a fixed order (OTP, date of birth, admission number),
                // and only the first empty one is reported.
                if (edtOtp.getText().toString().equals("")) {
                    Toast.makeText(IDCardFormActivity.this, "Please enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    if (edtDob.getText().toString().equals("")) {
                        Toast.makeText(IDCardFormActivity.this, "Please select date of of birth", Toast.LENGTH_SHORT).show();
                    } else {
                        if (edtAdmissionNumber.getText().toString().equals("")) {
                            Toast.makeText(IDCardFormActivity.this, "Please enter admission number.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The comparisons are exact, case-sensitive string matches against the
                            // server's values, with no trimming.
                            if (edtOtp.getText().toString().equals(strOtp)) {

                                if (edtDob.getText().toString().equals(strDob)) {

                                    if (edtAdmissionNumber.getText().toString().equals(strAdmissionNumber)) {
                                        // The card is requested only after all three values match.
                                        callCardWS();
                                    } else {
                                        Toast.makeText(IDCardFormActivity.this, "Admission number not verify.", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(IDCardFormActivity.this, "Date of birth not verify.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(IDCardFormActivity.this, "OTP not verify.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        btnGenerateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callWS();
            }
        });

    }

    /**
     * Requests an OTP for this student and device. When offline it returns silently with no
     * message.
     */
    public void callWS() {
        if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            Utilities.showProgress("Please wait", this);

            WSApi service = APIService.createServiceForWS(WSApi.class, getApplicationContext());
            service.sendOTP(
                    pref.getStudentDetailId(),
                    android_id,
                    new retrofit.Callback<ModelCardOTP>() {
                        @Override
                        public void success(ModelCardOTP s, Response response) {
                            Utilities.hideProgress();
                            if (s.getStatus().equals("Success")) {
                                strOtp = s.getData().getOtp();
                                strDob = s.getData().getBirth_date();
                                strAdmissionNumber = s.getData().getAdmission_number();
                                // On success, the generate button is hidden and the verification
                                // form is shown.
                                btnLayout.setVisibility(View.GONE);
                                cardLayout.setVisibility(View.VISIBLE);
                            } else {
                                // On a non-success status, the generate button stays available so
                                // the request can be retried.
                                btnLayout.setVisibility(View.VISIBLE);
                                cardLayout.setVisibility(View.GONE);
                                Toast.makeText(IDCardFormActivity.this, "Please Try Again!!!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // On failure only the progress dialog is dismissed, so the form state
                            // is unchanged.
                            Utilities.hideProgress();
                        }
                    }
            );
        }
    }

    /**
     * Fetches the generated card and caches it as JSON, then opens the card screen. Offline, it
     * shows a toast instead.
     */
    public void callCardWS() {
        if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            Utilities.showProgress("Please wait", this);

            WSApi service = APIService.createServiceForWS(WSApi.class, getApplicationContext());
            service.getGenerateCard(
                    pref.getStudentDetailId(),
                    android_id,
                    new retrofit.Callback<ModelIDCard>() {
                        @Override
                        public void success(ModelIDCard s, Response response) {
                            Utilities.hideProgress();
                            // On a non-success status the progress dialog is dismissed, no message
                            // is shown, and the user stays on the form.
                            if (s.getStatus().equals("Success")) {
                                db.open();
                                Gson gson = new Gson();
                                // The new card is inserted only if no card row is stored yet; an
                                // existing row is kept and this response is not saved.
                                // IDCardActivity fetches the card again on its own when online.
                                boolean check = db.checkCardData();
                                if (check == false) {
                                    String json = gson.toJson(s, ModelIDCard.class);
                                    db.insertIDCard(json, Utilities.getCurrentTime());
                                }

                                db.close();

                                // The card screen is opened, and finish() removes this form so
                                // that Back does not return to it.
                                Intent intent = new Intent(IDCardFormActivity.this, IDCardActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Utilities.hideProgress();
                        }
                    }
            );
        } else {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }


}
