package com.torvivel.framework.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import java.io.File;

/**
 *	Common class to hold the constants values and global variables
 *	used for the application
 */
public final class AppConstant {
	/* To hold the context for the application during the application life time */
	public static Context m_appContext;
	public static boolean m_isTablet;
	public static int m_screenWidth;
	public static int m_screenHeight;
	public static SharedPreferences m_sharedPreference;
	public static SharedPreferences.Editor m_sharedPrefEditor;
	public static Typeface m_typeFace;

	/*	Storage directory of the application */
	public static File APP_STORAGE_DIRECTORY;
	
	//	Common messages
	public static String APP_NAME;
	public static String GPS_DISABLE_MSG;
	public static String DIALOG_YES_BUTTON;
	public static String DIALOG_NO_BUTTON;
	public static String NO_INTERNET_CONNECTION;
	public static String CONNECT_TIME_OUT;
	public static String UNABLE_TO_CONNECT_SERVER;
	public static String ACTIVITY_NOT_FOUND_MSG;
	
	//	Common Errors message to display
	public static String INVALID_AUDIO_FILE;
	public static String ERROR_IN_AUDIO_PLAYING;
	
}
