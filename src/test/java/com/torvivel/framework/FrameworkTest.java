/*
 * Exercises the bundled framework's calls against the inherited app, server and waitFor, one area
 * per test: HTTP fetching and its error codes, cookies, the storage path fallback, location and
 * audio cleanup, zipping, CSV export, date arithmetic, JSON/XML building, the installation id and
 * shared preferences. Expected failures go through assertFails, which runs a lambda and checks the
 * CustomException it throws. Several tests first reset static framework state (AppConstant fields,
 * UUIDManager's cached id, proxy properties) so the code under test has to build that state again.
 */
package com.torvivel.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Environment;

import com.alrinia.AppHost;
import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.http.HttpConstants;
import com.torvivel.framework.io.CsvFileVo;
import com.torvivel.framework.io.FileIO;
import com.torvivel.framework.location.LocationUtility;
import com.torvivel.framework.media.AudioPlay;
import com.torvivel.framework.model.ZipFileListener;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.CommonUtility;
import com.torvivel.framework.util.DateUtility;
import com.torvivel.framework.util.RequestParametersVo;
import com.torvivel.framework.util.StringGenerator;
import com.torvivel.framework.util.UUIDManager;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipOutputStream;

import au.com.bytecode.opencsv.CSVReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** The bundled framework's public calls that have logic of their own. */
public class FrameworkTest extends AppHost {

