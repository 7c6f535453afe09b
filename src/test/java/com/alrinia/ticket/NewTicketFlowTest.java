/*
 * One test follows a ticket from HomeActivity through Steps 1 to 3 and ConfirmationActivity. Each
 * next screen is opened from the intent the previous one started, then the results are handed back
 * up the chain to Home. A fixed last known location and GeocodingService, installed through the
 * Config shadows, supply the address Step 2 fills in. After submit, the test checks the SQLite
 * row, the server's history and the uploaded photo's bytes.
 */
package com.alrinia.ticket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alrinia.R;
import com.alrinia.view.ConfirmationActivity;
import com.alrinia.view.CreateServiceTicketStep1Activity;
import com.alrinia.view.CreateServiceTicketStep2Activity;
import com.alrinia.view.CreateServiceTicketStep3Activity;
import com.alrinia.view.HomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Jobs 6, 7, 8, 9 and 14 joined as the app joins them: Home, three steps, confirmation, back to Home. */
@Config(shadows = GeocodingService.class)
public class NewTicketFlowTest extends TicketHost {

	@Test
	public void photoTicketFromHomeReachesServerAndSqliteTest() throws Exception {
		loggedIn();
		// Step 2 reads the device's location to fill the address, and this needs the location
		// permissions.
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
		LocationManager locations = app.getSystemService(LocationManager.class);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(51.5);
		here.setLongitude(-0.12);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		Address found = new Address(Locale.UK);
		found.setAddressLine(0, "10 Downing St");
		found.setAddressLine(1, "London");
		// A static field, so every Geocoder the app creates returns this one address. Its two
		// lines appear joined with ", " in Step 2.
		GeocodingService.found = Arrays.asList(found);

		HomeActivity home = open(HomeActivity.class);
		tap(home, R.id.buttonCreateTicket);
		Intent toStep1 = startedBy(home);
		CreateServiceTicketStep1Activity step1 = (CreateServiceTicketStep1Activity) open(toStep1);

		// job 6: the camera writes its photo where the app asked
		tap(step1, R.id.button_create_service_ticket_step1_image);
		Intent camera = startedBy(step1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// cameraWrites gives the file the camera intent targets, which Step 1 then passes on as
		// SelectedFilePath.
		File photo = cameraWrites(camera);
		shadowOf(step1).receiveResult(camera, Activity.RESULT_OK, null);
		tap(step1, R.id.button_create_service_ticket_step1_next);
		Intent toStep2 = startedBy(step1);
		assertEquals(1, toStep2.getIntExtra("AssetsType", 0));
		assertEquals(photo.getPath(), toStep2.getStringExtra("SelectedFilePath"));
		// The photo's bytes are read now so they can be compared with what the server serves back
		// after upload.
		byte[] photoBytes = Files.readAllBytes(photo.toPath());

		// jobs 7 and 14: synced spinners, the address from the device's location
		CreateServiceTicketStep2Activity step2 = (CreateServiceTicketStep2Activity) open(toStep2);
		Spinner workTypes = step2.findViewById(R.id.spr_work_type);
		// The spinners are filled only after the sync, so selections wait for the work-type
		// adapter.
		waitFor(() -> workTypes.getAdapter() != null);
		assertEquals("10 Downing St, London", ((EditText) step2.findViewById(R.id.edt_address)).getText().toString());
		((Spinner) step2.findViewById(R.id.spr_location)).setSelection(1);
		((Spinner) step2.findViewById(R.id.spr_area)).setSelection(2);
		// Location position 1, area position 2 and work type position 1 give North Wing, Lobby and
		// Electrical, as the confirmation screen shows.
		workTypes.setSelection(1);
		type(step2, R.id.edt_description, "Leaking tap");
		type(step2, R.id.edt_cost, "40");
		tap(step2, R.id.tv_submit);
		Intent toStep3 = startedBy(step2);

		// job 8: priority, then the confirmation screen
		CreateServiceTicketStep3Activity step3 = (CreateServiceTicketStep3Activity) open(toStep3);
		tap(step3, R.id.layout_p2);
		tap(step3, 2131296315);
		Intent toConfirm = startedBy(step3);
		// The priority chosen in Step 3 reaches the confirmation screen as its text, not an index.
		assertEquals("Urgent", toConfirm.getStringExtra("PREF_PRIORITY"));

		// job 9: the ticket shown, submitted, stored
		ConfirmationActivity confirm = (ConfirmationActivity) open(toConfirm);
		// Joining the fields with | lets one assertion show every value in order.
		assertEquals("North Wing|Lobby|Electrical|40|Urgent|10 Downing St, London|Leaking tap", String.join("|",
				text(confirm, R.id.location_edit_text), text(confirm, R.id.area_edittext), text(confirm, R.id.work_type_view),
				text(confirm, R.id.cost_edit_text), text(confirm, R.id.urgency_level_edit_text), text(confirm, R.id.address_edit),
				text(confirm, R.id.description_edit_text)));
		tap(confirm, R.id.submit);
		// Submitting runs asynchronously, and the screen finishing marks the end of the upload.
		waitFor(confirm::isFinishing);
		// After a successful submit the row holds the server's ids (maintenance 1, ticket 1001)
		// with bIsPending 0.
		assertEquals("1|1001|1|0|Lobby|North Wing|Urgent|Electrical|40|" + photo.getPath() + "\n",
				rows("SELECT nMaintenanceId, nTicketId, nStatus, bIsPending, sArea, sLocation, sUrgencyLevel, sWorkType, nCost, sFileName FROM SerMonkey_MaintenanceList"));
		String history = post("/maintenances/history", "{\"id\":\"1\",\"lang_flag\":\"en\"}");
		assertTrue(history, history.contains("\"sDescription\":\"Leaking tap\"") && history.contains("\"sArea\":\"Lobby\"")
				&& history.contains("\"location\":\"North Wing\"") && history.contains("\"sUrgencyLevel\":\"Urgent\""));
		// Pulls the sFileName URL out of the history JSON, so the fetched bytes can prove the
		// photo was uploaded unchanged.
		String url = history.replaceAll(".*\"sFileName\":\"([^\"]*)\".*", "$1");
		assertArrayEquals(photoBytes, fetch(url));

		// the results go back down the steps to Home, which thanks and refreshes
		handBack(step3, toConfirm, confirm);
		// Each handBack passes a finished screen's result to the one that opened it, working from
		// the confirmation back to Home.
		handBack(step2, toStep3, step3);
		handBack(step1, toStep2, step2);
		handBack(home, toStep1, step1);
		// Step 1 ends with result code 111, which Home receives.
		assertEquals(111, shadowOf(step1).getResultCode());
		// Home's thank-you message combines two string resources with the ticket number and the
		// area name.
		tapOk(app.getString(R.string.msg_thank_you_be) + " 1001 " + app.getString(R.string.msg_ticket_for) + " Lobby");
		ListView list = home.findViewById(R.id.listViewTicketList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The geocoder was asked about the location the device reported.
		assertEquals(51.5, GeocodingService.latitude, 0);
		assertNoErrorLogged();
	}

	/**
	 * The confirmation screen's fields are EditTexts, so this cast differs from the TextView reads
	 * elsewhere.
	 */
	private static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}
}
