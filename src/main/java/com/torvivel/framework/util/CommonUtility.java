package com.torvivel.framework.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.io.FileIO;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.File;

/**
 * <p>
 * Purpose : To Provide the common Utility Functions
 * </p>
 */

@SuppressLint("NewApi")
public class CommonUtility
{
	/* Containing the Name of the class */
	private static final String TAG = CommonUtility.class.getSimpleName();
	private static final String DATA = "data";
	private static final String ANDROID = "Android";
	/**
	 * With the package name in front, this gives "<package>:raw/<name>", the fully qualified form
	 * getIdentifier resolves when type and package are null.
	 */
	private static final String RAW = ":raw/";

	/**
	 * Method : setIsTablet Purpose : To check whether the application is
	 * running on the tablet or mobile
	 * 
	 * @param p_pContext
	 */
	public static void setIsTablet(final Context p_pContext) throws CustomException
	{
		try
		{
			double pheight = 0;
			double pwidth = 0;

			// Must run first: the inch calculation below reads the width and height it stores.
			setDisplaySize(p_pContext);
			// API levels 11 to 13 are treated as tablets without measuring.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1
					|| Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2)
			{
				AppConstant.m_isTablet = true;
			}
			else
			{
				// p_pContext must be an Activity. Any other context fails the cast, which is
				// caught below and leaves m_isTablet false.
				final Display display = ((Activity) p_pContext).getWindowManager().getDefaultDisplay();
				final DisplayMetrics dm = new DisplayMetrics();
				display.getMetrics(dm);
				pwidth = dm.xdpi;
				pheight = dm.ydpi;
				// Diagonal in inches by Pythagoras. For example, 1280x800 px at 160 dpi on both
				// axes gives 8 and 5 inches, and sqrt(64 + 25) = 9.43.
				final double pscreenwidth = Math.pow(AppConstant.m_screenWidth / pwidth, 2);
				final double pscreenheight = Math.pow(AppConstant.m_screenHeight / pheight, 2);
				double pInches = pscreenwidth + pscreenheight;
				pInches = Math.sqrt(pInches);

				// A screen no larger than 800x480 in either orientation is never a tablet,
				// whatever its physical size.
				if ((AppConstant.m_screenHeight > 800 && AppConstant.m_screenWidth > 480)
						|| (AppConstant.m_screenHeight > 480 && AppConstant.m_screenWidth > 800))
				{
					// Rounded to one decimal before comparing, so 6.85 becomes 6.9 and counts as a
					// tablet, while 6.84 becomes 6.8 and does not.
					double tmpInches = doRound(pInches, 1);
					if (tmpInches > 6.85)
					{
						AppConstant.m_isTablet = true;
					}
					else
					{
						AppConstant.m_isTablet = false;
					}
				}
				else
				{
					AppConstant.m_isTablet = false;
				}
			}
		}
		catch (final Throwable pException)
		{
			// Falls back to phone on any failure before rethrowing.
			AppConstant.m_isTablet = false;
			CustomLogHandler.printErrorlog(pException);
			throw new CustomException(new StringBuilder(CommonUtility.TAG)
					.append(" Error in setIsTablet() function").toString(),
					pException);
		}
	}

	/**
	 * Method : doRound Purpose : To Round up the decimal numbers to the required
	 * precision
	 * 
	 * @param pNumber
	 * @param pDecimalPlaces
	 * @return double
	 */
	public static double doRound(final double pNumber, final int pDecimalPlaces)
	{
		// Scales by 10^p, rounds half up and scales back: doRound(9.434, 1) gives 94.34, then 94,
		// then 9.4.
		final double power_of_ten = 10;
		double tmpPow = Math.pow(power_of_ten, pDecimalPlaces);

		double pValue = pNumber * tmpPow;
		pValue = Math.round(pValue);
		pValue = pValue / tmpPow;
		return pValue;
	}

	/**
	 * Method : isExternalStorageAvailable Purpose : To check Whether the
	 * external storage is available for read write operations
	 * 
	 * @return boolean : Returns true if external Storage is readable and
	 *         writable else returns false
	 */
	public static boolean isExternalStorageAvailable()
	{
		final String pState = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts. A read-only mount returns false.
		if (pState.equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		}
		return false;
	}

	/**
	 * Method : getExternalStoragePath Purpose : To get the path of the external
	 * storage
	 * 
	 * @return String
	 */
	public static String getExternalStoragePath()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Method : getAppCacheDirPath Purpose : To get the cache directory path of
	 * the application
	 * 
	 * @param p_pContext
	 * @return
	 */
	public static String getAppCacheDirPath(final Context p_pContext)
	{
		return p_pContext.getCacheDir().getAbsolutePath();
	}

	/**
	 * Method : getAppDatabasePath Purpose : To get the Database path of our Application
	 * @param p_pContext
	 * @return
	 */
	public static String getAppDatabasePath(final Context p_pContext)
	{
		// The storage directory is set up lazily on first use.
		if (AppConstant.APP_STORAGE_DIRECTORY == null)
		{
			CommonUtility.setUpAppCacheDirectory(p_pContext);
		}
		// The result ends with a separator, for example ".../Android/data/<package>/databases/".
		return new StringBuilder(AppConstant.APP_STORAGE_DIRECTORY.getAbsolutePath()
				+ File.separator).append("databases").append(File.separator).toString();
	}

	/**
	 * Method : setUpAppCacheDirectory Purpose : To Set up the application cache
	 * directory for storing the required data
	 * 
	 * @param p_pContext
	 *            void
	 */
	public static void setUpAppCacheDirectory(final Context p_pContext)
	{
		try
		{
			// Builds <external>/Android/data/<package>, one level at a time. Each deeper level is
			// attempted only when the previous makeDirectory call returned true. Without a mounted
			// external storage, or when a level cannot be made, the internal cache directory is
			// used instead.
			if (CommonUtility.isExternalStorageAvailable())
			{
				AppConstant.APP_STORAGE_DIRECTORY = p_pContext.getCacheDir();
				final StringBuffer pAppStorageDirectoryPath = new StringBuffer();
				pAppStorageDirectoryPath.append(CommonUtility.getExternalStoragePath()
						+ File.separator + CommonUtility.ANDROID);
				final boolean pAndroidDirCreated = FileIO.makeDirectory(pAppStorageDirectoryPath.toString());
				if (pAndroidDirCreated)
				{
					pAppStorageDirectoryPath.append(File.separator + CommonUtility.DATA);
					final boolean pDataDirCreated = FileIO.makeDirectory(pAppStorageDirectoryPath.toString());
					if (pDataDirCreated)
					{
						pAppStorageDirectoryPath.append(File.separator
								+ p_pContext.getPackageName().toString());
						if (FileIO.makeDirectory(pAppStorageDirectoryPath.toString()))
						{
							AppConstant.APP_STORAGE_DIRECTORY = new File(pAppStorageDirectoryPath.toString());
						}
					}
				}
			}
			else
			{
				AppConstant.APP_STORAGE_DIRECTORY = p_pContext.getCacheDir();
			}

		}
		catch (final Throwable pException)
		{
			CustomLogHandler.printErrorlog(pException);
			// Lets the checked CustomException leave this method without a throws clause. Callers
			// still receive a CustomException at runtime.
			throw CommonUtility.<RuntimeException>rethrowUnchecked(new CustomException(new StringBuilder(CommonUtility.TAG)
					.append(" Error in setUpAppCacheDirectory(Context p_context) of CommonUtility").toString(),
					pException));
		}
	}

	/**
	 * Method : getCurrentOSVersion Purpose : To get the current Android version
	 * 
	 * @return String
	 */
	public static String getCurrentOSVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Method : setDisplaySize Purpose : To store the current Screen Size
	 * 
	 * @param p_pContext
	 */
	public static void setDisplaySize(final Context p_pContext)
	{
		int pWidth = 0;
		int pHeight = 0;
		// p_pContext must be an Activity, or the cast throws ClassCastException.
		final Display pDisplay = ((Activity) p_pContext).getWindowManager().getDefaultDisplay();
		// Display.getSize exists from API 13 on. Older versions use getWidth and getHeight
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			final Point pPoint = new Point();
			pDisplay.getSize(pPoint);
			pWidth = pPoint.x;
			pHeight = pPoint.y;

		}
		else
		{
			pWidth = pDisplay.getWidth(); // deprecated
			pHeight = pDisplay.getHeight(); // deprecated
		}

		AppConstant.m_screenWidth = pWidth;
		AppConstant.m_screenHeight = pHeight;
	}

	/**
	 * Method : convertDpToPixel Purpose : To convert Density independent physical pixels into actual pixels
	 * @param p_context - View/activity's context
	 * @param p_dp - Dp's need to be converted into Pixels
	 * @return
	 */
	public static float convertDpToPixel(final Context p_context,
			final float p_dp)
	{
		final Resources pResources = p_context.getResources();
		final DisplayMetrics pMetrics = pResources.getDisplayMetrics();
		// 160 dpi is the baseline density: 10 dp on a 320 dpi screen gives 20 px.
		return p_dp * (pMetrics.densityDpi / 160f);
	}

	/**
	 * Method : convertPixelToDp Purpose : To scale pixels by the device density relative to the given density
	 * @param p_context - View/activity's context
	 * @param p_pixels - Pixels need to be converted into Dp's
	 * @param p_densityDpi - Target density i.e. 160 for drawable-mdpi etc.
	 * @return
	 */
	public static float convertPixelToDp(final Context p_context,
			final float p_pixels, final int p_densityDpi)
	{
		final Resources pResources = p_context.getResources();
		final DisplayMetrics pMetrics = pResources.getDisplayMetrics();
		// Scales p_pixels by the device density over p_densityDpi: 100 at 160 on a 480 dpi device
		// gives 300.
		return pMetrics.densityDpi * p_pixels / p_densityDpi;
	}

	/**
	 * Method : getResourceID Purpose : Dynamically get resource ID using its name
	 * @param p_context - Context of the resource
	 * @param p_resourceName - Name of the resource
	 * @return
	 */
	public static int getResourceID(final Context p_context,
			final String p_resourceName)
	{
		int pResourceID = 0;
		final Resources pResources = p_context.getResources();
		// getIdentifier returns 0 when no raw resource has that name.
		pResourceID = pResources.getIdentifier(new StringBuilder(
				p_context.getPackageName()).append(CommonUtility.RAW).append(
				p_resourceName).toString(), null, null);
		return pResourceID;
	}

	/**
	 * Method : hideKeyboard Purpose : To Hide Android Native keyboard
	 * 
	 * @param p_context
	 * @param p_view
	 */
	public static void hideKeyboard(final Context p_context, final View p_view)
	{
		final InputMethodManager m_InputMethodManager = (InputMethodManager) p_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// p_view must be an EditText, or the cast throws ClassCastException.
		m_InputMethodManager.hideSoftInputFromWindow(((EditText) p_view).getWindowToken(), 0);
		return;
	}

	/**
	 * Method : showKeyboard Purpose : To Show Android Native keyboard
	 * 
	 * @param p_context
	 * @param p_view
	 */
	public static void showKeyboard(final Context p_context, final View p_view)
	{
		final InputMethodManager m_InputMethodManager = (InputMethodManager) p_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
		m_InputMethodManager.showSoftInput(p_view, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Method : checkFrontCamera(Context p_context) Purpose : To Check current device contains a front facing camera or not.
	 * 
	 * @param p_pContext
	 * @return
	 */
	public static boolean checkFrontCamera(final Context p_pContext)
	{
		final PackageManager pPackageManager = p_pContext.getPackageManager();
		boolean pFrontCameraExist = false;
		try
		{
			// Any Throwable from this lookup is swallowed, and the method then reports no front
			// camera.
			pFrontCameraExist = pPackageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
		}
		catch (Throwable e)
		{

		}
		return pFrontCameraExist;
	}

	/* Throws the given exception without declaring it in the caller's signature */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable p_throwable) throws T
	{
		// The cast to T is erased at runtime, so the throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write "throw" at the call site.
		throw (T) p_throwable;
	}
}
