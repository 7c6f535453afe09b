/*
 * Tests the layer under the ticket screens without opening any of them. FileUploader.submitData
 * posts a ticket with or without a file, and the result is read back through the server's history
 * and file download. The three sync DAOs are checked for insert, update and ordered reads, and
 * DataBaseHelper for its where-clause builder. loggedIn registers user 1 first, so the submitted
 * tickets have an owner whose history can be fetched.
 */
package com.alrinia.ticket;

import static com.alrinia.ticket.NewTicketStepsTest.list;
import static com.alrinia.ticket.NewTicketStepsTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alrinia.R;
import com.alrinia.dao.AreaDao;
import com.alrinia.dao.FileUploader;
import com.alrinia.dao.LocationDao;
import com.alrinia.dao.WorkTypeDao;
import com.alrinia.db.DataBaseHelper;
import com.alrinia.vo.LocationsListDataVo;
import com.torvivel.framework.exception.CustomException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

/** The rules the new-ticket jobs rest on: FileUploader's multipart body, the sync DAOs, the where clause. */
public class TicketRulesTest extends TicketHost {

	/**
	 * Every successful submitData call here posts to this create endpoint.
	 */
	private static final String URL = "http://ticketservice.example/maintenances/create";

	/**
	 * Only the description varies, so each ticket can be found in the history by it.
	 */
	private static String json(String description) {
		return "{\"user_id\":\"1\",\"description\":\"" + description + "\",\"area\":\"2\",\"location\":\"1\",\"urgency_level\":\"Low\","
				+ "\"captured_adress\":\"1 Elm St\",\"asset_type\":\"2\",\"reported_on\":\"2025-01-02 03:04:05\",\"work_type\":\"Cleaning\",\"cost\":\"7\"}";
	}

	@Test
	public void fileUploaderSendsWebdataAndFileBytesTest() throws Exception {
		loggedIn();
		File clip = new File(app.getCacheDir(), "VID_9.mp4");
		// Byte i holds i*7 cut to eight bits, so i = 40 gives 280, stored as 24. The CR LF placed
		// at 100 and 101 checks that the body carries the file raw.
		byte[] bytes = new byte[3000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 7);
		}
		bytes[100] = '\r';
		bytes[101] = '\n';
		Files.write(clip.toPath(), bytes);
		// The é checks that the text survives encoding; the two calls get ticket ids 1001 and 1002
		// in turn.
		assertTrue(FileUploader.submitData(URL, json("Dusty hall é"), "file_name", clip.getPath()).contains("\"ticketId\":1001"));
		assertTrue(FileUploader.submitData(URL, json("No file"), "file_name", null).contains("\"ticketId\":1002"));
		String history = post("/maintenances/history", "{\"id\":\"1\"}");
		assertTrue(history, history.contains("\"sDescription\":\"Dusty hall é\"") && history.contains("\"sArea\":\"Bathroom\"")
				&& history.contains("\"location\":\"Main Building\"") && history.contains("\"nAssetType\":2")
				&& history.contains("\"sReportedOn\":\"2025-01-02 03:04:05\"") && history.contains("\"cost\":\"7\""));
		assertTrue(history, history.contains("\"sFileName\":\"http://ticketservice.example/files/1/VID_9.mp4\"")
				&& history.contains("\"sDescription\":\"No file\",") && history.contains("\"sFileName\":\"\""));
		assertArrayEquals(bytes, fetch("http://ticketservice.example/files/1/VID_9.mp4"));
		try {
			// An unknown path must surface as a CustomException carrying the connection-failed
			// message.
			FileUploader.submitData("http://ticketservice.example/nowhere", json("x"), "file_name", null);
			fail();
		} catch (CustomException e) {
			assertEquals(app.getString(R.string.error_server_connection_failse), e.getErrorMessage());
		}
	}

	@Test
	public void syncDaosInsertNewUpdateModifiedAndReadActiveInOrderTest() throws Exception {
		LocationDao locations = new LocationDao(app);
		assertEquals(0, locations.getLocationData().size());
		// Row 4 is stored but has status 0.
		locations.insertLocationData(list(row("1", "Main", "1", "0", "2"), row("2", "Wing", "1", "0", "1"), row("4", "Shut", "0", "0", "0")));
		// Id 1 already exists, so insert keeps Main rather than Main again. Reads skip inactive
		// rows and sort by sort order, giving Wing 1, Main 2, Annex 3.
		locations.insertLocationData(list(row("1", "Main again", "1", "0", "2"), row("3", "Annex", "1", "0", "3")));
		assertEquals("[2 Wing, 1 Main, 3 Annex]", text(locations.getLocationData()));
		// Marking id 1 deleted drops it from the read.
		locations.updateLocationData(row("1", "Main hall", "1", "1", "2"), new String[] {"nId"}, new String[] {"1"});
		// The two-column where clause matches row 4 by id and old name, so the row becomes active
		// with sort order 9 and reads last.
		locations.updateLocationData(row("4", "Open again", "1", "0", "9"), new String[] {"nId", "sName"}, new String[] {"4", "Shut"});
		assertEquals("[2 Wing, 3 Annex, 4 Open again]", text(locations.getLocationData()));
		assertEquals(3, locations.getLocationId("Annex"));

		AreaDao areas = new AreaDao(app);
		areas.insertAreaData(list(row("1", "Kitchen", "1", "0", "1")));
		areas.updateAreaData(row("1", "Big kitchen", "1", "0", "1"), new String[] {"nId"}, new String[] {"1"});
		assertEquals("[1 Big kitchen]", text(areas.getAreaData()));
		WorkTypeDao workTypes = new WorkTypeDao(app);
		workTypes.insertWorkTypeData(list(row("2", "Painting", null, null, "2"), row("1", "Plumbing", null, null, "1")));
		// Sort order 0 now puts Wallpaper ahead of Plumbing.
		workTypes.updateWorkTypeData(row("2", "Wallpaper", null, null, "0"), new String[] {"nId"}, new String[] {"2"});
		assertEquals("[2 Wallpaper, 1 Plumbing]", text(workTypes.getWorkTypeData()));
		assertEquals("1|Plumbing|1\n2|Wallpaper|0\n", rows("SELECT * FROM SerMonkey_WorkType ORDER BY nId"));

		DataBaseHelper helper = new DataBaseHelper(app);
		// Columns are joined as col=? with AND; an empty or null array gives null rather than an
		// empty clause.
		assertEquals("nId=?", helper.generateWhereClause(new String[] {"nId"}));
		assertEquals("nUserId=? AND bDeleted=?", helper.generateWhereClause(new String[] {"nUserId", "bDeleted"}));
		assertNull(helper.generateWhereClause(new String[0]));
		assertNull(helper.generateWhereClause(null));
	}

	private static String text(ArrayList<LocationsListDataVo> rows) {
		ArrayList<String> text = new ArrayList<>();
		for (LocationsListDataVo row : rows) {
			text.add(row.getId() + " " + row.getName());
		}
		return text.toString();
	}
}
