/*
 * Static helpers that an Android activity calls to apply a cached font, hand text or files to a
 * specific sharing app, read raw resources, show and dismiss dialogs, run a rotation before
 * starting an activity, and open system settings screens. Each sharing method asks the package
 * manager which activities handle a send intent, picks the first whose class name matches, and
 * launches it by explicit component. Two pieces of state are shared across calls: the typeface
 * cached in AppConstant and the single progress dialog held here. Methods without a throws clause
 * still raise the checked CustomException through the rethrow trick at the end.
 */
package com.torvivel.framework.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ShareCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.io.FileIO;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Helper methods for activities: fonts, sharing, dialogs, raw resources and
 * settings screens.
 * 
 * 
 */
public class ActivityHelper {

	/**
	 * Prefixed to wrapped error messages so the log shows which class failed.
	 */
	private final static String TAG = ActivityHelper.class.getSimpleName();
	/**
	 * Holds the dialog from the latest showProgressDialog until dismissProgressDialog clears it,
	 * so those two calls are meant to be paired.
	 */
	private static ProgressDialog m_progressDialog;

	/**
	 * openSettingScreen takes a position in this array, so reordering or inserting entries changes
	 * what an existing caller opens; the 34 entries give valid indexes 0 to 33, e.g. 0 is
	 * accessibility settings and 4 is application details.
	 */
	private final static String[] SETTING_ACTIVITY_LIST = {
			Settings.ACTION_ACCESSIBILITY_SETTINGS,
			Settings.ACTION_ADD_ACCOUNT, Settings.ACTION_AIRPLANE_MODE_SETTINGS,
			Settings.ACTION_APN_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
			Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
			Settings.ACTION_APPLICATION_SETTINGS,
			Settings.ACTION_BLUETOOTH_SETTINGS, 
			Settings.ACTION_DATA_ROAMING_SETTINGS,
			Settings.ACTION_DATE_SETTINGS,
			Settings.ACTION_DEVICE_INFO_SETTINGS,
			Settings.ACTION_DISPLAY_SETTINGS,
			Settings.ACTION_INPUT_METHOD_SETTINGS,
			Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS,
			Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
			Settings.ACTION_LOCALE_SETTINGS,
			Settings.ACTION_LOCATION_SOURCE_SETTINGS,
			Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS,
			Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS,
			Settings.ACTION_MEMORY_CARD_SETTINGS,
			Settings.ACTION_NETWORK_OPERATOR_SETTINGS,
			Settings.ACTION_NFC_SETTINGS,Settings.ACTION_NFCSHARING_SETTINGS,
			Settings.ACTION_PRIVACY_SETTINGS,
			Settings.ACTION_QUICK_LAUNCH_SETTINGS,
			Settings.ACTION_SEARCH_SETTINGS,
			Settings.ACTION_SECURITY_SETTINGS,
			Settings.ACTION_SETTINGS,
			Settings.ACTION_SOUND_SETTINGS,
			Settings.ACTION_SYNC_SETTINGS,
			Settings.ACTION_USER_DICTIONARY_SETTINGS,
			Settings.ACTION_WIFI_IP_SETTINGS,
			Settings.ACTION_WIFI_SETTINGS,
			Settings.ACTION_WIRELESS_SETTINGS};

	/**
	 * This method set specific font type for all textview in application.
	 * 
	 * @param p_context
	 *            Application context
	 * @param p_fontName
	 *            name of font
	 */
	public static void setTypeFace(Context p_context, String p_fontName) throws CustomException {
		// The font comes from the app's assets folder and is cached in a shared static, so later
		// setFont calls reuse it without loading again.
		try {
			AppConstant.m_typeFace = Typeface.createFromAsset(p_context.getAssets(), p_fontName);
		} catch (Throwable e) {
			// Logged before wrapping so the original trace is recorded even if a caller discards
			// the CustomException.
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in setTypeFace(Context p_context, String p_fontName) of ActivityHelper", e);
		}
	}

