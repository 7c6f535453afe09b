/*
 * Opens ConfirmationActivity with the extras Step 3 passes (fromStep3) and submits in two failing
 * cases: the server stopped, and a stored user id the server does not know. Each test checks the
 * dialog shown, what SerMonkey_MaintenanceList holds afterwards, and how the screen leaves once
 * the dialog is confirmed.
 */
package com.alrinia.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrinia.R;
import com.alrinia.view.ConfirmationActivity;
import com.alrinia.view.LoginActivity;
import com.torvivel.framework.util.AppSetting;

import java.io.File;

import org.junit.Test;

/** Job 9's other answers: no server (kept as pending), and a user the server does not know. */
public class ConfirmationTest extends TicketHost {

	/**
	 * Area and location travel both as ids (1, 3) and as names. The photo path comes from the
	 * caller.
	 */
	private Intent fromStep3(File file) {
		return new Intent(app, ConfirmationActivity.class).putExtra("SelectedFilePath", file.getPath()).putExtra("Address", "5 Oak Rd")
				.putExtra("Area", "1").putExtra("Area_val", "Kitchen").putExtra("Location", "3").putExtra("Location_val", "Annex")
				.putExtra("Description", "Broken light").putExtra("AssetsType", 1).putExtra("WorkType", "Plumbing").putExtra("Cost", "12")
				.putExtra("PREF_PRIORITY", "High");
	}

	@Test
	public void unreachableServerKeepsTicketAsPendingTest() throws Exception {
		loggedIn();
		File photo = jpeg(new File(app.getCacheDir(), "p.jpg").getPath());
		ConfirmationActivity confirm = (ConfirmationActivity) open(fromStep3(photo));
		// The server is stopped only after the screen opens, so only the submit request fails.
		stopServer();
		tap(confirm, R.id.submit);
		dialog(app.getString(R.string.service_unavailable));
		// The ticket is kept with maintenance and ticket ids 0 and bIsPending 1. Area and location
		// are stored by their names, not their ids.
		assertEquals("0|1|0|1|Broken light|Kitchen|Annex|High|1|" + photo.getPath() + "|5 Oak Rd|Plumbing|12|0\n",
				rows("SELECT nMaintenanceId, nUserId, nStatus, bIsPending, sDescription, sArea, sLocation, sUrgencyLevel, nAssetType,"
						+ " sFileName, sCapturedAddress, sWorkType, nCost, nTicketId FROM SerMonkey_MaintenanceList"));
		// The creation counter rises even though the ticket only went into local storage.
		assertEquals(1, AppSetting.getIntSharedPref(app, "CREATE_COUNTER", 0));
		tapOk(app.getString(R.string.service_unavailable));
		assertTrue(confirm.isFinishing());
		// The screen finishes with result code 4 for the step that opened it.
		assertEquals(4, shadowOf(confirm).getResultCode());
	}

	@Test
	public void unknownUserIsSentToLoginTest() throws Exception {
		// User id 77 is unknown to the server. SuccessLogin starts as true so that the logout's
		// reset to false can be seen at the end.
		AppSetting.setStringSharedPref(app, "Id", "77");
		AppSetting.setBooleanSharedPref(app, "SuccessLogin", true);
		ConfirmationActivity confirm = (ConfirmationActivity) open(fromStep3(jpeg(new File(app.getCacheDir(), "p.jpg").getPath())));
		tap(confirm, R.id.submit);
		dialog("Unknown user");
		// Unlike the unreachable case, nothing is stored for a user the server rejects.
		assertEquals("", rows("SELECT * FROM SerMonkey_MaintenanceList"));
		tapOk("Unknown user");
		assertEquals(LoginActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		assertTrue(confirm.isFinishing());
		assertEquals(false, AppSetting.getBooleanSharedPref(app, "SuccessLogin", true));
	}
}
