/*
 * Posts form-urlencoded data to the ticket service in the background and returns the reply to a
 * WSCallerTaskListener on the UI thread. It follows the same steps as WSCallerMultiPart but sends
 * through HttpConnection.getData. It also stamps the constructor's requestCode onto the
 * ResponseVo, so one listener driving several calls can tell which one finished.
 */
package com.alrinia.parser;

import android.os.AsyncTask;

import com.alrinia.vo.ResponseVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;

public class WsCaller extends AsyncTask<String, Integer, ResponseVo> {
	WSCallerTaskListener listener = null;
	StringBuilder urlBuilder = new StringBuilder();
	/**
	 * Identifies the call to the listener; it is copied into the result on a non-null reply and on
	 * every failure, but not when the reply is null.
	 */
	int requestCode=0;
	public WsCaller(WSCallerTaskListener listener,int requestCode) {
		this.listener = listener;
		this.requestCode = requestCode;
	}

	@Override
	protected void onPreExecute() {
		listener.onPreExecute();
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(ResponseVo result) {
		listener.onPostExecute(result);
		super.onPostExecute(result);
	}

	@Override
	protected ResponseVo doInBackground(String... params) {
		ResponseVo responseVo = new ResponseVo();
		try {
			CustomLogHandler.printDebuglog("", "===url===https://ticketservice.example" + params[0]);
			CustomLogHandler.printDebuglog("", "===data==" + params[1]);
			urlBuilder.append("https://ticketservice.example").append(params[0]);

			String contentType="application/x-www-form-urlencoded";
			String response =
					HttpConnection.getData(urlBuilder.toString(), params[1], contentType);

			if (response != null) {
				CustomLogHandler.printDebuglog("", "===response==" + response);
				responseVo.setResponse(response);
				responseVo.setRequestCode(requestCode);
			}
		} catch (CustomException customException) {
			responseVo.setErrorCode(2);
			responseVo.setMessage(customException.getErrorMessage());
			responseVo.setRequestCode(requestCode);
			CustomLogHandler.printErrorlog(customException);
		} catch (Throwable throwable) {
			// Any other Throwable, such as a params array with fewer than two entries, maps to the
			// same error code 2 as a CustomException, using getMessage instead of getErrorMessage.
			responseVo.setErrorCode(2);
			responseVo.setMessage(throwable.getMessage());
			responseVo.setRequestCode(requestCode);
			CustomLogHandler.printErrorlog(throwable);
		}
		return responseVo;
	}

}