	/**
	 * This method change the specific font type for a control.
	 * 
	 * @param p_context
	 *            Application context
	 * @param p_txtView
	 *            name of control
	 * @param p_fontName
	 *            name of font
	 */
	public static void setFont(Context p_context, TextView p_txtView, String p_fontName) {
		try {
			// A null font name makes the call a no-op and the text view keeps its current
			// typeface.
			if (p_fontName != null) {
				try {
					// Only the first font loaded is ever used: once cached, a later call with
					// another name still applies the first one, e.g. "a.ttf" then "b.ttf" both
					// give a.ttf.
					if (AppConstant.m_typeFace == null) {
						setTypeFace(p_context, p_fontName);
					}
					p_txtView.setTypeface(AppConstant.m_typeFace);
				} catch (CustomException e) {
					// Passed through as is so a failure from setTypeFace is not wrapped twice.
					throw e;
				} catch (Throwable e) {
					CustomLogHandler.printErrorlog(e);
					throw new CustomException(TAG + " Error in setFont(Context p_context, TextView p_txtView, String p_fontName) of ActivityHelper", e);
				}
			}
		} catch (Throwable undeclared) {
			// rethrow lets the checked CustomException leave a method with no throws clause;
			// callers get it at runtime although the compiler does not make them handle it.
			throw rethrow(undeclared);
		}
	}

