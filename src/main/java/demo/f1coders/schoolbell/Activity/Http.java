/*
 * Downloads a URL's body as one string over HttpURLConnection, and returns an empty string when
 * the request fails.
 */
package demo.f1coders.schoolbell.Activity;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Http {
    /**
     * Any exception while connecting or reading is logged and gives ""; only closing the stream in
     * finally can throw IOException to the caller.
     */
    public String read(String url) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection httpURLConnection = null;

        try {
            URL URL = new URL(url);

            httpURLConnection = (HttpURLConnection) URL.openConnection();

            httpURLConnection.connect();

            iStream = httpURLConnection.getInputStream();

            BufferedReader brReader = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer strBuffer = new StringBuffer();

            String line = "";
            // readLine drops line breaks, so a body with the lines a and b comes back as ab.
            while ((line = brReader.readLine()) != null) {
                strBuffer.append(line);
            }

            data = strBuffer.toString();
            brReader.close();

        } catch (Exception e) {
            Log.d("Exception - reading Http url", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return data;
    }
}
