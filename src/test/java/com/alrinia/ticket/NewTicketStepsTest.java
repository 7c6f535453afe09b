/*
 * Drives the three screens of a new service ticket one at a time, with TicketHost's helpers
 * tapping views, waiting for dialogs and collecting the intents each screen starts. Step 1 is
 * checked for the single file it keeps. Step 2 is checked for the lists it syncs into SQLite, its
 * fallback to stored rows and its required fields. Step 3 is checked for the priority it passes
 * on. Shared preferences and SQLite rows are set before a screen opens, since the screen reads
 * them when it starts.
 */
package com.alrinia.ticket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.alrinia.R;
import com.alrinia.core.Constant;
import com.alrinia.dao.AreaDao;
import com.alrinia.dao.LocationDao;
import com.alrinia.dao.WorkTypeDao;
import com.alrinia.view.ConfirmationActivity;
import com.alrinia.view.CreateServiceTicketStep1Activity;
import com.alrinia.view.CreateServiceTicketStep2Activity;
import com.alrinia.view.CreateServiceTicketStep3Activity;
import com.alrinia.vo.LocationsListDataVo;
import com.torvivel.framework.util.AppSetting;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Each step's own rules: step 1's file, step 2's sync, fallback and required fields, step 3's priorities. */
public class NewTicketStepsTest extends TicketHost {

