/*
 * Tests the DAOs against the app's SQLite database and FileUploader's multipart upload against a
 * small HTTP server on the loopback. Helpers build users and rows with fixed fields, and value
 * reads one cell through its own DataBaseHelper connection. The tests check that a duplicate user
 * insert is skipped and passwords are not stored in plain text, and that failed inserts and
 * updates throw CustomException while later writes still succeed. They also check that the pending
 * flag reads back, that every upload body ends with the closing boundary, and that two overlapping
 * uploads each send their own file.
 */
package com.alrinia.dao;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alrinia.AppHost;
import com.alrinia.db.DataBaseHelper;
import com.alrinia.vo.LocationsListDataVo;
import com.alrinia.vo.MaintenanceVo;
import com.alrinia.vo.ServiceVo;
import com.alrinia.vo.UserLoginVo;
import com.sun.net.httpserver.HttpServer;
import com.torvivel.framework.exception.CustomException;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** The DAOs' writes and reads on the app's SQLite database, and FileUploader's multipart request. */
public class DaoTest extends AppHost {

	/**
	 * The email is built from the id and a fixed domain, so each id gives a distinct user.
	 */
	private static UserLoginVo user(String id, String password) {
		UserLoginVo user = new UserLoginVo();
		user.setId(id);
		user.setEmail(id + "@x.com");
		user.setUserPassword(password);
		return user;
	}

	/**
	 * Status is "1" and deleted is "0" for every row. failedWritesLeaveTheDatabaseUsableTest
	 * passes a null name or a non-numeric id or sort order to make a write throw.
	 */
	private static LocationsListDataVo row(String id, String name, String sortOrder) {
		LocationsListDataVo row = new LocationsListDataVo();
		row.setId(id);
		row.setName(name);
		row.setStatus("1");
		row.setDeleted("0");
		row.setSortOrderNo(sortOrder);
		return row;
	}

	private static ArrayList<LocationsListDataVo> list(LocationsListDataVo... rows) {
		return new ArrayList<>(Arrays.asList(rows));
	}

