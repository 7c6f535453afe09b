/*
 * Robolectric tests of the account screens against the test server. They cover the splash
 * rebuilding shared constants and folders, login with and without "remember me", a saved login
 * skipping straight to home, field validation messages, registration and its result, and password
 * lookup. Users are seeded with a direct HTTP post to the server, and alert dialogs are awaited by
 * driving the main looper. Each test turns LogConstants.DEBUG on so the app's logging reaches
 * ShadowLog, which assertNoErrorLogged scans.
 */
package com.alrinia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alrinia.AppHost;
import com.alrinia.R;
import com.alrinia.core.ApplicationFieldNamePolicy;
import com.alrinia.core.Constant;
import com.alrinia.view.ForgotPasswordActivity;
import com.alrinia.view.HomeActivity;
import com.alrinia.view.LoginActivity;
import com.alrinia.view.RegistrationActivity;
import com.alrinia.view.SplashActivity;
import com.alrinia.vo.LoginParentVo;
import com.alrinia.vo.ResponseVo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.log.LogConstants;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.validation.CustomValidator;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class AccountTest extends AppHost {
	private static final String EMAIL = "ann@example.com";

	@Before
	public void logErrors() {
		// DEBUG is a static that outlives the test, so quietLog sets it back afterwards.
		LogConstants.DEBUG = true;
	}

	@After
	public void quietLog() {
		LogConstants.DEBUG = false;
	}

	/**
	 * Creates a user with a direct HTTP post to the server's create endpoint, bypassing the app.
	 * The same password fills both password fields. getResponseCode sends the request and must
	 * report 200, and the reply stream is closed unread.
	 */
	private void seedUser(String email, String password) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/user/create").openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("{\"user_name\":\"ann\",\"email\":\"" + email + "\",\"address\":\"1 Main St\",\"password\":\"" + password
					+ "\",\"confirm_password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, connection.getResponseCode());
		connection.getInputStream().close();
	}

	/**
	 * A ProgressDialog is itself an AlertDialog and may be the latest one while a request runs, so
	 * it is skipped. A real result dialog must also be showing and have a message.
	 */
	private AlertDialog waitForDialog() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idling the main looper lets the work the click posts run before the caller asserts.
	 */
	private static void press(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private static CharSequence error(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getError();
	}

	/**
	 * Fails on any log entry at ERROR level or above, naming its tag and text. This is stricter
	 * than TicketDetailTest's check, which lets error entries without a throwable pass.
	 */
	private static void assertNoErrorLogged() {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertTrue(item.tag + ": " + item.msg, item.type < Log.ERROR);
		}
	}

	/**
	 * A null default tells an absent key apart from one stored as an empty string.
	 */
	private String pref(String key) {
		return AppSetting.getStringSharedPref(app, key, null);
	}

	@Test
	public void splashSetsUpConstantsAndFoldersTest() {
		Constant.MEDIA_DIRECTORY_PATH = null;
		AppConstant.APP_NAME = null;
		AppConstant.NO_INTERNET_CONNECTION = null;
		AppConstant.APP_STORAGE_DIRECTORY = null;
		AppConstant.m_appContext = null;
		// Destroying the loader means isInited below passes only if the splash initialises it
		// again.
		ImageLoader.getInstance().destroy();
		open(SplashActivity.class);
		File storage = AppConstant.APP_STORAGE_DIRECTORY;
		// The media path is the storage directory's absolute path plus one separator, so a
		// directory at /a/files gives /a/files/.
		assertEquals(storage.getAbsolutePath() + File.separator, Constant.MEDIA_DIRECTORY_PATH);
		assertTrue(new File(storage, "Video").isDirectory());
		assertTrue(new File(storage, "Image").isDirectory());
		assertEquals(app.getString(R.string.APP_NAME), AppConstant.APP_NAME);
		assertEquals(app.getString(R.string.internet_connection_error), AppConstant.NO_INTERNET_CONNECTION);
		assertEquals(app, AppConstant.m_appContext);
		// logErrors set DEBUG to true, so this passes only if the splash turns it off.
		assertFalse(LogConstants.DEBUG);
		assertTrue(ImageLoader.getInstance().isInited());
		// The splash's next start must be the login screen.
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void loginRemembersAndSavedLoginGoesHomeTest() throws Exception {
		seedUser(EMAIL, "secret");
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.user_email_id_field, EMAIL);
		type(login, R.id.user_pwd_field, "secret");
		((CheckBox) login.findViewById(R.id.remember_checkbox)).setChecked(true);
		tap(login, R.id.login_button);
		// startHost starts the server afresh for every test, so the seeded user is its first and
		// gets id "1". The address comes from seedUser and the subscription flag defaults to "0".
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("1", pref("Id"));
		assertEquals("1 Main St", pref("PREF_ADDRESS"));
		assertEquals("0", pref("IS_SUBSCRIBE"));
		assertEquals(EMAIL, pref("UserName"));
		assertNoErrorLogged();

		// SuccessLogin is still true from the login above, so the login screen forwards straight
		// to home and finishes itself.
		LoginActivity again = open(LoginActivity.class);
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(again.isFinishing());

		AppSetting.setBooleanSharedPref(app, "SuccessLogin", false);	// as Home's logout does
		// With SuccessLogin cleared, the screen stays open and refills the email, password and
		// checkbox from the remembered values.
		LoginActivity refilled = open(LoginActivity.class);
		assertFalse(refilled.isFinishing());
		assertEquals(EMAIL, ((EditText) refilled.findViewById(R.id.user_email_id_field)).getText().toString());
		assertEquals("secret", ((EditText) refilled.findViewById(R.id.user_pwd_field)).getText().toString());
		assertTrue(((CheckBox) refilled.findViewById(R.id.remember_checkbox)).isChecked());
		((CheckBox) refilled.findViewById(R.id.remember_checkbox)).setChecked(false);
		tap(refilled, R.id.login_button);
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("", pref("UserName"));
		assertEquals("", pref("Password"));
		// The default here is true, so the assertion also fails when the Remember key is missing
		// rather than stored as false.
		assertFalse(AppSetting.getBooleanSharedPref(app, "Remember", true));
	}

	@Test
	public void loginRejectsEmptyFieldsAndWrongPasswordTest() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		tap(login, R.id.login_button);
		// Idling lets anything the tap posted run, so the null-dialog check below shows that no
		// request went out.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(CustomValidator.m_isError);
		assertEquals(app.getString(R.string.error_req_email), error(login, R.id.user_email_id_field).toString());
		assertEquals(app.getString(R.string.error_req_password), error(login, R.id.user_pwd_field).toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		seedUser(EMAIL, "secret");
		type(login, R.id.user_email_id_field, EMAIL);
		type(login, R.id.user_pwd_field, "wrong");
		tap(login, R.id.login_button);
		// The flag is false after a valid tap, which shows the screen clears m_isError before
		// validating, as CustomValidator needs.
		assertFalse(CustomValidator.m_isError);
		AlertDialog dialog = waitForDialog();
		assertEquals("Invalid email or password", message(dialog));
		press(dialog);
		assertFalse(dialog.isShowing());
		assertFalse(login.isFinishing());
		// No screen was started and SuccessLogin was not set, so a refused login leaves the user
		// on the login screen.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(AppSetting.getBooleanSharedPref(app, "SuccessLogin", false));

		int port;
		// Binding port 0 gets a free port from the system, and closing the socket right away
		// leaves that port most likely without a listener. Pointing the HTTP proxy at it makes the
		// app's next request fail to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(port));	// the server cannot be reached
		type(login, R.id.user_pwd_field, "secret");
		tap(login, R.id.login_button);
		AlertDialog unreachable = waitForDialog();
		// The proxy is set back to the server, as startHost does, as soon as the failure dialog is
		// up.
		server.useAsProxy();
		assertEquals(app.getString(R.string.error_server_connection_failse), message(unreachable));
		assertFalse(login.isFinishing());
	}

	@Test
	public void fieldNamePolicyDropsPrefixTest() {
		// The JSON keys are the names the policy must map the value objects' fields to. m_id is an
		// extra key, and the id read back stays "7".
		Gson gson = new GsonBuilder().setFieldNamingStrategy(new ApplicationFieldNamePolicy()).create();
		LoginParentVo vo = gson.fromJson("{status:'1',message:'ok',userLoginVo:{id:'7',etAddress:'Street',isSubscribe:'1',"
				+ "end_date:'2030-01-01',userPassword:'pw',m_id:'x'}}", LoginParentVo.class);
		assertEquals("1", vo.getStatus());
		assertEquals("ok", vo.getMessage());
		assertEquals("7", vo.getSData().getId());
		assertEquals("Street", vo.getSData().getAddress());
		assertEquals("1", vo.getSData().getisSubscribe());
		assertEquals("2030-01-01", vo.getSData().getEnd_date());
		assertEquals("pw", vo.getSData().getUserPassword());
		// errorCode is absent from the JSON, so -1 is the object's own default. The next line
		// shows that a reply without userLoginVo leaves the nested object null.
		assertEquals(-1, vo.getErrorCode());
		assertNull(gson.fromJson("{status:'-1',message:'no'}", LoginParentVo.class).getSData());
		String json = gson.toJson(vo);
		// Serialising back must nest the user under userLoginVo, keep end_date and write no key
		// that contains m_.
		assertTrue(json, json.contains("\"userLoginVo\":{") && json.contains("\"end_date\":\"2030-01-01\"") && !json.contains("m_"));
	}

	@Test
	public void registerFromLoginThenLoginOpensHomeTest() {
		LoginActivity login = open(LoginActivity.class);
		tap(login, R.id.registration_button);
		Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
		// The same start also sits on the application's queue. Taking it off here means the later
		// nextStarted sees only the start of the home screen.
		assertEquals(request, shadowOf(app).getNextStartedActivity());	// the same start, off the app's queue
		RegistrationActivity registration = (RegistrationActivity) open(request);
		fill(registration, EMAIL, "secret", "secret");
		tap(registration, R.id.submit_button);
		// The screen finishes itself only after the server has registered and logged the user in,
		// so the looper is driven until then.
		waitFor(registration::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());
		assertEquals("1", pref("Id"));
		assertTrue(AppSetting.getBooleanSharedPref(app, "SuccessLogin", false));
		assertEquals("0", pref("IS_SUBSCRIBE"));
		// Password is stored as an empty string, not left absent, when "remember me" is not
		// ticked.
		assertEquals("", pref("Password"));	// no "remember me" was ticked
		assertNoErrorLogged();
		// Handing RESULT_OK back to the login screen makes it open home.
		shadowOf(login).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

		AppSetting.setBooleanSharedPref(app, "SuccessLogin", false);	// as Home's logout does
		LoginActivity again = open(LoginActivity.class);
		// After a logout the email is filled in again even without "remember me", while the
		// password has to be typed.
		assertEquals(EMAIL, ((EditText) again.findViewById(R.id.user_email_id_field)).getText().toString());
		type(again, R.id.user_pwd_field, "secret");
		tap(again, R.id.login_button);
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void registrationWhoseLoginIsRefusedSaysSoTest() {
		RegistrationActivity registration = open(RegistrationActivity.class);
		fill(registration, EMAIL, "secret", "secret");
		// Calls onPostExecute directly with a canned reply under request code 4, the code the
		// inline comment gives for the login after registering. Status -1 must show the server's
		// message, keep the screen open and leave SuccessLogin false.
		ResponseVo refused = new ResponseVo();	// the login after registering, as WsCaller hands it over
		refused.setRequestCode(4);
		refused.setResponse("{\"status\":\"-1\",\"message\":\"Invalid email or password\"}");
		registration.onPostExecute(refused);
		assertEquals("Invalid email or password", message(waitForDialog()));
		assertFalse(registration.isFinishing());
		assertFalse(AppSetting.getBooleanSharedPref(app, "SuccessLogin", false));
	}

	/**
	 * Fills all seven registration fields. Callers vary only the email and the two passwords.
	 */
	private static void fill(RegistrationActivity screen, String email, String password, String confirm) {
		type(screen, R.id.user_name_field, "ann");
		type(screen, R.id.first_name, "Ann");
		type(screen, R.id.last_name, "Lee");
		type(screen, R.id.rl_etEmailAddress, email);
		type(screen, R.id.address, "1 Main St");
		type(screen, R.id.rl_etPassword, password);
		type(screen, R.id.user_confirm_pwd_field, confirm);
	}

	@Test
	public void registrationChecksFieldsAndRejectsTakenEmailTest() throws Exception {
		RegistrationActivity registration = open(RegistrationActivity.class);
		tap(registration, R.id.submit_button);
		assertTrue(CustomValidator.m_isError);
		assertEquals(app.getString(R.string.error_req_userName), error(registration, R.id.user_name_field).toString());
		assertEquals(app.getString(R.string.error_req_first_name), error(registration, R.id.first_name).toString());
		assertEquals(app.getString(R.string.error_req_last_name), error(registration, R.id.last_name).toString());
		// An empty email gets the invalid-email message; no separate "required" message appears.
		assertEquals(app.getString(R.string.error_invalid_email), error(registration, R.id.rl_etEmailAddress).toString());
		assertEquals(app.getString(R.string.error_req_address), error(registration, R.id.address).toString());
		assertEquals(app.getString(R.string.error_req_password), error(registration, R.id.rl_etPassword).toString());
		assertEquals(app.getString(R.string.error_req_confirmPassword), error(registration, R.id.user_confirm_pwd_field).toString());
		// showError requests focus only while m_isError is still false, so the first failing
		// field, the user name, keeps focus.
		assertTrue(registration.findViewById(R.id.user_name_field).isFocused());

		// A fresh screen starts without the error marks left by the empty submit.
		registration = open(RegistrationActivity.class);
		fill(registration, "ann.example.com", "secret", "secret");
		tap(registration, R.id.submit_button);
		assertTrue(CustomValidator.m_isError);
		assertEquals(app.getString(R.string.val_valid_email), error(registration, R.id.rl_etEmailAddress).toString());

		fill(registration, EMAIL, "secret", "other");
		tap(registration, R.id.submit_button);
		AlertDialog dialog = waitForDialog();
		// Mismatched passwords pass the field checks but are reported in a dialog rather than on a
		// field.
		assertEquals(app.getString(R.string.error_password_not_match), message(dialog));
		press(dialog);
		assertFalse(registration.isFinishing());

		seedUser(EMAIL, "first");
		fill(registration, EMAIL, "secret", "secret");
		tap(registration, R.id.submit_button);
		AlertDialog taken = waitForDialog();
		assertEquals("This email is already registered", message(taken));
		press(taken);
		// After the "already registered" dialog is confirmed, the user name and email are cleared
		// and the other fields, such as first name, are kept.
		assertEquals("", ((EditText) registration.findViewById(R.id.user_name_field)).getText().toString());
		assertEquals("", ((EditText) registration.findViewById(R.id.rl_etEmailAddress)).getText().toString());
		assertEquals("Ann", ((EditText) registration.findViewById(R.id.first_name)).getText().toString());
		assertFalse(registration.isFinishing());
		assertFalse(AppSetting.getBooleanSharedPref(app, "SuccessLogin", false));
	}

	@Test
	public void forgotPasswordShowsPasswordTest() throws Exception {
		seedUser(EMAIL, "secret");
		LoginActivity login = open(LoginActivity.class);
		tap(login, R.id.forgot_password_tv);
		Activity forgot = open(nextStarted());
		assertEquals(ForgotPasswordActivity.class, forgot.getClass());
		type(forgot, R.id.editTextEmail, EMAIL);
		tap(forgot, R.id.buttonSubmit);
		// The server's reply supplies the seeded password, which the dialog shows after the
		// msg_your_password_is text.
		assertEquals(app.getString(R.string.msg_your_password_is) + "secret", message(waitForDialog()));
		assertNoErrorLogged();
	}

	@Test
	public void forgotPasswordChecksEmailAndUnknownEmailTest() {
		ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
		tap(forgot, R.id.buttonSubmit);
		assertTrue(CustomValidator.m_isError);
		assertEquals(app.getString(R.string.msg_please_enter_email_id), error(forgot, R.id.editTextEmail).toString());
		type(forgot, R.id.editTextEmail, "nobody");
		tap(forgot, R.id.buttonSubmit);
		// A value without an @ fails the format check on the field, and no request or dialog
		// follows.
		assertEquals(app.getString(R.string.msg_enter_correct_email_id), error(forgot, R.id.editTextEmail).toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		type(forgot, R.id.editTextEmail, "nobody@example.com");
		tap(forgot, R.id.buttonSubmit);
		assertFalse(CustomValidator.m_isError);
		// A well-formed but unknown email passes validation and reaches the server, whose message
		// is shown.
		assertEquals("No account is registered with this email", message(waitForDialog()));
	}
}
