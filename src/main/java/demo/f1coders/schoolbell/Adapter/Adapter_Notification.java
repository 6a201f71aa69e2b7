/*
 * Lists notifications with their message and date, and opens one of two dialogs from each row:
 * tapping the message shows it in full with clickable links, and tapping the audio icon offers to
 * play the attached file from its URL. The click handlers pass the chosen item through shared
 * fields: they set url or taggedPositionfile, and the dialog method then reads it. The flag field
 * ignores further taps for 1.5 seconds after a dialog opens. Playback moves through two dialogs:
 * SortingDialog asks to play, then builds and prepares the shared MediaPlayer. Starttheplay then
 * shows a Cancel button that releases that player.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

import demo.f1coders.schoolbell.Model.Model_Notification_list;
import demo.f1coders.schoolbell.R;

import java.io.IOException;
import java.util.ArrayList;

public class Adapter_Notification extends ArrayAdapter<Model_Notification_list> {
    LayoutInflater inflater;
    ViewHolder holder;
    Context context;
    /**
     * Audio URL of the tapped row, with spaces encoded as %20. The Play handler in SortingDialog
     * reads it later.
     */
    String url;
    /**
     * "0" lets a tap open a dialog; "1" means a dialog opened less than 1.5 seconds ago, so the
     * tap is ignored. The audio and message handlers share it.
     */
    String flag = "0";
    /**
     * Last position passed to getView; it is read only in a log line of the Play handler.
     */
    int GloblePosition;
    /**
     * Message text of the tapped row, which SortingDialognotification reads when it builds its
     * dialog.
     */
    String taggedPositionfile;
    /**
     * Static, so one player is shared by every adapter instance. Each press of Play releases the
     * previous player before making a new one.
     */
    static MediaPlayer mPlayer;
    /**
     * Holds whichever dialog was built last. Each dialog method overwrites it, and the button
     * handlers close whatever it holds when they run.
     */
    Dialog dialog;


    ArrayList<Model_Notification_list> arrModelAreaDetails = new ArrayList<Model_Notification_list>();


    public Adapter_Notification(Context context, int textViewResourceId, ArrayList<Model_Notification_list> Data) {
        super(context, textViewResourceId, Data);
        this.context = context;
        this.arrModelAreaDetails = Data;


    }


    /**
     * Binds the message and date, and sets the audio icon's visibility. Each clickable view's tag
     * stores the row position, so the handlers read the tapped row and not the row bound last.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        GloblePosition = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_notification, null);
            holder = new ViewHolder();
            holder.notification_text_id = (TextView) convertView.findViewById(R.id.notification_text_id);
            holder.Date_Id = (TextView) convertView.findViewById(R.id.Date_Id);
            holder.notification_icon_id = (ImageView) convertView.findViewById(R.id.notification_icon_id);
            holder.notification_audio_id = (ImageView) convertView.findViewById(R.id.notification_audio_id);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.notification_text_id.setText(arrModelAreaDetails.get(position).getMessage());
        holder.Date_Id.setText(arrModelAreaDetails.get(position).getDate());


        Log.d("postionAutopostion", arrModelAreaDetails.get(position).getFile());
        // A file value equal to "null", ignoring case, hides the icon. INVISIBLE keeps the icon's
        // space in the row layout.
        if (!arrModelAreaDetails.get(position).getFile().equalsIgnoreCase("null")) {

            holder.notification_audio_id.setVisibility(View.VISIBLE);

        } else {
            holder.notification_audio_id.setVisibility(View.INVISIBLE);
        }
        // Tags are rewritten on every bind, because the views of a recycled row still carry the
        // old position.
        holder.notification_audio_id.setTag(position);
        holder.notification_audio_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap sets flag to "1", and a Handler puts back "0" after 1500 ms, so a
                // second tap in between opens no second dialog.
                if (flag.equals("0")) {
                    flag = "1";
                    Integer tagpositionpos = (Integer) v.getTag();
                    Log.d("Position::-", Integer.toString(tagpositionpos));

                    url = arrModelAreaDetails.get(tagpositionpos).getFile().toString();
                    // Only spaces are encoded; for example, "a b.mp3" becomes "a%20b.mp3".
                    url = url.replaceAll(" ", "%20");
                    SortingDialog(context, 600, 450);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flag = "0";
                        }
                    }, 1500);

                }


            }
        });

        holder.notification_text_id.setTag(position);
        holder.notification_text_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same 1500 ms tap guard as the audio icon, sharing the same flag, so a tap on
                // either view blocks both.
                if (flag.equals("0")) {
                    flag = "1";
                    Integer tagpositionpos = (Integer) view.getTag();


                    taggedPositionfile = arrModelAreaDetails.get(tagpositionpos).getMessage().toString();
                    SortingDialognotification(context, 600, 450);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flag = "0";
                        }
                    }, 1500);
                }


            }
        });

        return convertView;
    }

    public static class ViewHolder {
        TextView notification_text_id, Date_Id;
        ImageView notification_icon_id, notification_audio_id;


    }

    /**
     * Asks to play url in a dialog that only its buttons can close. Play releases any earlier
     * player, prepares a new one asynchronously and replaces this dialog with Starttheplay; Cancel
     * only closes it. The window is 90% of each screen dimension, so a 1080 by 1920 screen gives
     * 972 by 1728 pixels.
     */
    public Dialog SortingDialog(Context mContext, int widthOfScreen, int heightOfScreen) {
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_play_audiofile);
        final Button playaudio = (Button) dialog.findViewById(R.id.playid);
        final Button cancle = (Button) dialog.findViewById(R.id.cancleid);

        playaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.d("Postionaudio", "" + GloblePosition);
                Log.d("Nottification>>>>>", url);
                // Stops audio from an earlier tap before a new player replaces it.
                if (mPlayer != null) {
                    mPlayer.release();
                }
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Each failure here shows a toast, except IOException, which is only printed.
                // Either way the code goes on to set listeners and call prepareAsync.
                try {
                    mPlayer.setDataSource(url);
                } catch (IllegalArgumentException e) {
                    Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                } catch (SecurityException e) {
                    Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                } catch (IllegalStateException e) {
                    Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The player starts only once it is prepared, so an unreachable source never
                // starts; a failed preparation is told as a failed setDataSource is.
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                        return true;
                    }
                });
                try {
                    // prepareAsync() buffers the remote source off the UI thread. If
                    // setDataSource failed, it throws IllegalStateException, which is caught.
                    mPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
                }

                // This dialog is closed before Starttheplay reassigns the dialog field, so cancel
                // still reaches the confirm dialog.
                dialog.cancel();
                Starttheplay(context, 600, 450);


            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        int width;
        int height;
        // The size is 90% of the display in pixels, cast down to an int, and applied to the window
        // after the dialog is shown.
        width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.90);

        dialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        if (!dialog.isShowing()) {

            dialog.show();
        }
        dialog.getWindow().setLayout(width, height);


        return dialog;
    }

    /**
     * Shows the playing dialog, whose only control is Cancel. It cannot be dismissed by touching
     * outside or by Back, so audio stops only through that button.
     */
    public Dialog Starttheplay(Context mContext, int widthOfScreen, int heightOfScreen) {
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_start_audio_play);
        final Button cancle = (Button) dialog.findViewById(R.id.cancleid);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPlayer is always set by this point, because this dialog opens only from the
                // Play handler, after mPlayer is assigned. release() stops it in any state, also
                // while it is still preparing.
                mPlayer.release();
                dialog.cancel();
            }
        });


        int width;
        int height;
        width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.90);

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();

        dialog.getWindow().setLayout(width, height);


        return dialog;
    }

    /**
     * Shows taggedPositionfile, with URLs, phone numbers and email addresses highlighted. Tapping
     * a link opens it.
     */
    public Dialog SortingDialognotification(Context mContext, int widthOfScreen, int heightOfScreen) {
        // Like the audio dialogs, this one can be closed only by its button and is sized to 90% of
        // the screen.
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_notification_dialog);


        AutoLinkTextView textView = (AutoLinkTextView) dialog.findViewById(R.id.textView1);

        // Allow multi mode
        textView.addAutoLinkMode(
                AutoLinkMode.MODE_URL,
                AutoLinkMode.MODE_PHONE,
                AutoLinkMode.MODE_EMAIL);

        // Customize color
        textView.setUrlModeColor(ContextCompat.getColor(context, R.color.red));

        // Enable underline
        textView.enableUnderLine();

        // Show the tapped notification's message with its links
        String longText = taggedPositionfile;


        textView.setText(longText);

        final Button playaudio = (Button) dialog.findViewById(R.id.playid);

        textView.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                Log.e("TAG", "TESTER URL-autoLinkMode = " + autoLinkMode);
                Log.e("TAG", "TESTER URL-matchedText = " + matchedText);
                // Opens the tapped link: a phone number dials, an email writes, a URL browses.
                String link = matchedText.trim();
                if (autoLinkMode == AutoLinkMode.MODE_PHONE) {
                    link = "tel:" + link;
                } else if (autoLinkMode == AutoLinkMode.MODE_EMAIL) {
                    link = "mailto:" + link;
                } else if (!link.contains("://")) {
                    link = "http://" + link;
                }
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });

        // In this layout the playid button only closes the dialog; no audio is involved.
        playaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();


            }
        });


        int width;
        int height;

        dialog.show();

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.90);

        dialog.getWindow().setLayout(width, height);


        return dialog;
    }
}
