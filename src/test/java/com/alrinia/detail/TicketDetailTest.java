/*
 * Robolectric tests of the ticket detail and attachment screens. Each test creates a user and one
 * ticket on the server through HttpConnection and FileUploader, opens Home, and taps the first row
 * of its list to reach the detail screen. Saving a status and cost is checked both in the server's
 * history and in MaintenanceListDao. An unreachable server, a refused user, a ticket with no cost,
 * and image and video attachments loaded from the file URL are also covered. Home is opened once
 * per test and reused, and shown tracks the last adapter so a reload can be awaited.
 */
package com.alrinia.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.alrinia.AppHost;
import com.alrinia.R;
import com.alrinia.dao.FileUploader;
import com.alrinia.dao.MaintenanceListDao;
import com.alrinia.view.AttachmentActivity;
import com.alrinia.view.HomeActivity;
import com.alrinia.view.LoginActivity;
import com.alrinia.view.TicketDetailActivity;
import com.alrinia.vo.ServiceVo;
import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.LogConstants;
import com.torvivel.framework.util.AppSetting;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

/** Jobs 11 and 12: a ticket's detail screen, opened from the home list, its status/cost change and its attachment. */
public class TicketDetailTest extends AppHost {
	/**
	 * The host the test requests and the app's requests use; startHost makes the test's server the
	 * HTTP proxy.
	 */
	static final String BASE = "http://ticketservice.example";

	@Before
	public void freshSettings() {
		LogConstants.DEBUG = true;
	}

	/** A registered, logged-in user with one ticket (cost 150) created on the server, as FileUploader sends it. */
	static void userWithTicket(android.content.Context app, String assetType, byte[] file, String name) throws Exception {
		HttpConnection.getData(BASE + "/user/create", "{\"user_name\":\"ann\",\"first_name\":\"Ann\",\"last_name\":\"Lee\","
				+ "\"email\":\"ann@example.com\",\"address\":\"1 High St\",\"password\":\"pw\",\"confirm_password\":\"pw\"}", null);
		File path = new File(app.getCacheDir(), name);
		Files.write(path.toPath(), file);
		JSONObject ticket = new JSONObject().put("user_id", "1").put("description", "Leaking tap").put("area", "1").put("location", "2")
				.put("urgency_level", "High").put("captured_adress", "1 High St").put("device_id", "d1").put("asset_type", assetType)
				.put("lang_flag", "en").put("category_name", "").put("reported_on", "2026-12-17 10:00:00").put("work_type", "Plumbing")
				.put("cost", "150");
		assertTrue(FileUploader.submitData(BASE + "/maintenances/create", ticket.toString(), "file_name", path.getPath()).contains("\"ticketId\":1001"));
		AppSetting.setStringSharedPref(app, "Id", "1");
		AppSetting.setStringSharedPref(app, "IS_SUBSCRIBE", "0");
	}

	/**
	 * Kept across openFirstTicket calls, so a second call reuses the same Home instance.
	 */
	HomeActivity home;
	/**
	 * The last detail start, kept so the test can hand its result back to Home.
	 */
	Intent detailIntent;
	/**
	 * The adapter seen last. It is null on the first call.
	 */
	android.widget.ListAdapter shown;

