/*
 * Static helpers shared by the screens: alert dialogs, image decoding and path lookup, and
 * one-time app set-up. show builds every dialog, and its positive button goes through
 * onDialogButton, which picks an action from the type of the showing screen and an integer code.
 * initialization fills the framework's shared constants and storage folders.
 * getDefaultVideoFramePath depends on MEDIA_DIRECTORY_PATH, which initialization sets.
 */
package com.alrinia.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.alrinia.R;
import com.alrinia.view.ConfirmationActivity;
import com.alrinia.view.HomeActivity;
import com.alrinia.view.RegistrationActivity;
import com.alrinia.view.TicketDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.http.HttpConstants;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.log.LogConstants;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.CommonUtility;

import java.io.File;

public class CommonUtils {

	/**
	 * Shows a message with an OK button; p_code says what the button does on the showing screen.
	 */
	public static void showDialog(Context p_context, String p_message, int p_code) {
		// A negative button id of 0 tells show to add no second button.
		show(p_context, p_message, p_code, R.string.txt_ok, 0);
	}

	/**
	 * Shows a question; yes acts on p_code like showDialog's button, no only dismisses.
	 */
	public static void showYesNoDialog(Context p_context, String p_message, int p_code) {
		show(p_context, p_message, p_code, R.string.DIALOG_YES_BUTTON, R.string.ALERT_NO_BUTTON);
	}

