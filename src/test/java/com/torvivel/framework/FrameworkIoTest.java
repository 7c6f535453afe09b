/*
 * Runs FileDownloader and FileUpload against a local JDK HttpServer on a free port. The download
 * test serves the same first part for two files but drops the connection on one. It then checks
 * that only the complete file is kept and that a single error toast appears. The upload test
 * captures the request body and compares it with the exact multipart text.
 */
package com.torvivel.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.alrinia.AppHost;
import com.torvivel.framework.io.FileDownloader;
import com.torvivel.framework.io.FileUpload;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The framework's file transfers: download and upload. */
public class FrameworkIoTest extends AppHost {

	@Test
	public void downloadKeepsTheFileOrReportsTheFailureTest() throws Exception {
		// Port 0 lets the system pick a free port, which is read back when building the URLs.
		HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		files.createContext("/", exchange -> {
			// A length of 0 makes the response chunked, so the client cannot tell from a length
			// that the body is cut short.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("first part".getBytes());
			exchange.getResponseBody().flush();
			if (exchange.getRequestURI().getPath().endsWith("broken.txt")) {
				throw new RuntimeException("connection drops");	// the server closes it mid-body
			}
			exchange.close();
		});
		files.start();
		String base = "http://127.0.0.1:" + files.getAddress().getPort() + "/files/";
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		File dir = app.getCacheDir(), whole = new File(dir, "whole.txt"), broken = new File(dir, "broken.txt");
		new FileDownloader(screen).downloadfile(base + "whole.txt", dir.getPath(), false, "loading");
		new FileDownloader(screen).downloadfile(base + "broken.txt", dir.getPath(), false, "loading");
		waitFor(() -> ShadowToast.shownToastCount() > 0);	// the tasks run in turn, so both are done
		// Only the dropped download reports; the complete one shows no toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Error in file downloading...", ShadowToast.getTextOfLatestToast());
		assertEquals("first part", new String(Files.readAllBytes(whole.toPath())));
		// The half-written file from the dropped connection is not left behind.
		assertFalse(broken.exists());
		files.stop(0);
	}

	@Test
	public void uploadSendsTheFileAsAFormDataPartTest() throws Exception {
		String[] body = new String[1];
		HttpServer upload = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		upload.createContext("/", exchange -> {
			body[0] = new String(exchange.getRequestBody().readAllBytes());
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes());
			exchange.close();
		});
		upload.start();
		File clip = new File(app.getCacheDir(), "clip.txt");
		Files.write(clip.toPath(), "x".repeat(2500).getBytes());
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// run is called directly, so the upload finishes before the server stops.
		new FileUpload(screen, "http://127.0.0.1:" + upload.getAddress().getPort() + "/", clip.getPath()).run();
		upload.stop(0);
		// The boundary is *****, and the filename is the full path passed in.
		assertEquals("--*****\r\nContent-Disposition: form-data; name=uploadedfile;filename=" + clip.getPath() + "\r\n\r\n"
				+ "x".repeat(2500) + "\r\n--*****--\r\n", body[0]);
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
