/*
 * Downloads a URL into a file under a given directory on an AsyncTask, and names the file after
 * the text that follows the URL's last slash. When asked, a progress dialog is shown before the
 * transfer and dismissed after it. doInBackground returns null on success or the caught throwable
 * on failure. onPostExecute shows an error toast only for a non-null result. The outer context is
 * shared with the inner task for the dialog and the toast.
 */
package com.torvivel.framework.io;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.view.ActivityHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileDownloader {

	Context m_context;

	public FileDownloader(Context context) {
		m_context = context;
	}

	/**
	 * Each call builds and starts a new task; the argument passed to execute is never read.
	 */
	public void downloadfile(String url, String path, boolean isShowDialog,
			String msg) {
		new DownloadTask(url, path, isShowDialog, msg).execute("");
	}

	class DownloadTask extends AsyncTask<Object, Object, Object> {

		String m_url;

		String m_sdCardPath;

		boolean m_isProgress;

		String m_progressStr;

		public DownloadTask(String url, String sdCardPath, boolean isProgress,
				String progressStr) {
			m_url = url;
			m_sdCardPath = sdCardPath;
			m_isProgress = isProgress;
			m_progressStr = progressStr;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (m_isProgress)
					ActivityHelper.showProgressDialog(m_context, m_progressStr,
							true);
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			File file = null;
			InputStream is = null;
			FileOutputStream fileOutput = null;
			try {
				String fileName = "";
				// For a/b/report.pdf the last slash gives fileName report.pdf; with no slash the
				// index is -1 and the whole URL is used.
				int index = m_url.lastIndexOf("/");
				fileName = m_url.substring(index + 1);
				file = new File(m_sdCardPath + File.separator
						+ fileName);
				is = HttpConnection.getResponseInInputStream(m_url,
						null, null, null);
				fileOutput = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int bufferLength = 0;
				// Stops when read returns -1 at end of stream.
				while ((bufferLength = is.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, bufferLength);
				}
				fileOutput.close();
				is.close();
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				// Both streams are closed, a file already opened for writing is deleted as partial,
				// and the error is returned so that onPostExecute reports the failure.
				try {
					if (fileOutput != null)
						fileOutput.close();
					if (is != null)
						is.close();
				} catch (Throwable closing) {
					CustomLogHandler.printErrorlog(closing);
				}
				if (fileOutput != null)
					file.delete();
				return e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			try {
				// Uses the same flag as onPreExecute, so the dialog is dismissed only when this
				// task showed it.
				if (m_isProgress)
					ActivityHelper.dismissProgressDialog();
				if (result != null)
					Toast.makeText(m_context, "Error in file downloading...",
							Toast.LENGTH_SHORT).show();
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
			}
		}
	}

}