	/** Opens Home (once), waits for its list and taps the first row, as the user does. */
	Activity openFirstTicket() {
		if (home == null) {
			home = open(HomeActivity.class);
		}
		ListView list = home.findViewById(R.id.listViewTicketList);
		// The wait needs an adapter object different from the last one with exactly one row, so
		// after a reload Home must set a new adapter.
		waitFor(() -> list.getAdapter() != null && list.getAdapter() != shown && list.getAdapter().getCount() == 1);
		shown = list.getAdapter();
		// Clicking the row's view starts the detail screen as a user tap would.
		shown.getView(0, null, list).performClick();
		detailIntent = nextStarted();
		assertEquals(TicketDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
		return open(detailIntent);
	}

	/**
	 * Reads user 1's history from the server and returns its first ticket.
	 */
	static JSONObject serverTicket() throws Exception {
		return new JSONObject(HttpConnection.getData(BASE + "/maintenances/history", "{\"id\":\"1\",\"lang_flag\":\"en\"}", null))
				.getJSONArray("maintenanceList").getJSONObject(0);
	}

	/**
	 * String.valueOf turns a null message into "null", so a dialog without a message just fails
	 * the match instead of throwing.
	 */
	AlertDialog dialogSaying(String message) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void saveSendsChangedStatusAndCostThenClosesTest() throws Exception {
		userWithTicket(app, "1", new byte[] {1, 2, 3}, "tap.png");
		Activity detail = openFirstTicket();
		assertEquals("1001", ((TextView) detail.findViewById(R.id.ticket_id_edit)).getText().toString());
		assertEquals("Kitchen", ((TextView) detail.findViewById(R.id.ticket_area_edit)).getText().toString());
		assertEquals("North Wing", ((TextView) detail.findViewById(R.id.ticket_location_edit)).getText().toString());
		assertEquals("150", ((TextView) detail.findViewById(R.id.ticket_cost_edit)).getText().toString());
		Spinner status = detail.findViewById(R.id.spinner_status);
		assertEquals("New", status.getSelectedItem());

		// Position 2 is "Completed", the value read back after reopening. Position 0 is "New".
		status.setSelection(2);
		type(detail, R.id.ticket_cost_edit, "175.50");
		tap(detail, R.id.save_button);
		AlertDialog done = dialogSaying("Ticket updated");
		JSONObject onServer = serverTicket();
		// The server stores the spinner position as nActiveStatus, and the cost keeps its trailing
		// zero because it is sent as text.
		assertEquals(2, onServer.getInt("nActiveStatus"));
		assertEquals("175.50", onServer.getString("cost"));
		ServiceVo stored = new MaintenanceListDao(app).getTicketList("1", "0").get(0);
		assertEquals(2, stored.getStatus());
		assertEquals("175.50", stored.getCost());

		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Confirming the dialog finishes the screen with RESULT_OK.
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// Home reloads; the stored cost (TEXT) still equals what was typed, so an unchanged save says so
		shadowOf(home).receiveResult(detailIntent, Activity.RESULT_OK, null);
		detail = openFirstTicket();
		assertEquals("Completed", ((Spinner) detail.findViewById(R.id.spinner_status)).getSelectedItem());
		tap(detail, R.id.save_button);
		dialogSaying(app.getString(R.string.nochanges_msg));
		assertNoErrorLogged();
	}

	/**
	 * Fails only on ERROR-level entries that carry a throwable; plain error messages pass.
	 */
	static void assertNoErrorLogged() {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.tag + ": " + item.msg, item.type >= Log.ERROR && item.throwable != null);
		}
	}

	@Test
	public void unchangedSaysSoAndRejectedGoesHomeTest() throws Exception {
		userWithTicket(app, "1", new byte[] {1}, "a.png");
		Activity detail = openFirstTicket();
		tap(detail, R.id.save_button);
		dialogSaying(app.getString(R.string.nochanges_msg));
		// An unchanged save sends nothing, so the server's status stays 0.
		assertEquals(0, serverTicket().getInt("nActiveStatus"));

		// server unreachable: its message, code 0 only dismisses
		((Spinner) detail.findViewById(R.id.spinner_status)).setSelection(1);
		// The closed-port trick makes the save's request fail to connect.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		tap(detail, R.id.save_button);
		dialogSaying(AppConstant.UNABLE_TO_CONNECT_SERVER).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(detail.isFinishing());
		// The proxy is pointed back at the server before the next save.
		server.useAsProxy();

		// the server refuses (status -1) a change for a user it does not know: code 8 -> redirectToHome
		AppSetting.setStringSharedPref(app, "Id", "7");
		((Spinner) detail.findViewById(R.id.spinner_status)).setSelection(3);
		tap(detail, R.id.save_button);
		dialogSaying("Unknown user").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(detail.isFinishing());
		// Result code 200 makes Home start the login screen, and the refused change leaves the
		// server's status at 0.
		assertEquals(200, shadowOf(detail).getResultCode());
		shadowOf(home).receiveResult(detailIntent, 200, null);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(0, serverTicket().getInt("nActiveStatus"));
	}

	@Test
	public void unchangedTicketWithoutCostSaysSoTest() {
		// An unset cost shows as empty text and counts as unchanged, so saving reports no changes.
		ServiceVo ticket = new ServiceVo();	// no cost set
		ticket.setMaintenanceId("1");
		ticket.setTicketId("1001");
		Activity detail = open(new Intent(app, TicketDetailActivity.class).putExtra("ServiceVo", ticket));
		assertEquals("", ((TextView) detail.findViewById(R.id.ticket_cost_edit)).getText().toString());
		tap(detail, R.id.save_button);
		dialogSaying(app.getString(R.string.nochanges_msg));
	}

	/** Opens the ticket's attachment from its detail screen. */
	AttachmentActivity openAttachment() {
		Activity detail = openFirstTicket();
		tap(detail, R.id.attachment_button);
		Intent intent = nextStarted();
		assertEquals(BASE + "/files/1/" + (intent.getStringExtra("AssetsType").equals("1") ? "tap.png" : "clip.mp4"), intent.getStringExtra("FILE_URL"));
		return (AttachmentActivity) open(intent);
	}

	@Test
	public void attachedPhotoIsLoadedFromTheServerTest() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 6×4 PNG, so a width of 6 shows the bitmap was decoded from the uploaded image.
		ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		userWithTicket(app, "1", png.toByteArray(), "tap.png");
		AttachmentActivity attachment = openAttachment();
		ImageView image = attachment.findViewById(R.id.image);
		// The wait also needs the latest dialog, the loading dialog, to be closed.
		waitFor(() -> image.getDrawable() != null && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(6, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals(View.GONE, attachment.findViewById(R.id.video_container).getVisibility());
		assertNoErrorLogged();
	}

	@Test
	public void attachedVideoPlaysWhenPreparedTest() throws Exception {
		// The four bytes are never decoded: ShadowVideoView only records the URI and the playback
		// state.
		userWithTicket(app, "2", new byte[] {0, 0, 0, 24}, "clip.mp4");
		AttachmentActivity attachment = openAttachment();
		VideoView video = attachment.findViewById(R.id.player);
		assertEquals(View.VISIBLE, attachment.findViewById(R.id.video_container).getVisibility());
		ShadowVideoView player = shadowOf(video);
		assertEquals(BASE + "/files/1/clip.mp4", player.getVideoURIString());
		// The prepared callback is called by hand. The screen must then start playback and close
		// its dialog.
		player.getOnPreparedListener().onPrepared(null);
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNoErrorLogged();
	}
}
