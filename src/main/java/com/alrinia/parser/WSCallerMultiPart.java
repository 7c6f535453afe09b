/*
 * Uploads form data together with one file to the ticket service in the background and reports
 * back through a WSCallerTaskListener. The listener's onPreExecute and onPostExecute run on the UI
 * thread around doInBackground. doInBackground appends the caller's path to the fixed base
 * address, hands the data, part key and part value to FileUploader.submitData, and wraps the reply
 * or any failure in a ResponseVo.
 */
package com.alrinia.parser;

import android.os.AsyncTask;

import com.alrinia.dao.FileUploader;
import com.alrinia.vo.ResponseVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

public class WSCallerMultiPart extends AsyncTask<String, Integer, ResponseVo> {
	WSCallerTaskListener listener = null;
	StringBuilder urlBuilder = new StringBuilder();

	public WSCallerMultiPart(WSCallerTaskListener listener) {
		this.listener = listener;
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
		// The params are read in order as path, data, part key and part value;
		// ConfirmationActivity passes "file_name" and the selected file path as the last two.
		ResponseVo responseVo = new ResponseVo();
		try {
			CustomLogHandler.printDebuglog("", "===url===https://ticketservice.example" + params[0]);
			CustomLogHandler.printDebuglog("", "===data==" + params[1]);
			CustomLogHandler.printDebuglog("", "===Image Key==" + params[2]);
			CustomLogHandler.printDebuglog("", "===Value==" + params[3]);

			urlBuilder.append("https://ticketservice.example").append(params[0]);

			String response =
					FileUploader.submitData(urlBuilder.toString(), params[1],
							params[2], params[3]);

			// A null reply leaves the ResponseVo without a response; any Throwable, including a
			// params array shorter than four, sets error code 2 with its message.
			if (response != null) {
				CustomLogHandler.printDebuglog("", "===response==" + response);
				responseVo.setResponse(response);
			}
		} catch (CustomException customException) {
			responseVo.setErrorCode(2);
			responseVo.setMessage(customException.getErrorMessage());
			CustomLogHandler.printErrorlog(customException);
		} catch (Throwable throwable) {
			responseVo.setErrorCode(2);
			responseVo.setMessage(throwable.getMessage());
			CustomLogHandler.printErrorlog(throwable);
		}
		return responseVo;
	}


}
