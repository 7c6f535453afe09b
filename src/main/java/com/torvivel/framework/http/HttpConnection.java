package com.torvivel.framework.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.io.WSParserListener;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Custom http connection class handler
 */
public class HttpConnection {

	private final static String TAG 					= HttpConnection.class.getSimpleName();
	private static HttpURLConnection m_httpConnection 	= null;
	private static HashMap<String, String> m_cookieList = null;
	private static List<String> m_responseCookieList 	= null;
	
	/**
	 * @param url Requested url to which the connection needs to be opened 
	 * @param contentType 
	 * @return Http Connection object
	 * @throws CustomException
	 */
	public static synchronized HttpURLConnection getHttpUrlConnection(final String url, final String contentType,
			final boolean isOutPut) throws CustomException {
		
		try {
			final URL httpUrl = new URL(url);
			m_httpConnection = (HttpURLConnection) httpUrl.openConnection();
			m_httpConnection.setConnectTimeout(HttpConstants.CONNECTION_TIMEOUT);
			m_httpConnection.setReadTimeout(HttpConstants.READ_TIMEOUT);
			System.setProperty("http.keepAlive", "false");
			m_httpConnection.setUseCaches(false);
			//	Enabling send the data to server
			m_httpConnection.setDoOutput(isOutPut);
			if(contentType != null) {
				m_httpConnection.setRequestProperty("content-type", contentType);
			}
			m_httpConnection.setRequestProperty("Accept-Encoding", "gzip");
			//	Setting cookie to connection
			if(m_cookieList != null) {
				final String cookie = generateCookie();
				if(cookie != null) {
					m_httpConnection.setRequestProperty("Cookie", cookie);
				}
			}
			return m_httpConnection;
		} catch(final IOException e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in getHttpUrlConnection() function", e);
		}
	}
	
	/**
	 * To check whether the network is available or not. 
	 * @return <code>true</code> if any network is connected,
	 * 			 <code>false</code> otherwise
	 */
	public static boolean isNetConnected() {
		
		boolean connected = false;
		try {
			final ConnectivityManager conMgr = (ConnectivityManager) AppConstant.m_appContext.getSystemService(
									Context.CONNECTIVITY_SERVICE);
			if(conMgr != null) {
				final NetworkInfo[] info = conMgr.getAllNetworkInfo();
				if(info != null) {			
					for (int i = 0; i < info.length; i++) {
						if(info[i].getState() == NetworkInfo.State.CONNECTED) {
							connected = true;
						}
					}		
				} 
			}
		} catch(final Throwable t) {
			CustomLogHandler.printErrorlog(t);
			connected = false;
		}
		CustomLogHandler.printDebuglog(TAG, "====isNetConnected===="
						+ connected);
		return connected;
	}
	
	/**
	 * Method in which the actual call will be made
	 * @param url
	 * @param data
	 * @param contentType
	 * @return Data in String format
	 * @throws CustomException
	 */	
	public synchronized static String getData(final String url, final String data, final String contentType) throws CustomException {

		String dataFromServer;
		final Reader response 	= getResponse(url, data, contentType, null);

		try {			
			final BufferedReader rd = new BufferedReader(response);
			final StringBuffer sb = new StringBuffer();
			
			String line=null;
			while((line = rd.readLine()) != null) {
				sb.append(line);
			}
			dataFromServer = sb.toString();
		} catch(final IOException e) {
			CustomLogHandler.printErrorlog(e);
			throw sneakyThrow(new CustomException(TAG + "Unable to read the data from url:" + url, e));
		}
		return dataFromServer;
	}
	
