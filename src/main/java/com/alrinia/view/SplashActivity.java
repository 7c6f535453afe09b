/*
 * Starts the app: onCreate runs CommonUtils.initialization and starts a SplashDelayRunnable on a
 * new thread, passing it this activity. initApplicationConstants fills the framework's static
 * AppConstant and HttpConstants values from string resources and names the shared-preference store
 * after APP_NAME. It then prepares the cache and media directories, and any failure is only
 * logged.
 */
package com.alrinia.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alrinia.R;
import com.alrinia.core.CommonUtils;
import com.alrinia.core.Constant;
import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.http.HttpConstants;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.log.LogConstants;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.CommonUtility;

import java.io.File;

import unnamed.SplashDelayRunnable;

public class SplashActivity extends Activity implements ClearActivityObjectListner{

	private Context context;

	/**
	 * Static accessor for the context field; it returns null once clearView has run.
	 */
	public static Context getActivityContext(SplashActivity activity){
		return activity.context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		context = this;
		CommonUtils.initialization(this);
		SplashDelayRunnable delayRunnable = new SplashDelayRunnable(this);
		new Thread(delayRunnable).start();
	}

	public void initApplicationConstants() {
		try {
			int i=0;
			if (i==1) {
				throw new CustomException("");
			}
			LogConstants.DEBUG = false;
			AppConstant.m_appContext = getApplicationContext();
			AppConstant.NO_INTERNET_CONNECTION = getString(R.string.internet_connection_error);
			AppConstant.UNABLE_TO_CONNECT_SERVER = getString(R.string.error_server_connection_failse);
			AppConstant.CONNECT_TIME_OUT = getString(R.string.error_connection_time_out);
			// The connection and read timeouts of 60000 and 30000 are stored in the framework's
			// static HttpConstants.
			HttpConstants.CONNECTION_TIMEOUT = 60000;
			HttpConstants.READ_TIMEOUT = 30000;
			AppConstant.ERROR_IN_AUDIO_PLAYING = getString(R.string.error_audio_playing);
			AppConstant.INVALID_AUDIO_FILE = getString(R.string.invalid_audio_file);
			AppConstant.APP_NAME = getString(R.string.APP_NAME); 
			AppConstant.GPS_DISABLE_MSG = getString(R.string.GPS_DISABLE);
			AppConstant.DIALOG_YES_BUTTON = getString(R.string.DIALOG_YES_BUTTON);
			AppConstant.DIALOG_NO_BUTTON = getString(R.string.ALERT_NO_BUTTON);
			
			// APP_NAME must already be loaded from resources, as it is a few lines above, before
			// it is used as the preference store name.
			AppSetting.setAppSharedPrefName(AppConstant.APP_NAME);
			CommonUtility.setUpAppCacheDirectory(this);
			// setUpDirectories dereferences AppConstant.APP_STORAGE_DIRECTORY, so it runs last. If
			// that value is null, the exception reaches the Throwable handler and is logged.
			setUpDirectories();
		} catch (CustomException cException) {
			CustomLogHandler.printErrorlog(cException);
		} catch (Throwable th) {
			CustomLogHandler.printErrorlog(th);
		}
		
	}

	public void setUpDirectories() {
		StringBuilder mediaDirectoryPath = new StringBuilder();
		// Adds a trailing separator, so /data/app-dir becomes /data/app-dir/ and file names can be
		// appended directly.
		mediaDirectoryPath.append(AppConstant.APP_STORAGE_DIRECTORY.getAbsolutePath()).append(File.separator);
		Constant.MEDIA_DIRECTORY_PATH = mediaDirectoryPath.toString();
		File videoDirectory = new File(AppConstant.APP_STORAGE_DIRECTORY,"Video");
		if (!videoDirectory.exists())
			videoDirectory.mkdirs();
		File imageDirectory = new File(AppConstant.APP_STORAGE_DIRECTORY,"Image");
		if (!imageDirectory.exists())
			imageDirectory.mkdirs();
	}


	@Override
	public void clearView() {
		context = null;
	}

	@Override
	protected void onDestroy() {
		// Unlike LoginActivity, this calls super.onDestroy before clearView.
		super.onDestroy();
		clearView();
	}
}
