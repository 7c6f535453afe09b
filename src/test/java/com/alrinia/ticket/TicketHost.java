package com.alrinia.ticket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.alrinia.AppHost;
import com.alrinia.db.DataBaseHelper;
import com.torvivel.framework.log.LogConstants;
import com.torvivel.framework.util.AppSetting;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Helpers of the new-ticket tests: a registered user, result hand-backs, SQLite and dialogs. */
abstract class TicketHost extends AppHost {

	@Before
	public void logErrors() {
		LogConstants.DEBUG = true;
		GeocodingService.found = null;
		Robolectric.buildContentProvider(MediaStoreHost.class).create(MediaStore.AUTHORITY);
	}

	/**
	 * The media store's part, as the host gives it: for a target below 30 the platform scans the camera's
	 * file:// output ("scan_file") into a content Uri, which the camera then opens to write.
	 */
	public static class MediaStoreHost extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, new Uri.Builder().scheme("content").authority(MediaStore.AUTHORITY).path(arg).build());
			return out;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** The camera writes its photo to the app's EXTRA_OUTPUT, through the media store; its file. */
	protected File cameraWrites(Intent camera) throws IOException {
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
		}
		return new File(output.getPath());
	}

	/** The app logged no exception (CustomLogHandler.printErrorlog). */
	protected static void assertNoErrorLogged() {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertTrue(item.tag + ": " + item.throwable, item.type < Log.ERROR || item.throwable == null);
		}
	}

	/** Posts JSON to the stand-in server (through the proxy, as the app does) and returns the reply. */
	protected String post(String path, String json) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://ticketservice.example" + path).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		return new String(read(connection.getInputStream()), StandardCharsets.UTF_8);
	}

	protected byte[] fetch(String url) throws IOException {
		return read(new URL(url).openStream());
	}

	private static byte[] read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}

	/** A user registered on the server and logged in as LoginActivity leaves it (Id, free version). */
	protected void loggedIn() throws IOException {
		post("/user/create", "{\"user_name\":\"ann\",\"email\":\"ann@example.com\",\"password\":\"pw\",\"confirm_password\":\"pw\",\"address\":\"1 Elm St\"}");
		AppSetting.setStringSharedPref(app, "Id", "1");
		AppSetting.setStringSharedPref(app, "IS_SUBSCRIBE", "0");
		AppSetting.setStringSharedPref(app, "PREF_ADDRESS", "1 Elm St");
	}

	/** The server goes away: its port refuses connections. */
	protected void stopServer() {
		int port = server.port();
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** No location provider on (the device's location switched off). */
	protected void locationOff() {
		LocationManager manager = app.getSystemService(LocationManager.class);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
	}

	/** The intent the screen started for a result, waiting for it. */
	protected Intent startedBy(Activity screen) {
		Intent[] next = new Intent[1];
		waitFor(() -> {
			org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
			return started != null && (next[0] = started.intent) != null;
		});
		return next[0];
	}

	/** The finished child's result goes back to the screen that started it. */
	protected void handBack(Activity parent, Intent request, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The shown dialog with this message, waiting for it. */
	protected AlertDialog dialog(String message) {
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			for (Dialog each : ShadowDialog.getShownDialogs()) {
				if (each instanceof AlertDialog && each.isShowing() && message.equals(message((AlertDialog) each))) {
					found[0] = (AlertDialog) each;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	protected void tapOk(String message) {
		dialog(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	protected static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	/** The app's SQLite rows as "a|b|c" lines. */
	protected String rows(String sql) {
		StringBuilder text = new StringBuilder();
		try (Cursor cursor = new DataBaseHelper(app).getReadableDatabase().rawQuery(sql, null)) {
			while (cursor.moveToNext()) {
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					text.append(i == 0 ? "" : "|").append(cursor.getString(i));
				}
				text.append('\n');
			}
		}
		return text.toString();
	}

	protected static File jpeg(String path) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}
}