	/**
	 * Get the response from the request to server and returns to caller
	 * without closing the connection.
	 * @param buf Data passes to server
	 * @param url
	 * @return Reader object
	 * @throws CustomException
	 */
	public synchronized static Reader getResponse(String url, final String buf, final String contentType,
			final WSParserListener parser) throws CustomException {
		
		try {
			if(!HttpConnection.isNetConnected()) {
				throw new CustomException(AppConstant.NO_INTERNET_CONNECTION,
													ExceptionConstants.CUSTOM_ERROR_CODE);
			}
			if(buf != null) {
				HttpConnection.getHttpUrlConnection(url, contentType, true);
			} else {
				HttpConnection.getHttpUrlConnection(url, contentType, false);
			}		
			try {
				//	Send the data in the required encoding format so that server can understand the same
				if(buf != null) {
					final OutputStreamWriter out = new OutputStreamWriter(m_httpConnection.getOutputStream(), "UTF-8");
					out.write(buf);
					out.flush();
					out.close();
				}
				
				final int responseCode = m_httpConnection.getResponseCode();
				
				if(responseCode != HttpURLConnection.HTTP_OK) {
					m_httpConnection.disconnect();
					throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER,
										ExceptionConstants.CUSTOM_ERROR_CODE);
				}
				
				//	Saving the cookie for the connection and preparing the cookie list
				//	for future call
				m_responseCookieList = m_httpConnection.getHeaderFields().get("Set-Cookie");
				if(m_responseCookieList != null) {
					if(m_cookieList == null) {
						m_cookieList = new HashMap<String, String>();
					}
					for(int index = 0; index < m_responseCookieList.size(); index ++) {
						final int position = m_responseCookieList.get(index).indexOf(";");
						final String nameValue = position < 0 ? m_responseCookieList.get(index)
								: m_responseCookieList.get(index).substring(0, position);
						final String[] cookieValues = nameValue.split("=", 2);
						if(cookieValues.length == 2) {
							m_cookieList.put(cookieValues[0], cookieValues[1]);
						}
					}
				}
				

				final InputStreamReader reader;
				if(m_httpConnection.getHeaderField("Content-encoding") != null &&
					m_httpConnection.getHeaderField("Content-encoding").trim().toLowerCase().equals("gzip")) {
					reader = new InputStreamReader(new GZIPInputStream(m_httpConnection.getInputStream()));
				} else {
					reader = new InputStreamReader(m_httpConnection.getInputStream());
				}
				if(parser != null) {
					parser.parseJsonResponse(reader);
					//	Response is already consumed by the parser
					return null;
				}
				return reader;
			} catch(final SocketTimeoutException e) {
				CustomLogHandler.printErrorlog(e);
				m_httpConnection.disconnect();
				throw new CustomException(AppConstant.CONNECT_TIME_OUT, ExceptionConstants.CUSTOM_ERROR_CODE, e);
			} catch (final IOException e) {
				CustomLogHandler.printErrorlog(e);
				m_httpConnection.disconnect();
				throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE, e);
			}
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * Get the response from the request to server and returns to caller
	 * without closing the connection.
	 * @param buf Data passes to server
	 * @param url
	 * @return InputStream object
	 * @throws CustomException
	 */
	public synchronized static InputStream getResponseInInputStream(String url, final String buf,
			final String contentType, final WSParserListener parser) throws CustomException {
		
		if(!HttpConnection.isNetConnected()) {
			throw new CustomException(AppConstant.NO_INTERNET_CONNECTION,
												ExceptionConstants.CUSTOM_ERROR_CODE);
		}
		if(buf != null) {
			HttpConnection.getHttpUrlConnection(url, contentType, true);
		} else {
			HttpConnection.getHttpUrlConnection(url, contentType, false);
		}		
		try {
			//	Send the data in the required encoding format so that server can understand the same
			if(buf != null) {
				final OutputStreamWriter out = new OutputStreamWriter(m_httpConnection.getOutputStream(), "UTF-8");
				out.write(buf);
				out.flush();
				out.close();
			}
			
			final int responseCode = m_httpConnection.getResponseCode();
			
			if(responseCode != HttpURLConnection.HTTP_OK) {
				m_httpConnection.disconnect();
				throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER,
									ExceptionConstants.CUSTOM_ERROR_CODE);
			}
			
			//	Saving the cookie for the connection and preparing the cookie list
			//	for future call
			m_responseCookieList = m_httpConnection.getHeaderFields().get("Set-Cookie");
			if(m_responseCookieList != null) {
				if(m_cookieList == null) {
					m_cookieList = new HashMap<String, String>();
				}
				for(int index = 0; index < m_responseCookieList.size(); index ++) {
					final int position = m_responseCookieList.get(index).indexOf(";");
					final String nameValue = position < 0 ? m_responseCookieList.get(index)
							: m_responseCookieList.get(index).substring(0, position);
					final String[] cookieValues = nameValue.split("=", 2);
					if(cookieValues.length == 2) {
						m_cookieList.put(cookieValues[0], cookieValues[1]);
					}
				}
			}
			

			final InputStream in;
			if(m_httpConnection.getHeaderField("Content-encoding") != null &&
				m_httpConnection.getHeaderField("Content-encoding").trim().toLowerCase().equals("gzip")) {
				in = new GZIPInputStream(m_httpConnection.getInputStream());
			} else {
				in = m_httpConnection.getInputStream();
			}
			if(parser != null) {
				parser.parseJsonResponse(in);
				//	Response is already consumed by the parser
				return null;
			}
			return in;
		} catch(final SocketTimeoutException e) {
			CustomLogHandler.printErrorlog(e);
			m_httpConnection.disconnect();
			throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE, e);
		} catch (final IOException e) {
			CustomLogHandler.printErrorlog(e);
			m_httpConnection.disconnect();
			throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE, e);
		}
	}
	
	/**
	 * Closing the http connection
	 * @throws CustomException
	 */
	public synchronized static void closeConnection() throws CustomException {
		try {
			if(m_httpConnection != null) {
				m_httpConnection.getInputStream().close();
				m_httpConnection.disconnect();
				m_httpConnection = null;
			}
		} catch(final IOException e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in close() function of httpConnection", e);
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
		for(final Map.Entry<String, String> entry : m_cookieList.entrySet()) {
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
