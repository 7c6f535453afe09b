package com.alrinia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Service;
import android.content.Intent;

import com.alrinia.R;
import com.alrinia.core.UploadService;
import com.alrinia.dao.AreaDao;
import com.alrinia.dao.LocationDao;
import com.alrinia.dao.MaintenanceListDao;
import com.alrinia.view.ConfirmationActivity;
import com.alrinia.view.HomeActivity;
import com.alrinia.vo.LocationsListDataVo;
import com.alrinia.vo.MaintenanceVo;
import com.alrinia.vo.ServiceVo;
import com.torvivel.framework.util.AppSetting;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class UploadServiceTest extends HomeHost {

	/** Saves a ticket as ConfirmationActivity does when the server cannot be reached. */
	void pending(String description) throws Exception {
		ArrayList<LocationsListDataVo> synced = new ArrayList<>();	// the area and location as Step 2 syncs them
		for (String name : new String[] {"Kitchen", "Annex"}) {
			LocationsListDataVo row = new LocationsListDataVo();
			row.setId(name.equals("Kitchen") ? "1" : "3");
			row.setName(name);
			row.setStatus("1");
			row.setDeleted("0");
			row.setSortOrderNo("1");
			synced.add(row);
		}
		new AreaDao(app).insertAreaData(new ArrayList<>(synced.subList(0, 1)));
		new LocationDao(app).insertLocationData(new ArrayList<>(synced.subList(1, 2)));
		File photo = new File(app.getFilesDir(), description + ".jpg");
		Files.write(photo.toPath(), new byte[] {1, 2, 3});
		Intent intent = new Intent(app, ConfirmationActivity.class).putExtra("SelectedFilePath", photo.getPath())
				.putExtra("Description", description).putExtra("Area_val", "Kitchen").putExtra("Location_val", "Annex")
				.putExtra("Address", "1 Road").putExtra("AssetsType", 1).putExtra("WorkType", "Plumbing").putExtra("Cost", "9")
				.putExtra("PREF_PRIORITY", "High");
		((ConfirmationActivity) open(intent)).insertMaintenanceDataIntoDb();
	}

	/** Runs the service the app started until it stops itself. */
	void run(Intent intent) {
		Service service = Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1).get();
		waitFor(() -> Shadows.shadowOf(service).getStopSelfId() == 1);	// IntentService's own stop, once onHandleIntent returns
	}

	@Test
	public void uploadsPendingTicketsTest() throws Exception {
		String id = user("up@x.com", 0);
		HomeActivity home = home("up@x.com");
		ok(R.string.msg_no_pending_tickets);
		pending("first");
		pending("second");
		tap(home, R.id.imageViewHome);	// the refresh starts the upload service again
		loaded(home);
		run(upload);
		JSONArray sent = post("/maintenances/history", "{id:'" + id + "'}").getJSONArray("maintenanceList");
		assertEquals(2, sent.length());
		assertEquals("first", sent.getJSONObject(0).getString("sDescription"));
		assertEquals("Annex", sent.getJSONObject(0).getString("location"));	// names sent as the server's ids
		assertEquals("Kitchen", sent.getJSONObject(1).getString("sArea"));
		MaintenanceListDao dao = new MaintenanceListDao(app);
		assertNull(dao.getFirstRecord());	// nothing pending
		ArrayList<ServiceVo> rows = dao.getTicketList(id, "0");
		assertEquals("1", rows.get(0).getMaintenanceId());
		assertEquals("1002", rows.get(1).getTicketId());
		// the login, the list and both uploads went over https
		assertEquals(1, server.requests("https://ticketservice.example/user/login"));
		assertEquals(2, server.requests("https://ticketservice.example/maintenances/history"));
		assertEquals(2, server.requests("https://ticketservice.example/maintenances/create"));
	}

	@Test
	public void uploadRepliesTest() throws Exception {
		// status -1 (the server does not know the user): every row of that user is dropped
		AppSetting.setStringSharedPref(app, "Id", "77");
		pending("lost");
		run(new Intent(app, UploadService.class));
		assertEquals(0, new MaintenanceListDao(app).getTicketList("77", "0").size());
		// status 2, a failing status, one that is no number, no answer (404): the run ends after one
		// request and the ticket stays pending
		pending("kept");
		String create = "https://ticketservice.example/maintenances/create";
		for (String reply : new String[] {"{status:'2',message:'later'}", "{status:'0',message:'error'}", "{status:'busy'}", null}) {
			server.answer("/maintenances/create", reply);
			int sent = server.requests(create);
			run(new Intent(app, UploadService.class));
			assertEquals(reply, sent + 1, server.requests(create));
			MaintenanceVo kept = new MaintenanceListDao(app).getFirstRecord();
			assertEquals("kept", kept.getDescription());
		}
	}
}
