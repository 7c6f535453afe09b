package com.torvivel.framework.http;

import android.content.Context;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Custom https connection class handler
 */
public class HttpsConnection {

	private final static String TAG = HttpsConnection.class.getSimpleName();
	private static HttpsURLConnection m_httpsConnection 				= null;
	private static HashMap<String, String> m_cookieList 	= null;
	private static List<String> m_responseCookieList 	= null;

	/**
	 * @param url Request url with security layer
	 * @return Https connection object.
	 * @throws CustomException
	 */
	public static synchronized HttpsURLConnection getHttpsUrlConnection(
			final String url) throws CustomException {

		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, null);
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
			
			final URL secureUrl = new URL(url);
			m_httpsConnection = (HttpsURLConnection) secureUrl.openConnection();
			m_httpsConnection.setConnectTimeout(HttpConstants.CONNECTION_TIMEOUT);
			m_httpsConnection.setReadTimeout(HttpConstants.READ_TIMEOUT);
			System.setProperty("http.keepAlive", "false");
			m_httpsConnection.setUseCaches(false);
			//	Enabling send the data to server
			m_httpsConnection.setDoOutput(true);
			m_httpsConnection.setRequestProperty("Accept-Encoding",
					"gzip");
			//	Setting cookie to connection
			if (m_cookieList != null) {
				final String cookie = generateCookie();
				if (cookie != null) {
					m_httpsConnection.setRequestProperty("Cookie", cookie);
				}
			}
			return m_httpsConnection;
		} catch (final IOException e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG
					+ " Error in getHttpsUrlConnection() function", e);
		} catch (NoSuchAlgorithmException e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG
					+ " Error in getHttpsUrlConnection() function", e);
		} catch (KeyManagementException e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG
					+ " Error in getHttpsUrlConnection() function", e);
		}
	}

	/**
	 * Method in which the actual call will be made
	 * @param context
	 * @param url
	 * @param data
	 * @return data in String format
	 */
	public synchronized static String getData(final Context context,
			final String url, final String data) {

		String dataFromServer;
		final Reader response = getResponse(context, url, data);

		try {
			final BufferedReader rd = new BufferedReader(response);
			final StringBuffer sb = new StringBuffer();

			String line = null;
			while ((line = rd.readLine()) != null) {
				sb.append(line);
			}
			dataFromServer = sb.toString();
		} catch (final IOException e) {
			CustomLogHandler.printErrorlog(e);
			throw sneakyThrow(new CustomException(TAG
					+ "Unable to read the data from url:" + url, e));
		}
		return dataFromServer;
	}

	/**
	 * Get the response from the request to server and returns to caller
	 * without closing the connection.
	 * @param context
	 * @param buf Data passes to server
	 * @param url
	 * @return Reader object
	 * @throws CustomException
	 */
	public synchronized static Reader getResponse(final Context context,
			final String url, final String buf) {

		try {
			if(!HttpConnection.isNetConnected()) {
				throw new CustomException(AppConstant.NO_INTERNET_CONNECTION,
													ExceptionConstants.CUSTOM_ERROR_CODE);
			}
			getHttpsUrlConnection(url);

			try {
				//	Send the data in the required encoding format so that server can understand the same
				if (buf != null) {
					final OutputStreamWriter out = new OutputStreamWriter(
							m_httpsConnection.getOutputStream(), "UTF-8");
					out.write(buf);
					out.flush();
					out.close();
				}

				final int responseCode = m_httpsConnection.getResponseCode();

				if (responseCode != HttpURLConnection.HTTP_OK) {
					m_httpsConnection.disconnect();
					throw new CustomException(
							AppConstant.UNABLE_TO_CONNECT_SERVER,
							ExceptionConstants.CUSTOM_ERROR_CODE);
				}

				//	Saving the cookie for the connection and preparing the cookie list
				//	for future call
				m_responseCookieList = m_httpsConnection.getHeaderFields().get("Set-Cookie");
				if (m_responseCookieList != null) {
					if (m_cookieList == null) {
						m_cookieList = new HashMap<String, String>();
					}
					for (int index = 0; index < m_responseCookieList.size(); index++) {
						final int position = m_responseCookieList.get(index).indexOf(";");
						final String nameValue = position < 0 ? m_responseCookieList.get(index)
								: m_responseCookieList.get(index).substring(0, position);
						final String[] cookieValues = nameValue.split("=", 2);
						if (cookieValues.length == 2) {
							m_cookieList.put(cookieValues[0], cookieValues[1]);
						}
					}
				}

				final InputStreamReader reader;
				if (m_httpsConnection.getHeaderField("Content-encoding") != null
						&& m_httpsConnection.getHeaderField("Content-encoding")
								.trim().toLowerCase().equals("gzip")) {
					reader = new InputStreamReader(new GZIPInputStream(
							m_httpsConnection.getInputStream()));
				} else {
					reader = new InputStreamReader(m_httpsConnection
							.getInputStream());
				}
				return reader;
			} catch (final SocketTimeoutException e) {
				CustomLogHandler.printErrorlog(e);
				m_httpsConnection.disconnect();
				throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER,
						ExceptionConstants.CUSTOM_ERROR_CODE, e);
			} catch (final IOException e) {
				CustomLogHandler.printErrorlog(e);
				m_httpsConnection.disconnect();
				throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER,
						ExceptionConstants.CUSTOM_ERROR_CODE, e);
			}
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Closing the https connection
	 * @throws CustomException
	 */
	public synchronized static void closeConnection() throws CustomException {
		try {
			if (m_httpsConnection != null) {
				m_httpsConnection.getInputStream().close();
				m_httpsConnection.disconnect();
				m_httpsConnection = null;
			}
		} catch (final IOException e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG
					+ " Error in close() function of httpsConnection", e);
		}
	}

	/**
	 * Method to get cookie value.
	 * @param key
	 * @return
	 */
	public String getCookieValue(String key) {
		return m_cookieList.get(key);
	}

	/**
	 * Method to return all the cookie values
	 * @return
	 */
	public HashMap<String, String> getCookieList() {
		return m_cookieList;
	}

	/**
	 * Method to generate cookie from cookie list
	 * @return
	 */
	private static String generateCookie() {
		final StringBuffer cookie = new StringBuffer();
		for (final Map.Entry<String, String> entry : m_cookieList.entrySet()) {
			cookie.append(entry.getKey()).append("=").append(entry.getValue())
					.append(";");
		}
		return cookie.toString();
	}

	/**
	 * Rethrows the given throwable without declaring it as a checked exception
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
