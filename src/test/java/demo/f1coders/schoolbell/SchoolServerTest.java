/*
 * Checks that the school server can be reached. After sign-in the base URL points at the school's
 * API, and the Retrofit module-list call returns each module's name with its status. A login with
 * a wrong password is not answered with "Success".
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import demo.f1coders.schoolbell.Model.ModelModuleHideShow;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class SchoolServerTest {

	@Test
	public void signedInParentReachesTheSchoolAndItsModuleList() {
		String root = TestSupport.server();
		TestSupport.signIn();
		Context context = RuntimeEnvironment.getApplication();
		PreferenceUtils pref = new PreferenceUtils(context);
		// Sign-in stores the school's API address below the server root, here root +
		// "school/api/".
		assertEquals(root + "school/api/", pref.getBaseUrl());
		assertEquals("Riya Rao", context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).getString("studentname", ""));

		// The one-element array lets the anonymous callback hand its result back, because a local
		// variable the callback captures must be effectively final.
		final ModelModuleHideShow[] answer = new ModelModuleHideShow[1];
		APIService.createService(WSApi.class, context).getModuleList(pref.getSchoolId(), new Callback<ModelModuleHideShow>() {
			@Override
			public void success(ModelModuleHideShow model, Response response) {
				answer[0] = model;
			}

			@Override
			public void failure(RetrofitError error) {
				// Rethrows the Retrofit error instead of leaving answer[0] null, so a failed call
				// does not look like a slow one.
				throw error;
			}
		});
		TestSupport.waitUntil(() -> answer[0] != null);
		Map<String, String> status = new HashMap<>();
		// Collects each module's status by name, so the assertions do not depend on the order of
		// the modules.
		for (ModelModuleHideShow.ModelModuleHideShowModuleList module : answer[0].getData().getModule_list()) {
			status.put(module.getModule_name(), module.getModule_status());
		}
		assertEquals("Success", answer[0].getStatus());
		assertEquals("1", status.get("Attendance"));
		assertEquals("0", status.get("Online_Test"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		TestSupport.server();
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("email", TestSupport.EMAIL));
		params.add(new BasicNameValuePair("password", "wrong1"));
		// Sends the login straight to the central server's ParentLogin endpoint through the same
		// service handler the app uses.
		String json = new ServiceHandler().makeServiceCallString(Config.Centralized_Server_PHP + "ParentLogin", 2, params);
		assertNotEquals("Success", new JSONObject(json).getString("Status"));
	}
}