	/**
	 * Returns the first column of the first row, or null when there are no rows. The cursor closes
	 * before the finally block closes the database.
	 */
	private String value(String sql) {
		SQLiteDatabase database = new DataBaseHelper(app).getReadableDatabase();
		try (Cursor cursor = database.rawQuery(sql, null)) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			database.close();
		}
	}

	@Test
	public void usersDaoSavesNewUserWithoutPlainPasswordAndReadsItBackTest() throws Exception {
		UsersDao users = new UsersDao(app);
		users.insertUsersData(user("5", "secret"));
		// The second insert of id 5 must store nothing, so the cursor below holds exactly one row.
		users.insertUsersData(user("5", "secret"));	// already stored: skipped
		new UsersDao(app).insertUsersData(user("6", "other"));
		try (Cursor cursor = users.getUsersData(null, new String[] {"nUserId"}, new String[] {"5"}, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("5@x.com", cursor.getString(cursor.getColumnIndex("sEmail")));
			assertFalse(cursor.moveToNext());
		}
		users.close();
		String stored = value("SELECT sUserPassword FROM SerMonkey_Users WHERE nUserId = 5");
		assertFalse(stored, stored.contains("secret"));
		// The list insert is a separate write path and is checked for plain-text passwords too.
		new UsersDao(app).insertUserssData(new ArrayList<>(Arrays.asList(user("7", "third"))));
		String batch = value("SELECT sUserPassword FROM SerMonkey_Users WHERE nUserId = 7");
		assertFalse(batch, batch.contains("third"));
	}

	@Test
	public void failedWritesLeaveTheDatabaseUsableTest() throws Exception {
		String[] byId = {"nId"};
		// Each failing write is followed by a good write through the same DAO class. The counts at
		// the end, 2, 2, 2 and 1, show that the failures stored nothing and did not block later
		// writes.
		assertThrows(CustomException.class, () -> new AreaDao(app).insertAreaData(list(row("1", null, "1"))));
		new AreaDao(app).insertAreaData(list(row("1", "Kitchen", "1")));
		assertThrows(CustomException.class, () -> new AreaDao(app).updateAreaData(row("x", "Hall", "1"), byId, new String[] {"1"}));
		new AreaDao(app).insertAreaData(list(row("2", "Hall", "2")));
		assertThrows(CustomException.class, () -> new LocationDao(app).insertLocationData(list(row("1", null, "1"))));
		new LocationDao(app).insertLocationData(list(row("1", "Main", "1")));
		assertThrows(CustomException.class, () -> new LocationDao(app).updateLocationData(row("1", "Wing", "x"), byId, new String[] {"1"}));
		new LocationDao(app).insertLocationData(list(row("2", "Wing", "2")));
		assertThrows(CustomException.class, () -> new WorkTypeDao(app).insertWorkTypeData(list(row("1", null, "1"))));
		new WorkTypeDao(app).insertWorkTypeData(list(row("1", "Plumbing", "1")));
		assertThrows(CustomException.class, () -> new WorkTypeDao(app).updateWorkTypeData(row("1", "Painting", "x"), byId, new String[] {"1"}));
		new WorkTypeDao(app).insertWorkTypeData(list(row("2", "Painting", "2")));
		ServiceVo ticket = new ServiceVo();
		ticket.setMaintenanceId("40");
		// A list with a null entry must throw, and the single-ticket list after it must still
		// store its row.
		assertThrows(CustomException.class, () -> new MaintenanceListDao(app).insertMaintenanceListsData(new ArrayList<>(Arrays.asList(ticket, null))));
		new MaintenanceListDao(app).insertMaintenanceListsData(new ArrayList<>(Arrays.asList(ticket)));
		assertEquals("2", value("SELECT count(*) FROM SerMonkey_Area"));
		assertEquals("2", value("SELECT count(*) FROM SerMonkey_Location"));
		assertEquals("2", value("SELECT count(*) FROM SerMonkey_WorkType"));
		assertEquals("1", value("SELECT count(*) FROM SerMonkey_MaintenanceList"));
	}

	@Test
	public void pendingTicketReadsBackAsPendingTest() throws Exception {
		MaintenanceVo ticket = new MaintenanceVo();
		ticket.setUserId(3);
		ticket.setStatus("0");
		ticket.setDescription("Leak");
		ticket.setIsPending(true);
		MaintenanceListDao dao = new MaintenanceListDao(app);
		dao.insertMaintenanceListData(ticket);
		// The pending flag must survive both read paths: the ticket list for user "3" with status
		// "0", and the first record.
		assertTrue(dao.getTicketList("3", "0").get(0).getIsPending());
		assertTrue(dao.getFirstRecord().getIsPending());
		try (Cursor cursor = dao.getMaintenanceListData(null, new String[] {"nUserId"}, new String[] {"3"}, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("Leak", cursor.getString(cursor.getColumnIndex("sDescription")));
		}
		dao.close();
	}

	/** A server on the loopback that keeps each request body and answers 200. */
	private static HttpServer receiver(List<byte[]> bodies) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			bodies.add(exchange.getRequestBody().readAllBytes());
			byte[] reply = "{\"status\":\"1\"}".getBytes();
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void fileUploaderClosesTheBodyAndFailsOnAMissingFileTest() throws Exception {
		List<byte[]> bodies = new CopyOnWriteArrayList<>();
		HttpServer server = receiver(bodies);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/maintenances/create";
		File photo = new File(app.getFilesDir(), "photo.jpg");
		Files.write(photo.toPath(), new byte[] {1, 2, 3});
		String missing = new File(app.getFilesDir(), "gone.jpg").getPath();
		try {
			// Only the missing path, compared by reference, must throw. A null path still sends
			// the JSON part without a file, and repeating the missing path after a success shows a
			// failure does not depend on the call order.
			for (String path : new String[] {missing, photo.getPath(), null, missing}) {
				boolean failed = false;
				try {
					FileUploader.submitData(url, "{}", "file_name", path);
				} catch (CustomException e) {
					failed = true;
				}
				assertEquals(path, path == missing, failed);
			}
			// Only the present-file and null-path calls delivered a body to the server.
			assertEquals(2, bodies.size());
			for (byte[] body : bodies) {
				// Each body must end with the closing boundary line, which shows the multipart
				// body was written through to the end.
				assertTrue(new String(body, ISO_8859_1).endsWith("\r\n--" + FileUploader.BOUNDARY + "--\r\n"));
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void concurrentUploadsEachSendTheirOwnFileTest() throws Exception {
		List<byte[]> bodies = new CopyOnWriteArrayList<>();
		HttpServer server = receiver(bodies);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/maintenances/create";
		File slow = new File(app.getFilesDir(), "slow.mp4"), quick = new File(app.getFilesDir(), "quick.jpg");
		// mkfifo makes a named pipe, so the first upload blocks reading the video until the test
		// writes it. This needs mkfifo on the host.
		assertEquals(0, new ProcessBuilder("mkfifo", slow.getPath()).start().waitFor());	// its bytes arrive when written
		Files.write(quick.toPath(), new byte[] {1, 2, 3});
		byte[] video = new byte[3000];
		Arrays.fill(video, (byte) 'v');
		Object[] result = new Object[1];
		Thread first = new Thread(() -> {
			try {
				result[0] = FileUploader.submitData(url, "{}", "file_name", slow.getPath());
			} catch (Throwable e) {
				result[0] = e;
			}
		});
		try {
			first.start();
			// The pipe stays open until this block ends, and the first upload's read of it reaches
			// its end only after the close.
			try (RandomAccessFile pipe = new RandomAccessFile(slow, "rw")) {	// the first upload waits for these bytes
				// The pause gives the first thread time to start and block on the pipe before the
				// quick upload runs.
				Thread.sleep(1000);
				FileUploader.submitData(url, "{}", "file_name", quick.getPath());
				pipe.write(video);
			}
			first.join(20000);
			assertEquals("{\"status\":\"1\"}", result[0]);
			// The slow upload finishes last, so it is the second body. It must carry exactly the
			// 3000 'v' bytes between its part header's blank line and the boundary, its own file
			// rather than the quick one's.
			assertTrue(new String(bodies.get(1), ISO_8859_1).contains("\n\r\n" + new String(video, ISO_8859_1) + "\r\n--"));
		} finally {
			server.stop(0);
		}
	}
}