	/**
	 * This method check that facebook application is install in device or not.
	 * 
	 * @param p_context
	 *            Application context
	 * @return boolean
	 * @throws CustomException
	 */
	public static boolean isFacebookAppInstalled(Context p_context) {
		try {
			try {
				// This intent is only a probe for the package manager query; nothing is launched.
				Intent _shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				_shareIntent.setType("text/plain");
				boolean facebookAppFound = false;
				List<ResolveInfo> matches = p_context.getApplicationContext().getPackageManager().queryIntentActivities(_shareIntent, 0);
				for (ResolveInfo info : matches) {
					// A case-sensitive substring test on the activity class name, so any handler
					// whose class name contains lowercase "facebook" counts.
					if (info.activityInfo.name.contains("facebook")) {
						facebookAppFound = true;
						break;
					}
				}
				return facebookAppFound;
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(TAG + " Error in shareViaFacebook()  function" + e.getMessage(), 0, e);
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * This method share the 'descripton' to facebook app.
	 * 
	 * @param p_context
	 *            Application context
	 * @param p_image
	 *            unused
	 * @param p_description
	 *            text ti share
	 * @throws CustomException
	 */
	public static void shareViaFacebook(final Context p_context, final String p_image, final String p_description) {
		try {
			try {
				// Without a connection no query is made and a CustomException carrying
				// NO_INTERNET_CONNECTION and the custom error code is thrown.
				if (HttpConnection.isNetConnected() == true) {
					Intent _shareIntent = new Intent(Intent.ACTION_SEND);
					_shareIntent.setType("text/plain");
					_shareIntent.putExtra(Intent.EXTRA_TEXT, p_description);
					boolean facebookAppFound = false;
					// The query runs on the intent that will be launched, and the first match in
					// the order the package manager returns is the one started.
					List<ResolveInfo> matches = p_context.getApplicationContext().getPackageManager().queryIntentActivities(_shareIntent, 0);
					for (ResolveInfo info : matches) {
						if (info.activityInfo.name.contains("facebook")) {
							facebookAppFound = true;
							ActivityInfo activity = info.activityInfo;
							// Setting an explicit component skips the system chooser and sends the
							// text straight to the matched activity.
							ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
							_shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							_shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							_shareIntent.setComponent(name);
							((Activity) p_context).startActivity(_shareIntent);
							break;
						}
					}
					// Reached when the loop found no match, including when the query returned no
					// handlers at all.
					if (!facebookAppFound) {
						CustomLogHandler.printDebuglog(TAG, "Application is not installed on device");
						throw new CustomException("Facebook application is not installed on device", ExceptionConstants.CUSTOM_ERROR_CODE);
					}
				} else {
					CustomLogHandler.printDebuglog(TAG, AppConstant.NO_INTERNET_CONNECTION);
					throw new CustomException(AppConstant.NO_INTERNET_CONNECTION, ExceptionConstants.CUSTOM_ERROR_CODE);
				}

			} catch (CustomException e) {
				throw e;
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(TAG + " Error in shareViaFacebook()  function" + e.getMessage(), 0, e);
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * This method check that Gmail application is install in device or not.
	 * 
	 * @param p_context
	 *            Application context
	 * @return boolean
	 * @throws CustomException
	 */
	public static boolean isGmailAppInstalled(Context p_context) {
		try {
			try {
				// Probes with the same action and type that shareViaGmail sends, so a true result
				// means that call can find a target.
				Intent _shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
				_shareIntent.setType("text/html");
				boolean gmailAppFound = false;
				List<ResolveInfo> matches = p_context.getPackageManager().queryIntentActivities(_shareIntent, 0);
				for (ResolveInfo info : matches) {
					// Matches a capital-G "Gmail" substring anywhere in the activity class name.
					if (info.activityInfo.name.contains("Gmail")) {
						gmailAppFound = true;
						break;
					}
				}
				return gmailAppFound;
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(TAG + " Error in shareViaGmail()  function" + e.getMessage(), 0, e);
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * This methods share the attachments and messages to Gmail.
	 * 
	 * @param p_context
	 *            Application context
	 * @param p_attachmentFilePathList
	 *            Attachment List
	 * @param p_to
	 *            to
	 * @param p_cc
	 *            cc
	 * @param p_bcc
	 *            bcc
	 * @param p_subject
	 *            subject
	 * @param p_body
	 *            message body
	 * @throws CustomException
	 */
	public static void shareViaGmail(final Context p_context, final ArrayList<String> p_attachmentFilePathList, final String[] p_to, final String[] p_cc,
			final String[] p_bcc, final String p_subject, final String p_body) {
		try {
			try {
				if (HttpConnection.isNetConnected() == true) {
					Intent _shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
					_shareIntent.setType("text/html");
					if (p_attachmentFilePathList != null && p_attachmentFilePathList.size() > 0) {
						ArrayList<Uri> _uriList = new ArrayList<Uri>();
						for (int _itr = 0; _itr < p_attachmentFilePathList.size(); _itr++) {
							File _file = new File(p_attachmentFilePathList.get(_itr));
							if (_file.exists()) {
								_uriList.add(Uri.parse("file://" + _file.getAbsolutePath()));
							}
						}
						_shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, _uriList);
					}
					// The recipient array is added even when null, while cc and bcc are added only
					// when non-null.
					_shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, p_to);
					if (p_cc != null) {
						_shareIntent.putExtra(android.content.Intent.EXTRA_CC, p_cc);
					}
					if (p_bcc != null) {
						_shareIntent.putExtra(Intent.EXTRA_BCC, p_bcc);
					}
					_shareIntent.putExtra(Intent.EXTRA_SUBJECT, p_subject);
					// The body is parsed as HTML into styled text, so markup such as bold tags
					// reaches the mail app as styling rather than literal tags.
					_shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(p_body));
					boolean gmailAppFound = false;
					List<ResolveInfo> matches = p_context.getPackageManager().queryIntentActivities(_shareIntent, 0);
					for (ResolveInfo info : matches) {
						if (info.activityInfo.name.contains("Gmail")) {
							gmailAppFound = true;
							ActivityInfo activity = info.activityInfo;
							ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
							_shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							_shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							_shareIntent.setComponent(name);
							((Activity) p_context).startActivity(_shareIntent);
							break;
						}
					}
					if (!gmailAppFound) {
						CustomLogHandler.printDebuglog(TAG, "Application not install in your device");
						throw new CustomException("Gmail application not install in your device", ExceptionConstants.CUSTOM_ERROR_CODE);
					}
				} else {
					CustomLogHandler.printDebuglog(TAG, AppConstant.NO_INTERNET_CONNECTION);
					throw new CustomException(AppConstant.NO_INTERNET_CONNECTION, ExceptionConstants.CUSTOM_ERROR_CODE);
				}
			} catch (CustomException e) {
				throw e;
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(TAG + " Error in shareViaGmail()  function" + e.getMessage(), 0, e);
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * This method check that whether twitter installed in device or not.
	 * 
	 * @param p_context
	 *            Application context
	 * @return boolean
	 * @throws CustomException
	 */
	public static boolean isTwitterAppInstalled(Context p_context) {
		try {
			try {
				Intent _shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				_shareIntent.setType("text/plain");
				boolean _appFound = false;
				List<ResolveInfo> _matches = p_context.getPackageManager().queryIntentActivities(_shareIntent, 0);
				for (ResolveInfo info : _matches) {
					// Unlike the Facebook and Gmail checks, this needs an exact class name match.
					if (info.activityInfo.name.equals("com.twitter.android.PostActivity")) {
						_appFound = true;
						break;
					}
				}
				return _appFound;
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(TAG + " Error in shareViaTwitter()  function" + e.getMessage(), 0, e);
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * This method share a message to twitter app.
	 * 
	 * @param p_context
	 *            Application context
	 * @param p_message
	 *            message to share
	 * @throws CustomException
	 */
	public static void shareViaTwitter(final Context p_context, final String p_message) {
		try {
			try {
				if (HttpConnection.isNetConnected() == true) {
					Intent _shareIntent = new Intent(Intent.ACTION_SEND);
					_shareIntent.setType("text/plain");
					_shareIntent.putExtra(Intent.EXTRA_TEXT, p_message);
					boolean _appFound = false;
					List<ResolveInfo> _matches = p_context.getPackageManager().queryIntentActivities(_shareIntent, 0);
					for (ResolveInfo info : _matches) {
						if (info.activityInfo.name.equals("com.twitter.android.PostActivity")) {
							_appFound = true;
							ActivityInfo _activity = info.activityInfo;
							ComponentName name = new ComponentName(_activity.applicationInfo.packageName, _activity.name);
							_shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							_shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							_shareIntent.setComponent(name);
							((Activity) p_context).startActivity(_shareIntent);
							break;
						}
					}
					if (!_appFound) {
						CustomLogHandler.printDebuglog(TAG, "Application not install in your device");
						throw new CustomException("Twitter application not install in your device", ExceptionConstants.CUSTOM_ERROR_CODE);
					}
				} else {
					CustomLogHandler.printDebuglog(TAG, AppConstant.NO_INTERNET_CONNECTION);
					throw new CustomException(AppConstant.NO_INTERNET_CONNECTION, ExceptionConstants.CUSTOM_ERROR_CODE);
				}
			} catch (CustomException e) {
				throw e;
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(TAG + " Error in shareViaTwitter()  function" + e.getMessage(), 0, e);
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * This method share the image and messages to google +.
	 * 
	 * @param p_context
	 *            Application context
	 * @param p_subject
	 *            subject
	 * @param p_message
	 *            message to share
	 * @param p_attachmentFilePath
	 *            Attachment file path
	 * @return path of the image inserted into the media store, or null
	 * @throws CustomException
	 */
	public static String shareViaGooglePlus(final Context p_context, final String p_subject, final String p_message, final String p_attachmentFilePath)
			throws CustomException {
		try {
			// The subject and message are joined with one space; with no subject the text starts
			// with that space, e.g. ("Hi", "there") gives "Hi there" and (null, "there") gives "
			// there".
			StringBuilder _mesageToShare = new StringBuilder();
			String _fileUrl = null;
			if (p_subject != null)
				_mesageToShare.append(p_subject);
			if (p_message != null)
				_mesageToShare.append(" " + p_message);

			ShareCompat.IntentBuilder intent = ShareCompat.IntentBuilder.from(((Activity) p_context));
			// Restricting the intent to the Google+ package means a device without it throws
			// ActivityNotFoundException at launch instead of showing a chooser.
			Intent i = intent.setText(_mesageToShare.toString()).setType("image/jpeg")

			.getIntent().setPackage("com.google.android.apps.plus");
			if (p_attachmentFilePath != null) {
				// insertImage copies the file into the media store and returns a content URI
				// string; the query below resolves that URI back to a file path from the DATA
				// column, which becomes the return value.
				String _attachmentUri = MediaStore.Images.Media.insertImage(p_context.getContentResolver(), p_attachmentFilePath, null, null);
				intent.setStream(Uri.parse(_attachmentUri));

				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = MediaStore.Images.Media.query(p_context.getContentResolver(), Uri.parse(_attachmentUri), proj, null, null, null);
				// A null cursor leaves the return value null; otherwise the cursor is closed in
				// finally even if reading the column fails.
				if (cursor != null) {
					try {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						_fileUrl = cursor.getString(column_index);
					} finally {
						cursor.close();
					}
				}
			}
			((Activity) p_context).startActivityForResult(i, 1);
			// The activity result for request code 1 arrives in the calling activity's
			// onActivityResult.
			return _fileUrl;

		} catch (ActivityNotFoundException e) {
			throw new CustomException("Google+ application not install in your device", ExceptionConstants.CUSTOM_ERROR_CODE);
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in shareViaGooglePlus()  function" + e.getMessage(), 0, e);
		}
	}

	/**
	 * This method gets the stream from file in raw folder
	 * 
	 * @param p_context
	 * @param p_fileId
	 */
	public static InputStream getStreamFromRawFolder(Context p_context, int p_fileId) {
		// The caller owns the returned stream and must close it.
		return p_context.getResources().openRawResource(p_fileId);
	}

	/**
	 * This method gets the text content of a file in raw folder.
	 * 
	 * @param p_context
	 * @param p_fileId
	 * @throws CustomException
	 */
	public static String getTextDataFromRawFolder(Context p_context, int p_fileId) throws CustomException {
		// There is no try block here, so an unknown resource id raises the resources' not-found
		// exception unwrapped.
		InputStream source = p_context.getResources().openRawResource(p_fileId);
		return FileIO.convertStreamToString(source);
	}

	/**
	 * This method gets image bitmap from a file in raw folder.
	 * 
	 * @param p_context
	 * @param p_fileId
	 * @throws CustomException
	 */
	public static Bitmap getImageBitmapFromRawFolder(Context p_context, int p_fileId) throws CustomException {
		InputStream source = null;
		Bitmap _bmap = null;
		try {
			source = p_context.getResources().openRawResource(p_fileId);
			// decodeStream returns null for data it cannot decode, so a null bitmap can come back
			// without any exception.
			_bmap = BitmapFactory.decodeStream(source);

		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in getImageBitmapFromRawFolder() function", e);
		} finally {
			// The stream is closed on both the success and failure paths; a failure to close
			// throws a new CustomException that replaces any exception from decoding.
			if (source != null) {
				try {
					source.close();
				} catch (Throwable e) {
					CustomLogHandler.printErrorlog(e);
					throw new CustomException(TAG + " Error in getImageBitmapFromRawFolder() function" + e.getMessage(), 0, e);
				}
			}

		}
		return _bmap;
	}

	/**
	 * This method unbind all layout.
	 * 
	 * @param p_view
	 */
	public static void unbindLayoutViews(View p_view) {
		// Clearing the drawable's callback detaches it from this view so it no longer refers back
		// to the view.
		if (p_view.getBackground() != null) {
			p_view.getBackground().setCallback(null);
		}
		// Adapter views are left alone because AdapterView does not support removeAllViews; their
		// own backgrounds are still cleared above.
		if (p_view instanceof ViewGroup && !(p_view instanceof ListView) && !(p_view instanceof GridView) && !(p_view instanceof AdapterView)) {
			// Children are visited before removeAllViews, since removing first would drop the
			// child count to zero and skip them.
			for (int i = 0; i < ((ViewGroup) p_view).getChildCount(); i++) {
				unbindLayoutViews(((ViewGroup) p_view).getChildAt(i));
			}
			((ViewGroup) p_view).removeAllViews();
		}
	}

	/**
	 * This method open the internal intents like call, mail etc.
	 * 
	 * @param p_context
	 * @param p_action
	 * @param p_dataUri
	 * @throws CustomException
	 */
	public static void openInternalIntent(Context p_context, String p_action, Uri p_dataUri) throws CustomException {
		try {
			// A null action or URI makes the call do nothing, without an exception.
			if (p_action != null && p_dataUri != null) {
				Intent _intent = new Intent(p_action, p_dataUri);
				// Any URI whose text contains "sms:" is launched only on devices with telephony
				// and otherwise ignored silently, e.g. "sms:12345" on a device without telephony
				// does nothing.
				if (p_dataUri.toString().contains("sms:")) {
					if (p_context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
						p_context.startActivity(_intent);
					}
				}else{
				p_context.startActivity(_intent);
				}
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in openInternalIntent(Context p_context, String p_action, Uri p_uri) function" + e.getMessage(), 0, e);
		}
	}

	/**
	 * This method show progress dialog.
	 * 
	 * @param p_context
	 * @param p_message
	 * @param p_isCancelable
	 * @throws CustomException
	 */
	public static void showProgressDialog(Context p_context, String p_message, boolean p_isCancelable) throws CustomException {
		try {
			// Any earlier dialog reference is dropped here without being dismissed.
			m_progressDialog = null;
			m_progressDialog = new ProgressDialog(p_context);
			m_progressDialog.setMessage(p_message);
			m_progressDialog.setCancelable(p_isCancelable);
			// The context must be an Activity for this cast; on a finishing activity the dialog is
			// created and stored but not shown, and dismissProgressDialog later finds it not
			// showing and just clears it.
			if (!((Activity) p_context).isFinishing())
				m_progressDialog.show();
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in showProgressDialog() function", e);
		}
	}

	/**
	 * This method shows an alert dialog.
	 * 
	 * @param p_context
	 * @param p_message
	 * @param p_title
	 * @param p_btnText
	 */
	public static void showDialog(Context p_context, String p_message, String p_title, String p_btnText) {
		// A null context shows nothing, and any other failure is only logged, never thrown to the
		// caller.
		if (p_context != null) {
			try {
				AlertDialog.Builder _builder = new AlertDialog.Builder(p_context);
				_builder.setMessage(p_message);
				_builder.setTitle(p_title);
				// Back does not close the dialog, so the only way out is the button, whose empty
				// listener relies on the default dismissal after a click.
				_builder.setCancelable(false);
				_builder.setPositiveButton(p_btnText, new OnClickListener() {
					@Override
					public void onClick(DialogInterface p_dialog, int p_which) {
					}
				});
				_builder.create().show();
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
			}
		}
	}

	/**
	 * This method dismiss progress dialog.
	 * 
	 * @throws CustomException
	 */
	public static void dismissProgressDialog() throws CustomException {
		try {
			// Callable when nothing was shown or the dialog is already gone; the reference is
			// cleared on every path that does not throw.
			if (m_progressDialog != null && m_progressDialog.isShowing())
				m_progressDialog.dismiss();
			m_progressDialog = null;
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in dismissProgressDialog() function", e);
		}
	}

	/**
	 * This method rotates a view from a start to an end angle and starts the
	 * given intent when the rotation ends.
	 * 
	 * @param p_context
	 * @param p_view
	 * @param p_intent
	 * @param p_duration
	 * @param p_start
	 * @param p_end
	 * @throws CustomException
	 */
	public static void applyRotation(final Context p_context, View p_view, final Intent p_intent, int p_duration, float p_start, float p_end)
			throws CustomException {
		try {
			// Find the center of image
			final float centerX = p_view.getWidth() / 2.0f;
			// Width and height are zero before layout, so calling this before the view is measured
			// rotates about (0, 0); a 200 by 100 view rotates about (100, 50).
			final float centerY = p_view.getHeight() / 2.0f;

			// Create a new 3D rotation with the supplied parameter
			// The animation listener starts the activity when the rotation ends

			final FlipAnimation rotation = new FlipAnimation(p_start, p_end, centerX, centerY);
			rotation.setDuration(p_duration);
			// Keeps the view at the end angle after the animation instead of snapping back while
			// the next activity opens.
			rotation.setFillAfter(true);
			rotation.setInterpolator(new AccelerateInterpolator());
			rotation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Suppresses the window transition so the rotation is the only visible change
					// between screens.
					p_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					p_context.startActivity(p_intent);
				}
			});
			p_view.startAnimation(rotation);
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in applyRotation(final Context p_context,int p_duration, float p_start, float p_end,View p_view,final Intent p_intent) function",
					e);
		}
	}

	/**
	 * This method open settings screen.
	 * 
	 * @param p_context
	 *            Context
	 * @param p_action
	 *            action
	 */
	public static void openSettingScreen(Context p_context, int p_action) throws CustomException {
		try {
			// An index of 34 or more does nothing silently, while a negative index fails on the
			// array access and is wrapped by the Throwable catch.
			if (p_action < SETTING_ACTIVITY_LIST.length) {
				String _activityName = SETTING_ACTIVITY_LIST[p_action];
				Intent i;
				// The application details screen needs a package URI naming this app, e.g.
				// "package:" followed by its package name; every other action is sent with no
				// data.
				if (_activityName.equalsIgnoreCase(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
					String packageName = "package:" + p_context.getPackageName();
					i = new Intent(SETTING_ACTIVITY_LIST[p_action], Uri.parse(packageName));

				} else {
					i = new Intent(SETTING_ACTIVITY_LIST[p_action]);
				}
				p_context.startActivity(i);
			}
		} catch (ActivityNotFoundException e) {
			CustomLogHandler.printErrorlog(e);
			// A settings screen the device lacks is reported with the custom error code, with the
			// cause attached.
			throw new CustomException(AppConstant.ACTIVITY_NOT_FOUND_MSG, ExceptionConstants.CUSTOM_ERROR_CODE, e);
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in openActivity(Context p_context, int p_action) function", e);
		}
	}

	/**
	 * The activity must be a FragmentActivity or the cast fails; replace swaps out whatever
	 * fragments sit in that container, and without a back stack entry the back button does not
	 * undo it.
	 */
	public static void setFragment(Activity activity, int layoutId, Fragment fragment, String tag) {
		FragmentTransaction fragmentTransaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(layoutId, fragment, tag);
		// commit applies the change later, not at once, and throws if called after the activity
		// has saved its state.
		fragmentTransaction.commit();
	}

	// Rethrows a checked exception from a method that does not declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased and never checked, and callers infer T as an unchecked type, so
		// any Throwable escapes; the return type only lets callers write "throw rethrow(e)", and
		// the method never returns.
		throw (T) thrown;
	}

}