	/**
	 * Passes only when the call throws CustomException with the given error code and, unless
	 * message is null, the given error message. A normal return reaches fail, whose AssertionError
	 * is an Error, so neither catch swallows it. Any other exception is wrapped in an
	 * AssertionError so the test reports it instead of declaring it.
	 */
	private static void assertFails(String message, int code, Call call) {
		try {
			call.run();
			fail("no CustomException");
		} catch (CustomException e) {
			if (message != null) {
				assertEquals(message, e.getErrorMessage());
			}
			assertEquals(code, e.getErrorCode());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Like Runnable but allowed to throw checked exceptions, so the lambdas can call framework
	 * methods that declare them.
	 */
	interface Call {
		void run() throws Exception;
	}

	@Test
	public void httpGetDataAndItsErrorsTest() throws Exception {
		// A forgot-password request for an email with no account is expected to return the
		// server's status -1 JSON exactly as sent.
		String reply = HttpConnection.getData("http://ticketservice.example/user/forgot_password", "{\"email\":\"x@y.z\"}", "application/json");
		assertEquals("{\"status\":\"-1\",\"message\":\"No account is registered with this email\"}", reply);
		// a gzip reply is unpacked
		HttpServer gzipped = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Port 0 lets the system pick a free port. The handler drains the request body, then sends
		// a gzip-compressed body with Content-Encoding gzip and the compressed length.
		gzipped.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
				gzip.write("unpacked\nreply".getBytes());
			}
			exchange.getResponseHeaders().add("Content-Encoding", "gzip");
			exchange.sendResponseHeaders(200, zipped.size());
			exchange.getResponseBody().write(zipped.toByteArray());
			exchange.close();
		});
		gzipped.start();
		String gzipUrl = "http://127.0.0.1:" + gzipped.getAddress().getPort() + "/";
		// The test expects the line break to be gone, so the two lines come back joined as one
		// string.
		assertEquals("unpackedreply", HttpConnection.getData(gzipUrl, "{}", null));
		gzipped.stop(0);
		int code = ExceptionConstants.CUSTOM_ERROR_CODE;
		// Nothing is stored under this /files/ path, so the server answers 404. The test expects
		// the same error as a refused connection.
		assertFails(AppConstant.UNABLE_TO_CONNECT_SERVER, code, () -> HttpConnection.getData("http://ticketservice.example/files/none", null, null));
		int closed;
		// Closing the socket at once leaves a port with nothing listening, so connecting to it is
		// refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		assertFails(AppConstant.UNABLE_TO_CONNECT_SERVER, code, () -> HttpConnection.getData("http://127.0.0.1:" + closed + "/", "{}", null));
		// This socket listens but never accepts or answers, so the connect succeeds and the read
		// stalls. Lowering READ_TIMEOUT lets getData give up quickly with CONNECT_TIME_OUT.
		try (ServerSocket silent = new ServerSocket(0)) {
			HttpConstants.READ_TIMEOUT = 300;
			assertFails(AppConstant.CONNECT_TIME_OUT, code, () -> HttpConnection.getData("http://127.0.0.1:" + silent.getLocalPort() + "/", "{}", null));
		}
		// With no proxy host, the .invalid name is looked up directly and cannot resolve. The test
		// expects that to be reported as UNABLE_TO_CONNECT_SERVER.
		System.clearProperty("http.proxyHost");
		assertFails(AppConstant.UNABLE_TO_CONNECT_SERVER, code, () -> HttpConnection.getData("http://no-such-host.invalid/", "{}", null));
		// Proxying is switched back on so the last request would otherwise reach the server.
		server.useAsProxy();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network type the shadow knows is replaced with a disconnected one, so the test
		// expects NO_INTERNET_CONNECTION even for a URL the server answers.
		for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
			shadowOf(connectivity).setNetworkInfo(info.getType(),
					ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
		}
		assertFails(AppConstant.NO_INTERNET_CONNECTION, code, () -> HttpConnection.getData("http://ticketservice.example/user/login", "{}", null));
	}

	@Test
	public void httpPostSendsTheBodyAsGivenAndKeepsEarlierCookiesTest() throws Exception {
		// answers with the cookies and body it got, and sets the cookie its path names
		ServerSocket echo = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// Serves one connection at a time. The IOException from accept on the closed socket ends
		// the thread.
		new Thread(() -> {
			while (true) {
				try (Socket socket = echo.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					// The request line reads "METHOD /path HTTP/1.1", so the second token without
					// its slash is the path, for example session=s1. That path is sent back as the
					// Set-Cookie value.
					String path = in.readLine().split(" ")[1].substring(1), cookies = null, line;
					int length = 0;
					// Headers are read up to the blank line. A later Cookie header replaces an
					// earlier one, and Content-Length says how many body chars to read.
					while (!(line = in.readLine()).isEmpty()) {
						cookies = line.startsWith("Cookie: ") ? line.substring(8) : cookies;
						length = line.toLowerCase().startsWith("content-length: ") ? Integer.parseInt(line.substring(16)) : length;
					}
					char[] body = new char[length];
					in.read(body);
					// The reply is the Cookie header seen (the text null when there was none),
					// then "|", then the body, so one string shows both.
					byte[] reply = (cookies + "|" + new String(body)).getBytes("UTF-8");
					socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nSet-Cookie: " + path + "; Path=/\r\nContent-Length: " + reply.length + "\r\n\r\n").getBytes());
					socket.getOutputStream().write(reply);
				} catch (IOException e) {
					return;
				}
			}
		}).start();
		String url = "http://127.0.0.1:" + echo.getLocalPort() + "/";
		try {
			String body = "{\"note\":\"O'Brien's tap\"}";
			// The body, apostrophes included, must arrive unchanged, since the reply has to end
			// with it.
			assertTrue(HttpConnection.getData(url + "session=s1", body, "application/json").endsWith("|" + body));
			HttpConnection.getData(url + "theme=dark", "{}", null);
			String sent = HttpConnection.getData(url + "x=y", "{}", null);
			// The third request must carry both cookies set by the two earlier replies, each pair
			// followed by a semicolon, the last one too.
			assertTrue(sent, sent.contains("session=s1;") && sent.contains("theme=dark;"));
		} finally {
			// Closing the socket makes accept throw, which ends the echo thread.
			echo.close();
		}
	}

	@Test
	public void storageFolderFallsBackToTheCacheWhenItCannotBeMadeTest() {
		// Storage reports mounted at a directory the test expects the framework not to be able to
		// make. APP_STORAGE_DIRECTORY is cleared first, so the database path has to fall back to
		// the cache directory plus /databases/.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(new File(app.getCacheDir(), "no-card/sdcard").toPath());
		AppConstant.APP_STORAGE_DIRECTORY = null;
		assertEquals(app.getCacheDir().getAbsolutePath() + "/databases/", CommonUtility.getAppDatabasePath(app));
	}

	/** A device refuses updates from a provider it lacks (Robolectric's stand-in makes one up). */
	@Implements(LocationManager.class)
	public static class DeviceLocationManager extends ShadowLocationManager {
		@Implementation
		@Override
		protected void requestLocationUpdates(String provider, long time, float distance, LocationListener listener) {
			// Checks for the provider before delegating, so removing NETWORK_PROVIDER makes
			// requestLocationUpdates throw instead of registering the listener.
			if (!hasProvider(provider)) {
				throw new IllegalArgumentException("provider doesn't exist: " + provider);
			}
			super.requestLocationUpdates(provider, time, distance, listener);
		}
	}

	@Test
	@Config(shadows = DeviceLocationManager.class)
	public void locationUpdatesAndAnEarlierPlayerAreReleasedTest() throws Exception {
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).removeProvider(LocationManager.NETWORK_PROVIDER);
		// Without the network provider, getCurrentLocation must fail with SYSTEM_ERROR_CODE
		// (message not checked). No update listener may stay registered afterwards.
		assertFails(null, ExceptionConstants.SYSTEM_ERROR_CODE, () -> LocationUtility.getCurrentLocation(app));
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

		// Registers this data source with the shadow player: a duration of 1000 and a preparation
		// delay of 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/bell.mp3"), new MediaInfo(1000, 0));
		AudioPlay bell = new AudioPlay(app, "/sdcard/bell.mp3", true);
		bell.start();
		// Reads the private m_mediaPlayer field by reflection to keep the first player. After a
		// second start, that player must be in END state, that is released.
		java.lang.reflect.Field player = AudioPlay.class.getDeclaredField("m_mediaPlayer");
		player.setAccessible(true);
		MediaPlayer first = (MediaPlayer) player.get(bell);
		bell.start();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		bell.stop();
	}

	/** A screen that hears the zip results (FileIO works only for such a context). */
	public static class ZipScreen extends Activity implements ZipFileListener {
		/**
		 * volatile because the callbacks may come on another thread than the one polling. Boolean
		 * rather than boolean, so null means no callback yet.
		 */
		volatile Boolean zipped, unzipped;

		@Override
		public void onZipped(boolean p_success) {
			zipped = p_success;
		}

		@Override
		public void onUnzipped(boolean p_success) {
			unzipped = p_success;
		}
	}

	@Test
	public void zipAndUnzipKeepTheTreeAndRefuseEscapesTest() throws Exception {
		// Robolectric builds and sets up a started Activity, the kind of context FileIO reports
		// to.
		ZipScreen screen = Robolectric.buildActivity(ZipScreen.class).setup().get();
		File root = app.getCacheDir(), docs = new File(root, "docs");
		new File(docs, "sub").mkdirs();
		Files.write(new File(docs, "a.txt").toPath(), "alpha".getBytes());
		Files.write(new File(docs, "sub/b.txt").toPath(), "beta".getBytes());
		// Zipping docs is expected to keep the folder name as the top entry. Unzipping into out
		// then gives out/docs/a.txt and out/docs/sub/b.txt.
		FileIO.zipFile(screen, docs.getPath(), root + "/docs.zip", "zipping");
		// The work finishes asynchronously, so results are checked only after waitFor sees the
		// callback's flag.
		waitFor(() -> screen.zipped != null);
		assertTrue(screen.zipped);
		FileIO.unzip(screen, root + "/docs.zip", root + "/out", "unzipping");
		waitFor(() -> screen.unzipped != null);
		assertTrue(screen.unzipped);
		assertEquals("alpha", new String(Files.readAllBytes(new File(root, "out/docs/a.txt").toPath())));
		assertEquals("beta", new String(Files.readAllBytes(new File(root, "out/docs/sub/b.txt").toPath())));

		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "evil.zip")))) {
			// This entry name would land one level above out, in the cache root. Unzip must report
			// failure and write nothing there.
			zip.putNextEntry(new ZipEntry("../escaped.txt"));
			zip.write(1);
		}
		// Reset so waitFor waits for this second callback instead of seeing the first result.
		screen.unzipped = null;
		FileIO.unzip(screen, root + "/evil.zip", root + "/out", "unzipping");
		waitFor(() -> screen.unzipped != null);
		assertFalse(screen.unzipped);
		assertFalse(new File(root, "escaped.txt").exists());
	}

	@Test
	public void csvExportWritesEachRowQuotedTest() throws Exception {
		ArrayList<CsvFileVo> rows = new ArrayList<>();
		// The second row holds a comma and embedded quotes. They must be quoted and escaped for
		// CSVReader to give them back unchanged.
		for (String[] values : new String[][] {{"id", "note"}, {"7", "tap, \"kitchen\""}}) {
			CsvFileVo row = new CsvFileVo();
			row.getColumns().addAll(Arrays.asList(values));
			rows.add(row);
		}
		// As the reader's path shows, the given name "report" is written as report.csv inside the
		// folder.
		FileIO.createCsvFile(app, "report", app.getCacheDir().getPath(), rows);
		try (CSVReader reader = new CSVReader(new FileReader(new File(app.getCacheDir(), "report.csv")))) {
			List<String[]> read = reader.readAll();
			assertEquals(2, read.size());
			assertArrayEquals(new String[] {"id", "note"}, read.get(0));
			assertArrayEquals(new String[] {"7", "tap, \"kitchen\""}, read.get(1));
		}
		// For a folder that does not exist, the call must not throw, and the folder must not be
		// created.
		FileIO.createCsvFile(app, "report", app.getCacheDir() + "/missing", rows);
		assertFalse(new File(app.getCacheDir(), "missing").exists());
	}

	@Test
	public void datesFormatAndDifferencesTest() throws Exception {
		assertEquals("17/12/2026 10:05", DateUtility.formatDate(app, "2026-12-17 10:05:00", "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm"));
		// Text that does not match the input pattern must throw CustomException with code 0.
		assertFails(null, 0, () -> DateUtility.formatDate(app, "17.12.2026", "yyyy-MM-dd", "dd/MM/yyyy"));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The span is 47 h 59 min, i.e. 2879 minutes. Whole days truncate to 1 and whole hours to
		// 47, with the later date passed first.
		java.util.Date from = format.parse("2026-12-01 08:00"), to = format.parse("2026-12-03 07:59");
		assertEquals(1, DateUtility.getRemainingDays(to, from));
		assertEquals(47, DateUtility.getRemainingHours(to, from));
		assertEquals(2879, DateUtility.getRemainingMinutes(to, from));
		// With the arguments reversed, the test expects 0 rather than a negative count.
		assertEquals(0, DateUtility.getRemainingDays(from, to));
		// The text has a trailing space and singular or plural units. 2879 minutes splits into 1
		// day 23 hrs 59 mins, while 61 minutes gives 0 day 1 hr 1 min.
		assertEquals("1 day 23 hrs 59 mins ", DateUtility.getDateDifference(to, from));
		assertEquals("0 day 1 hr 1 min ", DateUtility.getDateDifference(format.parse("2026-12-01 09:01"), from));
		// Counts whole years only: one day short of the fifth anniversary gives 4, and the
		// anniversary itself gives 5.
		assertEquals(4, DateUtility.getYear(new GregorianCalendar(2020, Calendar.MARCH, 10), new GregorianCalendar(2025, Calendar.MARCH, 9)));
		assertEquals(5, DateUtility.getYear(new GregorianCalendar(2020, Calendar.MARCH, 10), new GregorianCalendar(2025, Calendar.MARCH, 10)));
		// Both dates come from the clock at slightly different moments, so the span is compared
		// with 30 days within 5000 ms rather than exactly.
		long day = DateUtility.getDateAfterDays(30).getTime() - DateUtility.getDateBeforeDays(0).getTime();
		assertTrue(Math.abs(day - 30L * 24 * 3600 * 1000) < 5000);
	}

	@Test
	public void jsonAndXmlStringsTest() throws Exception {
		ArrayList<RequestParametersVo> pairs = new ArrayList<>();
		pairs.add(new RequestParametersVo("user_id", "12"));
		pairs.add(new RequestParametersVo("cost", 7.5));
		// String values stay quoted and numbers do not, and keys keep the order they were added
		// in.
		assertEquals("{\"user_id\":\"12\",\"cost\":7.5}", StringGenerator.getJsonObject(pairs).toString());
		// Whitespace between tags is removed first, so any indentation in the output doesn't
		// affect the comparison.
		String xml = StringGenerator.getXMLString(pairs, "request").replaceAll(">\\s+<", "><").trim();
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><user_id>12</user_id><cost>7.5</cost></request>", xml);
		// A name with a space is not a valid XML element name, so building the XML must fail with
		// code 0.
		pairs.add(new RequestParametersVo("bad name", "x"));
		assertFails(null, 0, () -> StringGenerator.getXMLString(pairs, "request"));
	}

	@Test
	public void installationIdIsMadeOnceAndKeptTest() throws Exception {
		// The cached m_sID is cleared by reflection, so getUUID cannot just return a value left by
		// an earlier call.
		java.lang.reflect.Field cached = UUIDManager.class.getDeclaredField("m_sID");
		cached.setAccessible(true);
		cached.set(null, null);
		String id = UUIDManager.getUUID(app);
		// The id must look like a random (version 4) UUID in lower case.
		assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}"));
		// Clearing the cache again forces the second call to read the INSTALLATION file in the
		// files folder, which must hold exactly the same id.
		cached.set(null, null);
		assertEquals(id, UUIDManager.getUUID(app));
		assertEquals(id, new String(Files.readAllBytes(new File(app.getFilesDir(), "INSTALLATION").toPath())));
	}

	@Test
	public void settingsAreKeptInTheAppsPreferencesTest() {
		// Both static handles are nulled, so AppSetting has to obtain them from app again.
		AppConstant.m_sharedPreference = null;
		AppConstant.m_sharedPrefEditor = null;
		AppSetting.setStringSharedPref(app, "Id", "12");
		AppSetting.setIntSharedPref(app, "CREATE_COUNTER", 2);
		AppSetting.setBooleanSharedPref(app, "Remember", true);
		AppSetting.setLongSharedPref(app, "L", 1L << 40);
		AppSetting.setFloatSharedPref(app, "F", 1.5f);
		// Read straight from the platform preferences named AppConstant.APP_NAME in private mode,
		// to show where the values are stored.
		assertEquals("12", app.getSharedPreferences(AppConstant.APP_NAME, Context.MODE_PRIVATE).getString("Id", null));
		assertEquals(2, AppSetting.getIntSharedPref(app, "CREATE_COUNTER", 0));
		assertTrue(AppSetting.getBooleanSharedPref(app, "Remember", false));
		// 1L << 40 is beyond int range, so it comes back unchanged only if it was kept as a long.
		assertEquals(1L << 40, AppSetting.getLongSharedPref(app, "L", 0));
		assertEquals(1.5f, AppSetting.getFloatSharedPref(app, "F", 0), 0);
		// After clearing, every getter returns the default the caller passes.
		AppSetting.clearSharedPref(app);
		assertEquals("none", AppSetting.getStringSharedPref(app, "Id", "none"));
		assertFalse(AppSetting.getBooleanSharedPref(app, "Remember", false));
	}
}
