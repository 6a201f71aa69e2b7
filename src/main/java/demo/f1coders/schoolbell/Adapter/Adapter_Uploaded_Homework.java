/*
 * Shows uploaded homework files as a numbered list in a RecyclerView. Tapping a file name opens
 * its link through an ACTION_VIEW intent. Tapping delete asks for confirmation, then posts the
 * upload id to the server and removes the row from the list. The row is removed without waiting
 * for the server reply, and a toast appears only if the reply reports success. The list is held by
 * reference, so the caller's list shrinks along with the adapter's.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import demo.f1coders.schoolbell.Model.Model_HomeWork_Uploaded_Data;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Adapter_Uploaded_Homework extends RecyclerView.Adapter<Adapter_Uploaded_Homework.ViewHolder> {
    /**
     * Same list object the caller passed in; removals in the delete dialog change it directly, and
     * getItemCount reads its size.
     */
    ArrayList<Model_HomeWork_Uploaded_Data> model_homeWork_uploaded_data;
    Context context;
    /**
     * Supplies the base URL for the delete request; only the two-argument constructor creates it.
     */
    PreferenceUtils pref;

    public Adapter_Uploaded_Homework(ArrayList<Model_HomeWork_Uploaded_Data> model_homeWork_uploaded_data, Context context) {
        this.model_homeWork_uploaded_data = model_homeWork_uploaded_data;
        this.context = context;
        this.pref = new PreferenceUtils(context);
    }


    /**
     * Sets only the list, so context and pref stay null; opening a file, showing the delete dialog
     * and deleting all need the constructor that takes a Context.
     */
    public Adapter_Uploaded_Homework(ArrayList<Model_HomeWork_Uploaded_Data> model_homeWork_uploaded_data) {
        this.model_homeWork_uploaded_data = model_homeWork_uploaded_data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_uploaded_homework, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // Positions start at 0, so the first row reads "1)".
        viewHolder.textView_homeworkCount.setText((position + 1) + ")");
        viewHolder.textView_homeworkFile.setText(model_homeWork_uploaded_data.get(position).getStrHomeworkFileName());

        // Read once at bind time and captured by the delete dialog's listener.
        final String strUploadedID = model_homeWork_uploaded_data.get(position).getStrHomeworkUploadedID();
        final String strHomeworkID = model_homeWork_uploaded_data.get(position).getStrHomeworkID();

        viewHolder.textView_homeworkFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("Link is :- " + model_homeWork_uploaded_data.get(position).getStrHomeworkFileLink());
                // The system chooses an app that can handle the file link's URI; it is started
                // from the context stored at construction.
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(model_homeWork_uploaded_data.get(position).getStrHomeworkFileLink()));
                context.startActivity(in);

            }
        });

        viewHolder.button_homeworkDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want delete homework?");
                builder.setTitle("Delete Homework");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The request is queued first, but the row is removed right away; a failed
                        // or negative server reply still leaves the row gone from the list.
                        getDeleteHomeWorkOnID(strUploadedID);
                        model_homeWork_uploaded_data.remove(position);
                        notifyItemRemoved(position);
                        // rebind the following rows so their positions stay current
                        notifyItemRangeChanged(position, getItemCount() - position);
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                //creating alert dialog
                AlertDialog dialog = builder.create();
                dialog.show();


            }
        });
    }

    @Override
    public int getItemCount() {
        return model_homeWork_uploaded_data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView_homeworkCount, textView_homeworkFile;
        Button button_homeworkDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textView_homeworkCount = itemView.findViewById(R.id.textView_homeworkCount);
            textView_homeworkFile = itemView.findViewById(R.id.textView_homeworkFile);
            button_homeworkDelete = itemView.findViewById(R.id.button_homeworkDelete);


        }
    }

    public void getDeleteHomeWorkOnID(final String hmUploadedID) {
        // The endpoint name is appended directly to the stored base URL, so that base must already
        // end where the path begins.
        String strLink = pref.getBaseUrl() + "delete_student_homework_upload";
        System.out.println("Home Work Delete Link :- " + strLink);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, strLink, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Home Work Delete Response" + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    // matches treats "Success" as a regex over the whole value, so the toast shows
                    // only when Status is exactly "Success".
                    if (obj.getString("Status").toString().matches("Success")) {
                        Toast.makeText(context, "Delete Homework Successfully", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Non-JSON replies or a missing Status key end up here; they are only printed
                    // and no toast is shown.
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("Error.Response" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these pairs as the form-encoded POST body, with the upload id under
                // the key hu_pk_id.
                Map<String, String> MyData = new HashMap<>();
                MyData.put("hu_pk_id", hmUploadedID); //Add the data you'd like to send to the server.
                return MyData;
            }
        };

        // A new request queue is built for each delete call.
        RequestQueue MyRequestQueue = Volley.newRequestQueue(context);
        MyRequestQueue.add(stringRequest);
    }

}