	/**
	 * Any failure while building or showing is logged and swallowed, so the caller gets no dialog
	 * and no error.
	 */
	private static void show(final Context p_context, String p_message, final int p_code, int p_positive, int p_negative) {
		try {
			// Not cancelable, so the back key cannot close the dialog and skip the action tied to
			// p_code.
			AlertDialog.Builder builder = new AlertDialog.Builder(p_context).setTitle(R.string.APP_NAME).setMessage(p_message)
					.setCancelable(false).setPositiveButton(p_positive, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface p_dialog, int p_which) {
							onDialogButton(p_context, p_code);
						}
					});
			if (p_negative != 0) {
				// A null listener means "no" only closes the dialog.
				builder.setNegativeButton(p_negative, null);
			}
			builder.create().show();
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
		}
	}

	/**
	 * A code only acts on the screen type it is listed under. Code 2 on HomeActivity calls the
	 * maintenance service, but code 2 on TicketDetailActivity does nothing. Codes 12 and 13 both
	 * open the subscription screen. Any unlisted pair simply closes the dialog.
	 */
	private static void onDialogButton(Context p_context, int p_code) {
		if (p_context instanceof HomeActivity) {
			HomeActivity home = (HomeActivity) p_context;
			if (p_code == 2) {
				home.callMaintenanceWS();
			} else if (p_code == 3) {
				home.deleteAreaLocationWorktypeData();
			} else if (p_code == 12 || p_code == 13) {
				home.openSubscribe();
			}
		} else if (p_context instanceof TicketDetailActivity) {
			if (p_code == 4) {
				((TicketDetailActivity) p_context).finishScreen();
			} else if (p_code == 8) {
				((TicketDetailActivity) p_context).redirectToHome();
			}
		} else if (p_context instanceof ConfirmationActivity) {
			if (p_code == 6) {
				((ConfirmationActivity) p_context).returnToHomeScreen();
			} else if (p_code == 7) {
				((ConfirmationActivity) p_context).redirectToLogin();
			}
		} else if (p_context instanceof RegistrationActivity && p_code == 9) {
			((RegistrationActivity) p_context).clearUserName();
			((RegistrationActivity) p_context).clearEmailId();
		}
	}

	/**
	 * Decodes the image at p_path, sampled down by powers of two to fit p_width by p_height. Null
	 * when it cannot be decoded.
	 */
	public static Bitmap getImageBitmap(String p_path, int p_width, int p_height) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(p_path, options);
			int sampleSize = 1;
			// The sample size doubles until both sides fit. For a 4000x3000 image into 1000x1000,
			// size 2 leaves 2000 wide, which is still too big, and size 4 gives 1000x750, which
			// fits. If the first pass fails, outWidth and outHeight are -1, so the size stays 1
			// and the second decode returns null.
			while (options.outWidth / sampleSize > p_width || options.outHeight / sampleSize > p_height) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			return BitmapFactory.decodeFile(p_path, options);
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			return null;
		}
	}

	/**
	 * File path of a picked or captured image: the MediaStore DATA column of a content Uri, else
	 * the Uri's own path.
	 */
	public static String getCapturedImagePath(Context p_context, Uri p_uri) {
		// The Uri's own path is the fallback, for file Uris and whenever the lookup finds nothing.
		String path = p_uri.getPath();
		Cursor cursor = null;
		try {
			if ("content".equals(p_uri.getScheme())) {
				cursor = p_context.getContentResolver().query(p_uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// If the column is missing or holds null, the Uri path is kept.
					if (index >= 0 && cursor.getString(index) != null) {
						path = cursor.getString(index);
					}
				}
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * The app's set-up (constants, storage folders, image loader): SplashActivity runs it, and so
	 * do screens reached without it.
	 */
	public static void initialization(Context p_context) {
		try {
			// Guarded, so that running initialization again does not initialise the image loader
			// twice.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(p_context));
			}
			LogConstants.DEBUG = false;
			// The application context is stored, not the calling screen.
			AppConstant.m_appContext = p_context.getApplicationContext();
			AppConstant.NO_INTERNET_CONNECTION = p_context.getString(R.string.internet_connection_error);
			AppConstant.UNABLE_TO_CONNECT_SERVER = p_context.getString(R.string.error_server_connection_failse);
			AppConstant.CONNECT_TIME_OUT = p_context.getString(R.string.error_connection_time_out);
			// Timeouts are in milliseconds: 60 s to connect and 30 s to read.
			HttpConstants.CONNECTION_TIMEOUT = 60000;
			HttpConstants.READ_TIMEOUT = 30000;
			AppConstant.ERROR_IN_AUDIO_PLAYING = p_context.getString(R.string.error_audio_playing);
			AppConstant.INVALID_AUDIO_FILE = p_context.getString(R.string.invalid_audio_file);
			AppConstant.APP_NAME = p_context.getString(R.string.APP_NAME);
			AppConstant.GPS_DISABLE_MSG = p_context.getString(R.string.GPS_DISABLE);
			AppConstant.DIALOG_YES_BUTTON = p_context.getString(R.string.DIALOG_YES_BUTTON);
			AppConstant.DIALOG_NO_BUTTON = p_context.getString(R.string.ALERT_NO_BUTTON);
			// Must come after APP_NAME is set, because the preference file is named after it.
			AppSetting.setAppSharedPrefName(AppConstant.APP_NAME);
			CommonUtility.setUpAppCacheDirectory(p_context);
			// The storage directory is read only after setUpAppCacheDirectory has run. The
			// trailing separator lets callers append a file name directly.
			Constant.MEDIA_DIRECTORY_PATH = AppConstant.APP_STORAGE_DIRECTORY.getAbsolutePath() + File.separator;
			// mkdirs does nothing when the folder already exists. The Image folder is the one
			// getDefaultVideoFramePath writes into.
			new File(AppConstant.APP_STORAGE_DIRECTORY, "Video").mkdirs();
			new File(AppConstant.APP_STORAGE_DIRECTORY, "Image").mkdirs();
		} catch (Throwable e) {
			// A failure at any step skips every step after it.
			CustomLogHandler.printErrorlog(e);
		}
	}

	/**
	 * The file a video's preview frame is kept in.
	 */
	public static String getDefaultVideoFramePath() {
		return Constant.MEDIA_DIRECTORY_PATH + "Image" + File.separator + "video_frame.jpg";
	}
}
