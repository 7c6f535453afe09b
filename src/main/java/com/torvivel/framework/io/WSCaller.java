/*
 * Fetches a web service response on a background thread. params[0] is the listener, params[1] the
 * URL as a string, and params[2] an optional second string, passed as null when absent. A
 * CustomException is logged and the task yields a null Reader.
 */
package com.torvivel.framework.io;

import android.os.AsyncTask;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.Reader;

/**
 * 
 * This class is responsible for calling web services
 * 
 * 
 */
public class WSCaller extends AsyncTask<Object, Integer, Reader> {

	private Reader m_response;

	@Override
	protected Reader doInBackground(Object... params) {
		m_response = null;
		try {
			if (params[2] == null)
			{
				m_response = HttpConnection.getResponse(params[1].toString(), null, null,
					(WSParserListener) params[0]);
			} else
			{
				m_response = HttpConnection.getResponse(params[1].toString(), params[2].toString(), null,
						(WSParserListener) params[0]);
			}
		} catch (CustomException e) {
			CustomLogHandler.printErrorlog(e);
		}
		return m_response;
	}
}
