/*
 * Binds paid fee invoices to list rows and lets the user open or download the receipt for each
 * one. getView fills the row texts and reads the student ID from shared preferences into
 * StudentId. Its view button opens view_Invoice_detalis, and its download button starts
 * Invoice_download. Invoice_download posts the invoice number to the receipt endpoint for that
 * student, then pulls file_path and file_name out of the JSON reply and stores them in File_Path
 * and File_Name. It then starts DownloadFile, which writes the file under a SchoolBellQ folder on
 * external storage through downloadFile. Any click therefore depends on a getView call having set
 * StudentId first.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import demo.f1coders.schoolbell.Activity.view_Invoice_detalis;
import demo.f1coders.schoolbell.Model.Model_Fees_Choose_Paid;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Adapter_Fees_Choose_Paid extends ArrayAdapter<Model_Fees_Choose_Paid> {
    ArrayList<Model_Fees_Choose_Paid> arrModelAreaDetails = new ArrayList<Model_Fees_Choose_Paid>();
    LayoutInflater inflater;
    Context context;
    int GloblePosition;
    /**
     * StudentId is overwritten on every getView. File_Path and File_Name are set by
     * Invoice_download.onPostExecute, and DownloadFileAsync reads File_Name for its output path.
     */
    String StudentId, File_Path, File_Name;
    ViewHolder holder;
    /**
     * Created by onCreateDialog. DownloadFileAsync updates this dialog with progress and dismisses
     * it when it finishes.
     */
    private ProgressDialog mProgressDialog;
    /**
     * 1024 × 1024 = 1,048,576 bytes, the buffer size downloadFile reads with.
     */
    private static final int MEGABYTE = 1024 * 1024;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    PreferenceUtils pref;

    public Adapter_Fees_Choose_Paid(Context context, int textViewResourceId,
                                    ArrayList<Model_Fees_Choose_Paid> arrModelAreaDetails) {
        super(context, textViewResourceId, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
        // Used by Invoice_download to get the base URL of the receipt endpoint.
        pref = new PreferenceUtils(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GloblePosition = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no recycled row, the layout is inflated and its seven texts and two buttons are
        // cached in a new holder. A recycled row gets its holder back through its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter__fees__choose__paid, null);
            holder = new ViewHolder();

            holder.planTypeid = (TextView) convertView.findViewById(R.id.textView_Paid_PlanIdName);
            holder.invicenumber = (TextView) convertView.findViewById(R.id.textView_Paid_Invoice_id);
            holder.Invoicedate = (TextView) convertView.findViewById(R.id.textView_Paid_InvoiceDate);
            holder.Amount = (TextView) convertView.findViewById(R.id.textView_Paid_NetAmount);
            holder.duedateid = (TextView) convertView.findViewById(R.id.textView_Paid_DueDate);
            holder.sttatus = (TextView) convertView.findViewById(R.id.textView_Paid_Status);
            holder.paymentdate = (TextView) convertView.findViewById(R.id.textView_Paid_PaymentDate);
            holder.btn_viewinvoice = (Button) convertView.findViewById(R.id.buttonviewinvoice);
            holder.btn_downloadinvoice = (Button) convertView.findViewById(R.id.buttondownloadinvoice);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.planTypeid.setText(arrModelAreaDetails.get(position).getPlan_Id_Name());

        holder.invicenumber.setText(arrModelAreaDetails.get(position).getInvoice_No());

        holder.Invoicedate.setText(arrModelAreaDetails.get(position).getInvoice_Date());

        holder.Amount.setText("₹ " + arrModelAreaDetails.get(position).getNet_Amount());

        holder.duedateid.setText(arrModelAreaDetails.get(position).getDue_Date());

        // Only the part before the first space is shown, so a value like "X Y" displays as "X". A
        // value with no space is shown whole. The value must not be null, because split is called
        // on it.
        String str_payment_date = arrModelAreaDetails.get(position).getPayment_Date();
        String splits[] = str_payment_date.split(" ");
        holder.paymentdate.setText(splits[0].toString());

        String str_status = arrModelAreaDetails.get(position).getStatus();
        // Upper-cases only the first character, so "paid" becomes "Paid". The status must be at
        // least one character long, or substring(0, 1) throws.
        String status = str_status.substring(0, 1).toUpperCase() + str_status.substring(1);
        holder.sttatus.setText(status.toString());

        // Read again on every bind. Whichever value was read last is the one the download request
        // uses.
        SharedPreferences shrd_Student = context.getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        StudentId = shrd_Student.getString("Studentid", "");
        System.out.println("Student ID :- " + StudentId);

        // The listeners are attached again on every bind, so a recycled row's buttons capture the
        // current position and not the one it was first built for.
        holder.btn_viewinvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getApplicationContext(), view_Invoice_detalis.class);
                intent.putExtra("Invoice_Number", arrModelAreaDetails.get(position).getInvoice_No());
                // "1" marks the request as coming from the paid list. The unpaid adapter passes
                // "0" for the same extra.
                intent.putExtra("Value", "1");
                context.startActivity(intent);
            }
        });

        holder.btn_downloadinvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts its own request task for this row's invoice number.
                new Invoice_download().execute(arrModelAreaDetails.get(position).getInvoice_No());
            }
        });

        return convertView;
    }

    /**
     * Builds the progress dialog, shows it and returns it. Any id other than
     * DIALOG_DOWNLOAD_PROGRESS returns null. DownloadFileAsync calls show again on the returned
     * dialog.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The appended
     * separator stops a sibling from matching on a shared prefix: with base /a/b, the file /a/bc/x
     * fails because its path does not start with "/a/b/". The base itself also fails, and any
     * IOException counts as outside.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Despite its name, directory is the target file that the response body is written to.
     * Returns true only when the whole body was written.
     */
    public boolean downloadFile(String fileURL, File directory) {
        try {

            URL u = new URL(fileURL);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.connect();
            InputStream in = c.getInputStream();
            FileOutputStream f = new FileOutputStream(directory);

            byte[] buffer = new byte[MEGABYTE];
            int len = 0;
            int fileLength = c.getContentLength();

            // read returns -1 at the end of the stream, which ends the loop. Only the first len
            // bytes of the buffer are written on each pass.
            while ((len = in.read(buffer)) > 0) {
                f.write(buffer, 0, len);
            }
            // Reached only if no exception was thrown while copying. An HTTP error status makes
            // getInputStream throw, and a bad URL throws MalformedURLException; both end in the
            // false below.
            f.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Expects two arguments: the file URL first and the file name second.
     */
    private class DownloadFile extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            System.out.println("URL:- " + fileUrl);
            System.out.println("File Name:- " + fileName);
            String extStorageDirectory = Environment.getExternalStorageDirectory()
                    .toString();
            // mkdir creates only this one level, so the external storage root itself has to exist
            // already.
            File folder = new File(extStorageDirectory + "/SchoolBellQ");
            if (!folder.exists()) {
                folder.mkdir();
                // create directory if not already created
            }
            File pdfFile = new File(folder, fileName);
            System.out.println("File :- " + pdfFile);
            // A name such as "../x" resolves outside the folder, so nothing is written and false
            // is returned. onPostExecute then shows no toast.
            if (!isInside(folder, pdfFile)) {
                return false;
            }
            try {
                // If the file can't be created, the stack trace is printed and the download is
                // still attempted. FileOutputStream creates the file itself when it can.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return downloadFile(fileUrl, pdfFile);
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            // Told only once the file is written; a failed download shows no toast.
            if (downloaded) {
                Toast.makeText(context, "Invoice download successfully..", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the URL passed as data[0] into /Schoolbell/ plus File_Name on external storage, with
     * a horizontal progress dialog. This is a different folder from the SchoolBellQ folder
     * DownloadFile uses.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            onCreateDialog(DIALOG_DOWNLOAD_PROGRESS).show();
        }

        @Override
        protected String doInBackground(String... data) {
            int count;
            try {
                File outFolder = new File(Environment.getExternalStorageDirectory() + "/Schoolbell/");
                File outFile = new File(Environment.getExternalStorageDirectory() + "/Schoolbell/" + File_Name);
                // File_Name is checked the same way DownloadFile checks its name. A name that
                // resolves outside /Schoolbell/ ends the task before any connection is opened.
                if (!isInside(outFolder, outFile)) {
                    return null;
                }
                URL url = new URL(data[0]);
                Log.d("URL", "URLName: " + url);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getContentLength returns -1 when the server sends no length. That value goes
                // straight into the percentage below.
                int lenghtOfFile = connection.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                // The bytes are read through url.openStream, which opens its own connection
                // separate from the one used to read the length.
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(outFile);
                byte buffer[] = new byte[1024];
                long total = 0;

                while ((count = input.read(buffer)) != -1) {
                    total += count;
                    // Percentage of the total read so far; 512 of 2048 bytes gives 512 × 100 /
                    // 2048 = 25. A length of 0 makes this division throw, and the catch-all below
                    // then ends the task.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(buffer, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
            }
            // Null is returned on every path, including after an exception, so onPostExecute gets
            // no success flag.
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Parses the percentage string back to an int for the dialog's progress bar.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            // dismiss the dialog after the file was downloaded

            Toast.makeText(context, "Invoice download successfully..", Toast.LENGTH_LONG).show();
            mProgressDialog.dismiss();

        }

        /**
         * Extracts the archive at path + zipname into path. path has to end with a separator,
         * because names are joined to it by plain string concatenation, for example "/x/" +
         * "a.zip".
         */
        private boolean unpackZip(String path, String zipname) {
            InputStream is;
            ZipInputStream zis;
            try {
                String filename;
                is = new FileInputStream(path + zipname);
                zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry ze;
                byte[] buffer = new byte[1024];
                int count;

                while ((ze = zis.getNextEntry()) != null) {
                    filename = ze.getName();
                    // An entry that resolves outside path throws. The method then returns false
                    // and leaves the archive in place.
                    if (!isInside(new File(path), new File(path + filename))) {
                        throw new IOException("Entry is outside of the target dir: " + filename);
                    }
                    if (ze.isDirectory()) {
                        File fmd = new File(path + filename);
                        fmd.mkdirs();
                        continue;
                    }
                    // A file entry is written only if its parent directory already exists, for
                    // example from an earlier directory entry. Otherwise FileOutputStream throws
                    // and the method returns false.
                    FileOutputStream fout = new FileOutputStream(path + filename);
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                    fout.close();
                    zis.closeEntry();
                }
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // The archive is deleted only after every entry has been extracted.
            File file = new File(path + zipname.toString());
            file.delete();
            return true;
        }
    }

    /**
     * Requests the receipt file details from the server for one invoice, with a blocking
     * "Loading.." dialog shown while the request runs.
     */
    class Invoice_download extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                // The endpoint ends with the StudentId read by the most recent getView call.
                String url = pref.getBaseUrl() + "download_receipt/" + StudentId;
                ArrayList<NameValuePair> post = new ArrayList<NameValuePair>();
                post.add(new BasicNameValuePair("invoice_id", params[0]));
                Log.e("TAG", "*** URL : " + url);
                System.out.println("Download PDF Link :- " + url);
                Log.e("TAG", "*** URL invoice_id : " + params[0]);
                // The invoice number is sent as the POST field invoice_id.
                String feesData = sh.makeServiceCallString(url, ServiceHandler.POST, post);
                Log.d("feesData", feesData);
                return feesData;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returned after any exception. new JSONObject("") then throws in onPostExecute, so
            // only the dialog dismissal happens.
            return "";
        }

        @Override
        protected void onPostExecute(String feesData) {
            super.onPostExecute(feesData);
            // The dialog is dismissed before parsing, so it closes whatever the reply turns out to
            // be.
            pDialog.dismiss();

            try {
                JSONObject jsob = new JSONObject(feesData);
                // Data holds a JSON object encoded as a string, so it is parsed a second time to
                // reach file_path and file_name.
                if (jsob.getString("Status").equals("Success")) {
                    String str_data = jsob.getString("Data");
                    JSONObject jsob_receipt = new JSONObject(str_data);
                    File_Path = jsob_receipt.getString("file_path");
                    // The regex "\\\\" matches a single backslash, so every backslash is removed;
                    // "a\/b" becomes "a/b".
                    File_Path = File_Path.replaceAll("\\\\", "");
                    File_Name = jsob_receipt.getString("file_name");
                    // The download runs in the background after this returns; it tells of the
                    // outcome itself.
                    new DownloadFile().execute(File_Path, File_Name);

                } else {
                    // Any status other than "Success" shows the server's Message text instead of
                    // downloading.
                    Toast.makeText(context, jsob.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class ViewHolder {
        TextView planTypeid, invicenumber, Invoicedate, Amount, duedateid, sttatus, feeplanid, paymentdate;
        LinearLayout bg1, bg2, bg3, bg4, bg5, bg6;
        Button btn_viewinvoice, btn_downloadinvoice;
    }
}
