/*
 * Sends one multipart/form-data POST made of a "webdata" text part, an optional file part streamed
 * from disk and a closing boundary, then returns the response body for HTTP 200. A missing
 * network, a non-200 status, a timeout or an IO error each surface as CustomException with an
 * AppConstant message. Text parts are encoded by getBytes() with the platform default charset,
 * which is UTF-8 on Android.
 */
package com.alrinia.dao;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.http.HttpConstants;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class FileUploader
{

	private static final String TAG = FileUploader.class.getSimpleName();
	/**
	 * Separates the parts of every body; the body only splits as intended if this sequence never
	 * occurs inside webData or the file bytes.
	 */
	public static final String BOUNDARY = "V2ymHFg03ehbqgZCaKO6jy";

	/**
	 * fileFieldName is the form field name and filePath the path on disk. A null path sends only the
	 * webdata part. Every failure becomes CustomException with code 2.
	 */
	public static String submitData(String url, String webData, String fileFieldName, String filePath) throws CustomException
	{
		if(!HttpConnection.isNetConnected())
		{
			throw new CustomException(AppConstant.NO_INTERNET_CONNECTION, ExceptionConstants.CUSTOM_ERROR_CODE);
		}
		try
		{

			HttpURLConnection connection = null;

			URL lmURL;

			lmURL = new URL(url);
			connection = ((HttpURLConnection) lmURL.openConnection());
			// Only the connect timeout is set, and a timeout while connecting lands in the
			// SocketTimeoutException branch.
			connection.setConnectTimeout(HttpConstants.CONNECTION_TIMEOUT);

			connection.setDoInput(true);
			connection.setDoOutput(true);

			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + BOUNDARY);
			// Opening the output stream connects, so connection failures surface here as
			// IOException.
			OutputStream outputStream = connection.getOutputStream();
			StringBuffer keyString = new StringBuffer();
			keyString.append("--").append(BOUNDARY).append("\r\n");
			keyString.append("Content-Disposition: form-data; ");
			keyString.append("name=\"").append("webdata").append("\"\r\n\r\n");

			outputStream.write(keyString.toString().getBytes());
			outputStream.write((webData + "\r\n").getBytes());
			if(filePath != null)
			{
				// Example: filePath "/tmp/a.jpg" gives filename "a.jpg". The field name is written
				// unquoted and the filename quoted.
				outputStream.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=" + fileFieldName + "; filename=" + "\"" + new File(filePath).getName() + "\"" + "\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes());
				int len;
				byte[] buff = new byte[1024];
				BufferedInputStream fileInputStream = null;

				try
				{
					fileInputStream = new BufferedInputStream(new FileInputStream(filePath));
					// read() returns -1 at end of file. A file that cannot be opened or read fails
					// the upload with code 2, so no truncated file part is sent.
					while((len = fileInputStream.read(buff, 0, 1024)) > 0)
					{
						outputStream.write(buff, 0, len);
					}
				}
				catch(Exception thowable)
				{
					CustomLogHandler.printErrorlog(thowable);
					// File errors report UNABLE_TO_CONNECT_SERVER, the same message as network
					// failures.
					throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE, thowable);
				}
				finally
				{
					try
					{
						if(fileInputStream != null)
						{
							fileInputStream.close();
						}
					}
					catch(IOException exception)
					{
						CustomLogHandler.printErrorlog(exception);
					}
				}
				// CRLF ends the file data before the closing boundary line.
				outputStream.write("\r\n".getBytes());

			}
			// The closing boundary ends the body, with or without a file part.
			outputStream.write(("--" + BOUNDARY + "--\r\n").getBytes());

			outputStream.flush();
			outputStream.close();
			// getResponseCode sends the request and waits for the status, and the second call
			// returns the same code.
			CustomLogHandler.printDebuglog(FileUploader.TAG, "======Response Code=====" + connection.getResponseCode());
			if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				// Disconnects before throwing, since no body is read for a non-200 status.
				connection.disconnect();
				throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE);
			}
			else
			{
				try
				{
					StringBuffer textBuffer = new StringBuffer();
					// readLine drops line breaks, so a two-line body "a" then "b" comes back as
					// "ab".
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					String string;
					while((string = reader.readLine()) != null)
					{
						textBuffer.append(string);
					}
					String responseString = textBuffer.toString();
					CustomLogHandler.printDebuglog(FileUploader.TAG, "============Response " + responseString);
					return responseString;
				}
				catch(IOException p_ioexp)
				{
					CustomLogHandler.printErrorlog(p_ioexp);
					throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE, p_ioexp);
				}
				finally
				{
					try
					{
						if(connection != null)
						{
							connection.disconnect();
						}
					}
					catch(Throwable p_fnlexps)
					{
						CustomLogHandler.printErrorlog(p_fnlexps);
					}
				}
			}
		}
		catch(SocketTimeoutException p_sockettimoutexp)
		{
			CustomLogHandler.printErrorlog(p_sockettimoutexp);
			throw new CustomException(AppConstant.CONNECT_TIME_OUT, ExceptionConstants.CUSTOM_ERROR_CODE, p_sockettimoutexp);
		}
		catch(IOException p_exp)
		{
			CustomLogHandler.printErrorlog(p_exp);
			throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE, p_exp);
		}

	}
}