	/**
	 * Next with no file shows the selection error. After that the latest capture or pick wins: a
	 * video replaces a camera photo and deletes it, a camera OK with nothing written keeps the
	 * video, and a gallery image replaces the video while the picked file stays.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)	// a photo that cannot be decoded decodes to null, as on a device
	public void step1NeedsOneFileFromCameraVideoOrGalleryTest() throws Exception {
		CreateServiceTicketStep1Activity step1 = open(CreateServiceTicketStep1Activity.class);
		tap(step1, R.id.button_create_service_ticket_step1_next);
		dialog(app.getString(R.string.text_service_ticket_step_1_picture_selection_error));
		// The error must block the move, so nothing is started.
		assertNull(shadowOf(step1).getNextStartedActivity());

		// a photo, then a video: the video replaces it and deletes the camera's photo
		tap(step1, R.id.button_create_service_ticket_step1_image);
		// startedBy waits for and takes the next intent started for a result, so later calls see
		// only newer ones.
		Intent camera = startedBy(step1);
		File photo = cameraWrites(camera);
		// No data intent comes back, so the app must find the photo at the output Uri it chose
		// itself.
		shadowOf(step1).receiveResult(camera, Activity.RESULT_OK, null);
		tap(step1, R.id.button_create_service_ticket_step1_video);
		Intent recorder = startedBy(step1);
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.getAction());
		File clip = new File(app.getCacheDir(), "clip.mp4");
		// These are arbitrary bytes; they only have to come out unchanged in the app's copy.
		Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 13, 10, -1});
		shadowOf(step1).receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		assertFalse(photo.exists());
		tap(step1, R.id.button_create_service_ticket_step1_next);
		Intent toStep2 = startedBy(step1);
		// AssetsType 2 goes with the video here, and 1 goes with the image further down.
		assertEquals(2, toStep2.getIntExtra("AssetsType", 0));
		String video = toStep2.getStringExtra("SelectedFilePath");
		assertTrue(video, video.startsWith(Constant.MEDIA_DIRECTORY_PATH + "Video" + File.separator + "VID_"));
		assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(video).toPath()));

		// the camera answers OK but wrote no photo: the video stays the file
		tap(step1, R.id.button_create_service_ticket_step1_image);
		// This time nothing is written to the output Uri before the OK arrives.
		shadowOf(step1).receiveResult(startedBy(step1), Activity.RESULT_OK, null);
		tap(step1, R.id.button_create_service_ticket_step1_next);
		toStep2 = startedBy(step1);
		assertEquals(2, toStep2.getIntExtra("AssetsType", 0));
		assertEquals(video, toStep2.getStringExtra("SelectedFilePath"));
		assertTrue(new File(video).exists());

		// a gallery pick becomes the image; the user's own file stays
		tap(step1, R.id.button_create_service_ticket_step1_gallery);
		Intent gallery = startedBy(step1);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
		File picked = jpeg(new File(app.getCacheDir(), "gallery.jpg").getPath());
		shadowOf(step1).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		tap(step1, R.id.button_create_service_ticket_step1_next);
		toStep2 = startedBy(step1);
		assertEquals(1, toStep2.getIntExtra("AssetsType", 0));
		// Unlike the recorded clip, the gallery file is passed on by its own path.
		assertEquals(picked.getPath(), toStep2.getStringExtra("SelectedFilePath"));
		assertTrue(picked.exists());
		assertNoErrorLogged();
	}

	/**
	 * Three stored locations meet the sync: one active, one inactive (status 0) and one deleted
	 * (deleted 1). Then an empty submit must set all three field errors, and a filled submit must
	 * pass everything on to step 3.
	 */
	@Test
	public void step2SyncsModifiedRowsAndRequiresAddressDescriptionCostTest() throws Exception {
		locationOff();
		LocationDao locations = new LocationDao(app);
		locations.insertLocationData(list(row("3", "Old annex", "1", "0", "3"), row("7", "Closed wing", "0", "0", "1"), row("8", "Gone", "1", "1", "2")));
		// The sync asks only for changes after this time. The time strings share one fixed-width
		// layout, so the string comparison below shows that Sync_date moved forward.
		AppSetting.setStringSharedPref(app, "Sync_date", "2024-03-01 00:00:00");
		Activity step2 = open(step2Intent());
		Spinner workTypes = step2.findViewById(R.id.spr_work_type);
		// The lists fill after the screen opens, so reading them waits until the work-type spinner
		// has an adapter.
		waitFor(() -> workTypes.getAdapter() != null);
		// new locations would come only as new data: after 2024-03-01 only Annex changed, as modified data
		assertEquals("[Annex]", names(step2, R.id.spr_location));
		// No areas or work types were stored beforehand, so both lists come wholly from the sync.
		assertEquals("[Kitchen, Bathroom, Lobby]", names(step2, R.id.spr_area));
		assertEquals("[Plumbing, Electrical, Cleaning]", names(step2, R.id.spr_work_type));
		assertTrue(AppSetting.getStringSharedPref(app, "Sync_date", "").compareTo("2024-03-01 00:00:00") > 0);

		tap(step2, R.id.tv_submit);
		assertEquals(app.getString(R.string.MSG_EMPTY_ADDRESS), error(step2, R.id.edt_address));
		assertEquals(app.getString(R.string.MSG_EMPTY_DESCRIPTION), error(step2, R.id.edt_description));
		assertEquals(app.getString(R.string.MSG_EMPTY_COST), error(step2, R.id.edt_cost));
		assertNull(shadowOf(step2).getNextStartedActivity());
		type(step2, R.id.edt_address, "5 Oak Rd");
		type(step2, R.id.edt_description, "Broken light");
		type(step2, R.id.edt_cost, "12");
		tap(step2, R.id.tv_submit);
		Intent toStep3 = startedBy(step2);
		// Location 3, stored as Old annex, now carries the name Annex, so the row was updated in
		// place. Area 1 is Kitchen, the first in its list. The asset type and path from step 1
		// pass through unchanged.
		assertEquals("3|Annex|1|Kitchen|5 Oak Rd|Broken light|12|Plumbing|2|/m/VID_1.mp4", String.join("|", toStep3.getStringExtra("Location"),
				toStep3.getStringExtra("Location_val"), toStep3.getStringExtra("Area"), toStep3.getStringExtra("Area_val"),
				toStep3.getStringExtra("Address"), toStep3.getStringExtra("Description"), toStep3.getStringExtra("Cost"),
				toStep3.getStringExtra("WorkType"), String.valueOf(toStep3.getIntExtra("AssetsType", 0)), toStep3.getStringExtra("SelectedFilePath")));
		assertEquals("Kitchen", AppSetting.getStringSharedPref(app, "Area", ""));
		assertNoErrorLogged();
	}

	/**
	 * stopServer points the HTTP proxy at the closed port, so step 2's requests are refused and
	 * its lists must come from the rows stored first.
	 */
	@Test
	public void step2FallsBackToSqliteWhenServerIsDownTest() throws Exception {
		locationOff();
		new LocationDao(app).insertLocationData(list(row("5", "Garage", "1", "0", "1")));
		new AreaDao(app).insertAreaData(list(row("6", "Roof", "1", "0", "1")));
		// Work-type rows have no status or deleted value and still show.
		new WorkTypeDao(app).insertWorkTypeData(list(row("9", "Painting", null, null, "1")));
		stopServer();
		Activity step2 = open(step2Intent());
		dialog(app.getString(R.string.error_server_connection_failse));
		assertEquals("[Garage]", names(step2, R.id.spr_location));
		assertEquals("[Roof]", names(step2, R.id.spr_area));
		assertEquals("[Painting]", names(step2, R.id.spr_work_type));
	}

