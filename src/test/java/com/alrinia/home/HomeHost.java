package com.alrinia.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.alrinia.AppHost;
import com.alrinia.R;
import com.alrinia.view.HomeActivity;
import com.alrinia.view.LoginActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of this package's tests: users and tickets made on the stand-in server, login, dialogs. */
abstract class HomeHost extends AppHost {
	Intent upload;

	/** Posts JSON straight to the stand-in server, as the app's callers do. */
	JSONObject post(String path, String json) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection(Proxy.NO_PROXY);
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** Registers a user with the given number of tickets on the server; returns the user's id. */
	String user(String email, int tickets) throws Exception {
		post("/user/create", "{email:'" + email + "',password:'pw',confirm_password:'pw',user_name:'u'}");
		String id = login(email).getString("id");
		for (int i = 1; i <= tickets; i++) {
			post("/maintenances/create", "{user_id:'" + id + "',asset_type:'1',area:'1',location:'1',description:'t" + i
					+ "',reported_on:'2026-01-0" + i + " 10:00:00',cost:'5'}");
		}
		return id;
	}

	JSONObject login(String email) throws Exception {
		return post("/user/login", "{email:'" + email + "',password:'pw'}").getJSONObject("userLoginVo");
	}

	/** Logs in through LoginActivity and opens the home screen it starts, once its list is loaded. */
	HomeActivity home(String email) {
		Activity login = open(LoginActivity.class);
		type(login, R.id.user_email_id_field, email);
		type(login, R.id.user_pwd_field, "pw");
		tap(login, R.id.login_button);
		return loaded((HomeActivity) open(nextStarted()));
	}

	/** Waits for the end of the home screen's loading: it starts the upload service last. */
	HomeActivity loaded(HomeActivity home) {
		waitFor(() -> (upload = Shadows.shadowOf(app).getNextStartedService()) != null && upload.getComponent() != null);
		return home;
	}

	/** The showing dialog with this message, waiting for it. */
	AlertDialog dialog(int message) {
		return dialog(app.getString(message));
	}

	AlertDialog dialog(String text) {
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			for (Dialog each : ShadowDialog.getShownDialogs()) {
				if (each instanceof AlertDialog && each.isShowing() && text.equals(String.valueOf(Shadows.shadowOf((AlertDialog) each).getMessage()))) {
					found[0] = (AlertDialog) each;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	void ok(int message) {
		dialog(message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	void assertStarted(Class<?> screen) {
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
	}
}
