package demo.f1coders.schoolbell.domain;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Synchronous HTTP calls to the servers. Run it off the main thread (the callers use AsyncTask).
 */
public class ServiceHandler {

	/**
	 * Values for the method argument. Any other value sends a plain GET without the form.
	 */
	public final static int GET = 1;
	public final static int POST = 2;

	/**
	 * Sends the pairs form-encoded, as the body of a POST or as the query of a GET, and returns
	 * the response body. Returns null when the request fails or the server answers an error.
	 */
	public String makeServiceCallString(String url, int method, List<? extends NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			// A null list sends an empty form.
			if (params != null) {
				for (NameValuePair pair : params) {
					if (form.length() > 0) {
						form.append('&');
					}
					// A null value is sent as an empty one, since URLEncoder cannot encode null.
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
			}
			if (method == GET && form.length() > 0) {
				// Uses "&" when the URL already has a query. For example, "a?x=1" with the form
				// "b=2" becomes "a?x=1&b=2".
				url += (url.contains("?") ? "&" : "?") + form;
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			// 15 s to connect and 30 s per read. A timeout lands in the catch and returns null.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (method == POST) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// Any status of 400 or above returns null before the body is read, the same result as
			// a dropped connection.
			if (connection.getResponseCode() >= 400) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early null returns.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
