/*
 * Drives the home screen through the HomeHost helpers: users and their tickets are created on the
 * test server, login goes through LoginActivity, and the checks cover the ticket list, the
 * free-limit and expiry dialogs, and which screen each tap starts. HomeHost.loaded waits for the
 * upload service to start, which is the home screen's last loading step, before the list is read.
 * Shared preferences set between steps decide which dialog Home shows, so each test sets them
 * before opening or tapping.
 */
package com.alrinia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrinia.R;
import com.alrinia.core.UploadService;
import com.alrinia.dao.MaintenanceListDao;
import com.alrinia.view.CreateServiceTicketStep1Activity;
import com.alrinia.view.HomeActivity;
import com.alrinia.view.LoginActivity;
import com.alrinia.view.SubscriptionActivty;
import com.alrinia.view.TicketDetailActivity;
import com.alrinia.vo.ServiceVo;
import com.torvivel.framework.util.AppSetting;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Shadows;

public class HomeListTest extends HomeHost {

	@Test
	public void ticketListTest() throws Exception {
		// HomeHost.user creates two tickets numbered 1 and 2, and the second has the later
		// reported_on, so it should lead the list.
		String id = user("free@x.com", 2);
		HomeActivity home = home("free@x.com");
		// upload holds the service intent that HomeHost.loaded captured while waiting.
		assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
		// Reads the local database rather than the adapter, so this proves the fetched list was
		// also stored.
		assertEquals(2, new MaintenanceListDao(app).getTicketList(id, "0").size());
		ListView list = home.findViewById(R.id.listViewTicketList);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2", ((ServiceVo) list.getAdapter().getItem(0)).getMaintenanceId());	// newest first
		View row = list.getAdapter().getView(0, null, list);
		// The row shows the server's ticket number, not the maintenance id, and the reported time
		// cut to its day.
		assertEquals("1002", ((TextView) row.findViewById(R.id.row_ticket_id)).getText().toString());
		assertEquals("2026-01-02", ((TextView) row.findViewById(R.id.row_date)).getText().toString());
		// The row view comes from the adapter itself, so this checks the adapter wires its click
		// to the detail screen.
		row.performClick();
		assertStarted(TicketDetailActivity.class);
		// a free user with two tickets: refresh asks to subscribe
		tap(home, R.id.imageViewHome);
		ok(R.string.msg_free_version_expired);
		assertStarted(SubscriptionActivty.class);
		tap(home, R.id.imageViewNotification);
		ok(R.string.msg_logout_alert_message);
		assertStarted(LoginActivity.class);
		// The default passed is true, so reading false proves logout wrote the flag.
		assertFalse(AppSetting.getBooleanSharedPref(app, "SuccessLogin", true));
	}

	@Test
	public void unknownUserIsLoggedOutTest() {
		// Id 99 was never registered, and Sync_date is given a value so that its reset to an empty
		// string can be seen afterwards.
		AppSetting.setStringSharedPref(app, "Id", "99");
		AppSetting.setStringSharedPref(app, "Sync_date", "2026-01-01 00:00:00");
		open(HomeActivity.class);
		// The server's own message text is shown, not a string resource, so the String overload of
		// dialog is used.
		dialog("Unknown user").getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		assertStarted(LoginActivity.class);
		assertEquals("", AppSetting.getStringSharedPref(app, "Sync_date", null));
	}

	@Test
	public void freeLimitAndSubscriptionEndTest() throws Exception {
		// Three tickets pass the free limit, so the dialog appears as soon as Home loads.
		user("three@x.com", 3);
		HomeActivity home = home("three@x.com");
		ok(R.string.msg_free_version_expired);
		tap(home, R.id.buttonCreateTicket);
		dialog(R.string.msg_free_version_expired);
		// Runs everything queued on the main looper, so that a start the tap might have scheduled
		// would have happened before the null check.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());
		// subscribed, but the subscription ended yesterday
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		AppSetting.setStringSharedPref(app, "IS_SUBSCRIBE", "1");
		// One day earlier than now: 86400000 ms is 24 hours.
		AppSetting.setStringSharedPref(app, "PREF_SUBSCRIPTION_END", day.format(new Date(System.currentTimeMillis() - 86400000L)));
		home = loaded(open(HomeActivity.class));
		assertStarted(SubscriptionActivty.class);	// the billing check found no subscription in the store
		tap(home, R.id.buttonCreateTicket);
		ok(R.string.msg_subscription_expired);
		assertStarted(SubscriptionActivty.class);
		// it ends today: still allowed
		AppSetting.setStringSharedPref(app, "PREF_SUBSCRIPTION_END", day.format(new Date()));
		// With the end day equal to today the create button is allowed through, so the end date
		// counts as still valid.
		tap(home, R.id.buttonCreateTicket);
		assertStarted(CreateServiceTicketStep1Activity.class);
	}
}
