package com.torvivel.framework.io;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each instance can be started once; calling send a second time makes Thread.start throw.
 */
public class FileUpload extends Thread {

	Context m_context;

	// constants
	private static final String TAG = FileUpload.class.getSimpleName();

	// server url
	private String m_url;

	// file path
	private String m_filePath;

	public FileUpload(Context context, String url, String filePath) {
		m_context = context;
		m_url = url;
		m_filePath = filePath;
	}

	/**
	 * Starts uploading the file on this thread
	 * 
	 */
	public void send() {
		this.start();
	}

	@Override
	public void run() {
		super.run();
		String header, footer;
		String boundary = "*****";
		FileInputStream fileIS = null;
		HttpURLConnection conn = null;
		try {
			// This error is caught below and replaced by the generic upload error, like every
			// other failure; the original is kept as its cause.
			if (!HttpConnection.isNetConnected()) {
				throw new CustomException(AppConstant.NO_INTERNET_CONNECTION, ExceptionConstants.CUSTOM_ERROR_CODE);
			}
			File file = new File(m_filePath);
			fileIS = new FileInputStream(file);
			URL url = new URL(m_url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// The body is sent as it is written instead of being held whole in memory first.
			conn.setChunkedStreamingMode(0);
			conn.setRequestProperty("Connection", "Keep-Alive");
			// The boundary here must match the opening and closing boundary lines written into the
			// body.
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="
					+ boundary);
			DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
			// write the header
			header = "--" + boundary + "\r\n";
			outputStream.writeBytes(header);
			outputStream
					.writeBytes("Content-Disposition: form-data; name=uploadedfile;filename="
							+ m_filePath + "\r\n");
			outputStream.writeBytes("\r\n");
			CustomLogHandler.printDebuglog(TAG, "Headers are written");
			// create a buffer of at most 1000 bytes
			int bytesAvailable = Math.min(fileIS.available(), 1000);
			byte[] buffer = new byte[bytesAvailable];
			// read file and write it into form...
			int bytesRead = fileIS.read(buffer, 0, bytesAvailable);
			// Once available() returns 0, the next read asks for 0 bytes and returns 0, which ends
			// the loop.
			while (bytesRead > 0) {
				outputStream.write(buffer, 0, bytesRead);
				bytesAvailable = Math.min(fileIS.available(), 1000);
				bytesRead = fileIS.read(buffer, 0, bytesAvailable);
			}
			// send multipart form data necesssary after file data
			outputStream.writeBytes("\r\n");
			// The trailing "--" after the boundary marks the end of the multipart body.
			footer = "--" + boundary + "--" + "\r\n";
			outputStream.writeBytes(footer);
			// close streams
			fileIS.close();
			outputStream.flush();
			outputStream.close();
			CustomLogHandler.printDebuglog(TAG, "File is written");
			// The output must be closed before the response is read.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));

			String str = null;
			while ((str = reader.readLine()) != null) {
				CustomLogHandler.printDebuglog(TAG, "Message: " + str);
			}
			reader.close();
		} catch (Throwable e) {
			// Code 2 makes customException show a toast as well as log the error.
			customException(new CustomException("Error in file uploading...", ExceptionConstants.CUSTOM_ERROR_CODE, e));
			// Closing the file and dropping the connection release both on the error path.
			try {
				if (fileIS != null)
					fileIS.close();
			} catch (Throwable closing) {
				CustomLogHandler.printErrorlog(closing);
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Handles the exceptions for the file uploading
	 * 
	 * @param e
	 *            CustomException object
	 */
	public void customException(final CustomException e) {
		((Activity) m_context).runOnUiThread(new Runnable() {

			// m_context must be an Activity, or the cast above throws before this runs.
			@Override
			public void run() {
				if (e.getErrorCode() == ExceptionConstants.CUSTOM_ERROR_CODE) {
					Toast.makeText(m_context, "" + e.getErrorMessage(),
							Toast.LENGTH_SHORT).show();
				}
				CustomLogHandler.printErrorlog(e);
			}

		});
	}
}
