package com.paymentgateway;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the payment gateway's client (a billing service, not rebuilt here). It takes no
 * payment: every request is answered as unpaid, unless a test itself has called setAnswerPaid(true).
 * The answer goes to the result screen as the extra "payment_id", the gateway's response JSON.
 */
public final class PaymentGateway {

    private static boolean answerPaid;
    private static int count;

    private PaymentGateway() {
    }

    /** For tests only: whether the next payments are answered as paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Asks for the payment of amount for the merchant reference and opens resultScreen with the answer. */
    public static void pay(Activity activity, Class<? extends Activity> resultScreen, String reference,
                           String amount, String description, String name, String email, String phone) {
        JSONObject answer = new JSONObject();
        try {
            String[][] values = {{"PaymentId", answerPaid ? String.valueOf(++count) : ""},
                    {"TransactionId", answerPaid ? "T" + System.currentTimeMillis() : ""}, {"AccountId", ""},
                    {"MerchantRefNo", reference}, {"Amount", amount},
                    {"DateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())},
                    {"Description", description}, {"Mode", "TEST"}, {"IsFlagged", "NO"},
                    {"BillingName", name}, {"BillingAddress", ""}, {"BillingCity", ""}, {"BillingState", ""},
                    {"BillingPostalCode", ""}, {"BillingCountry", ""}, {"BillingPhone", phone},
                    {"BillingEmail", email}, {"DeliveryName", name}, {"DeliveryAddress", ""}, {"DeliveryCity", ""},
                    {"DeliveryState", ""}, {"DeliveryPostalCode", ""}, {"DeliveryCountry", ""},
                    {"DeliveryPhone", phone}, {"PaymentStatus", answerPaid ? "Captured" : "Failed"},
                    {"PaymentMode", ""}, {"SecureHash", ""}, {"ResponseCode", answerPaid ? "0" : "1"}};
            for (String[] value : values) {
                answer.put(value[0], value[1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        activity.startActivity(new Intent(activity, resultScreen).putExtra("payment_id", answer.toString()));
    }
}
