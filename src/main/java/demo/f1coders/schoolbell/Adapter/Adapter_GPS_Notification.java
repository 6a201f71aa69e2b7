/*
 * Shows GPS notification records as rows of message text and date, turning the HTML break tags and
 * link markup in each message into newlines before display. Tapping a row's text cleans the
 * message again, stores the result in the shared taggedPositionfile field, and opens a centred,
 * non-cancelable dialog that shows that text in a scrollable view. The field must be set before
 * SortingDialognotification runs, because the dialog reads it instead of taking the text as a
 * parameter.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.GpsNotificationModel;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_GPS_Notification extends ArrayAdapter<GpsNotificationModel> {
    ArrayList<GpsNotificationModel> arrModelAreaDetails = new ArrayList<GpsNotificationModel>();
    Context context;
    ViewHolder holder;
    LayoutInflater inflater;

    public Adapter_GPS_Notification(Context context, int textViewResourceId, ArrayList<GpsNotificationModel> arrModelAreaDetails) {
        super(context, textViewResourceId, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
    }
    /**
     * Shared across calls: rowMessage holds the last message bound in getView, and
     * taggedPositionfile holds the text of the last tapped notification, which the dialog
     * displays.
     */
    String taggedPositionfile, rowMessage;

    @Override
    public View getView(final int position, View rowview, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only a fresh row inflates the layout and looks up its views; a recycled row takes them
        // from the ViewHolder in its tag.
        if (rowview == null) {

            rowview = inflater.inflate(R.layout.row_notification, null);
            holder = new ViewHolder();

            holder.notification_text_id = (TextView) rowview.findViewById(R.id.notification_text_id);
            holder.Date_Id = (TextView) rowview.findViewById(R.id.Date_Id);
            holder.notification_icon_id = (ImageView) rowview.findViewById(R.id.notification_icon_id);
            holder.notification_audio_id = (ImageView) rowview.findViewById(R.id.notification_audio_id);


            rowview.setTag(holder);
        } else {
            holder = (ViewHolder) rowview.getTag();
        }


        // Order matters here: the double break "<br/><br/>" is replaced before the single "<br/>",
        // so a paragraph gap becomes one newline instead of two. replaceAll treats each pattern as
        // a regular expression, and a message containing none of these tags passes through
        // unchanged.
        rowMessage = arrModelAreaDetails.get(position).getMassage().replaceAll("<br/><br/>", "\n").replaceAll("<br/>", "\n").
                replaceAll("<br />", "\n").replaceAll("<br /><br /><a href=\"http://portal-one.example/demo_school_superadmin/parent_login\" target=\"_blank\">Click Here to view the details of notification.", "\n").
                replaceAll("<a href=\"http://portal-one.example/demo_school_superadmin/parent_login\" target=\"_blank\">Click Here to view the details of notification.", "\n").
                replaceAll("<a href=\"http://portal-two.example/demo_school_superadmin/parent_login\"target=\"_blank\">Click Here to view the details of notification.", "\n").
                replaceAll("<a href=\"http://portal-two.example/demo_school_superadmin/parent_login\" target=\"_blank\">Click Here to view the details of notification.", "\n").
                replaceAll("</a>", "\n");

        holder.notification_text_id.setText("" + rowMessage);
        holder.Date_Id.setText(arrModelAreaDetails.get(position).getDate());

        // Stores the row position on the text view itself, alongside the position captured by the
        // listener below.
        holder.notification_text_id.setTag(position);

        // The listener captures the final position, so it reads the message of the record this row
        // currently shows, not one from an earlier bind.
        holder.notification_text_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = arrModelAreaDetails.get(position).getMassage().replaceAll("<br/><br/>", "\n").replaceAll("<br/>", "\n").
                        replaceAll("<br />", "\n").replaceAll("<br /><br /><a href=\"http://portal-one.example/demo_school_superadmin/parent_login\" target=\"_blank\">Click Here to view the details of notification.", "\n").
                        replaceAll("<a href=\"http://portal-two.example/demo_school_superadmin/parent_login\"target=\"_blank\">Click Here to view the details of notification.", "\n").
                        replaceAll("<a href=\"http://portal-two.example/demo_school_superadmin/parent_login\" target=\"_blank\">Click Here to view the details of notification.", "\n").
                        replaceAll("<a href=\"http://portal-one.example/demo_school_superadmin/parent_login\" target=\"_blank\">Click Here to view the details of notification.", "\n");

                // The closing anchor tag is replaced last, after the opening link markup, so any
                // remaining "</a>" becomes a newline.
                taggedPositionfile = s.replaceAll("</a>", "\n");
                Log.d("pandend>>", "s" + taggedPositionfile);

                // Passes a fixed 600 by 600 size, which the dialog scales down before applying it
                // to its window.
                SortingDialognotification(context, 600, 600);

            }
        });


        return rowview;

    }

    Dialog dialog;

    /**
     * Builds a new Dialog on each call and keeps it in the dialog field so the button's listener
     * can cancel it. The dialog is built from the adapter's context rather than the activity
     * parameter. With no title bar and a transparent window background, only the layout's own
     * drawing is visible.
     */
    public Dialog SortingDialognotification(final Context activity, int my_width, int my_height) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Neither a touch outside nor the back key closes the dialog, so the playid button is the
        // only way to dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_notification_dialog);

        TextView textBody = (TextView) dialog.findViewById(R.id.textView1);
        textBody.setText(taggedPositionfile);
        // Lets the text scroll inside the TextView when the message is longer than the box.
        textBody.setMovementMethod(new ScrollingMovementMethod());
        Button cancel = (Button) dialog.findViewById(R.id.playid);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        // scale the dialog down from the given size
        int mine_width = (int) (my_width / 11.7 * 8.0);
        // With the 600 by 600 size passed from the click handler, width is (int)(600 / 11.7 * 8.0)
        // = 410 and height is (int)(600 / 13.7 * 8.0) = 350 pixels, the casts dropping the
        // fractions.
        int mine_height = (int) (my_height / 13.7 * 8.0);
        dialog.getWindow().setLayout(mine_width, mine_height);
        return dialog;
    }

    public static class ViewHolder {
        TextView notification_text_id, Date_Id;
        ImageView notification_icon_id, notification_audio_id;
    }
}
