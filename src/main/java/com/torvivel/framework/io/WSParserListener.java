package com.torvivel.framework.io;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Interface for the implementing client who will make use of the JSON parsing
 * 
 */
public interface WSParserListener {

	/**
	 * To generate the web service parameter
	 * 
	 * @return list of nameValuePair
	 */
	public List<NameValuePair> generateWSParam();

	/**
	 * To generate the web service parameter
	 * 
	 * @return post data string
	 */
	public String generateWSParamString();

	/**
	 * Notifies implementing client, in case of having response in InputStream.
	 * 
	 * @param response
	 *            This is the reference of InputStream coming from server
	 * 
	 */
	public void parseJsonResponse(InputStream response);

	/**
	 * Notifies implementing client, in case of having response in Reader.
	 * 
	 * @param response
	 *            This is the reference of Reader coming from server
	 * 
	 */
	public void parseJsonResponse(Reader response);
}