	@Test
	public void step3SendsTheChosenPriorityOrGoesBackTest() {
		int[] layouts = {R.id.layout_p1, R.id.layout_p2, R.id.layout_p3, R.id.layout_p4, R.id.layout_p5, R.id.layout_p6};
		int[] priorities = {R.string.PRIORITY_1, R.string.PRIORITY_2, R.string.PRIORITY_3, R.string.PRIORITY_4, R.string.PRIORITY_5, R.string.PRIORITY_6};
		Intent fromStep2 = new Intent(app, CreateServiceTicketStep3Activity.class).putExtra("Address", "5 Oak Rd").putExtra("Area", "1")
				.putExtra("Area_val", "Kitchen").putExtra("Location", "3").putExtra("Location_val", "Annex").putExtra("Description", "Broken light")
				.putExtra("AssetsType", 2).putExtra("SelectedFilePath", "/m/VID_1.mp4").putExtra("WorkType", "Plumbing").putExtra("Cost", "12");
		CreateServiceTicketStep3Activity step3 = (CreateServiceTicketStep3Activity) open(fromStep2);
		// Before any priority layout is chosen, this view sends "911" as PREF_PRIORITY.
		tap(step3, 2131296315);
		assertEquals("911", startedBy(step3).getStringExtra("PREF_PRIORITY"));
		// Going from the sixth layout back to the first checks that each tap replaces the previous
		// choice.
		for (int i = 5; i >= 0; i--) {
			tap(step3, layouts[i]);
			tap(step3, 2131296315);
			Intent toConfirm = startedBy(step3);
			assertEquals(app.getString(priorities[i]), toConfirm.getStringExtra("PREF_PRIORITY"));
			assertEquals(ConfirmationActivity.class.getName(), toConfirm.getComponent().getClassName());
			for (String key : new String[] {"Address", "Area", "Area_val", "Location", "Location_val", "Description", "SelectedFilePath", "WorkType", "Cost"}) {
				assertEquals(key, fromStep2.getStringExtra(key), toConfirm.getStringExtra(key));
			}
			assertEquals(2, toConfirm.getIntExtra("AssetsType", 0));
		}
		// The other view finishes step 3, and the caller gets RESULT_CANCELED.
		tap(step3, 2131296314);
		assertTrue(step3.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(step3).getResultCode());
	}

	/**
	 * Holds only what step 1 sends; both values reappear unchanged in the intent to step 3.
	 */
	private Intent step2Intent() {
		return new Intent(app, CreateServiceTicketStep2Activity.class).putExtra("AssetsType", 2).putExtra("SelectedFilePath", "/m/VID_1.mp4");
	}

	/**
	 * One builder serves locations, areas and work types, since all three DAOs take these rows.
	 */
	static LocationsListDataVo row(String id, String name, String status, String deleted, String sortOrder) {
		LocationsListDataVo row = new LocationsListDataVo();
		row.setId(id);
		row.setName(name);
		row.setStatus(status);
		row.setDeleted(deleted);
		row.setSortOrderNo(sortOrder);
		return row;
	}

	/**
	 * Returns a fresh ArrayList, since the DAOs take ArrayList and Arrays.asList gives a
	 * fixed-size list.
	 */
	static ArrayList<LocationsListDataVo> list(LocationsListDataVo... rows) {
		return new ArrayList<>(Arrays.asList(rows));
	}

	/**
	 * Returns the adapter's items in order, or "[]" while no adapter is set.
	 */
	private static String names(Activity screen, int spinner) {
		Spinner view = screen.findViewById(spinner);
		ArrayList<Object> names = new ArrayList<>();
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
			names.add(view.getAdapter().getItem(i));
		}
		return names.toString();
	}

	/**
	 * String.valueOf turns a missing error into "null".
	 */
	private static String error(Activity screen, int field) {
		return String.valueOf(((EditText) screen.findViewById(field)).getError());
	}
}
