package com.torvivel.framework.util;

import android.content.Context;

import com.torvivel.framework.core.AppConstant;

/**
 * <p>
 * Purpose       : To Provide the Utility functions for Shared Preference.
 * </p>
 */

public class AppSetting
{
	/**
	 * Name of the preference file. It is read only when the shared instance is first opened, so
	 * changing it later does not affect the cached instance.
	 */
	private static String m_appSharedPrefName = "DEMO";
	/**
	 * Every caller passes this field back in, so it keeps its default of 0, the value of
	 * Context.MODE_PRIVATE.
	 */
	private static int m_shPrefMode;

	/**
	 * Method       : setSharedPreference
	 * Purpose      : To Provide the Utility functions for Shared Preference of our Application.
	 * 
	 * @param       : Context, int
	 * @return      : void
	 */

	private static void setSharedPreference(final Context p_context, final int p_mode)
	{
		m_shPrefMode = p_mode;
		// The instance is cached in AppConstant and reused by every later call. Only the context
		// and file name seen on the first call count.
		if (AppConstant.m_sharedPreference == null)
		{			
			AppConstant.m_sharedPreference = p_context.getSharedPreferences(m_appSharedPrefName, m_shPrefMode);
		}
	}

	/**
	 * Method       : setEditor
	 * Purpose      : To Get Shared Preference Editor Object and store that Object of our Application.
	 * 
	 * @param       : Context
	 * @return      : void
	 */

	private static void setEditor(final Context p_context)
	{
		// Opens the preferences first, because edit() below needs a non-null instance on the very
		// first write.
		setSharedPreference(p_context, m_shPrefMode);
		// One editor is shared by all setters. Each setter commits, so no change is left pending
		// between calls.
		if (AppConstant.m_sharedPrefEditor == null)
		{
			AppConstant.m_sharedPrefEditor = AppConstant.m_sharedPreference.edit();
		}
	}

	/**
	 * Method       : setStringSharedPref
	 * Purpose      : To Store the string data in Shared Preference of our Application
	 * 
	 * @param       : Context, String, String
	 * @return      : void
	 */

	public static void setStringSharedPref(final Context p_context, final String p_key, final String p_value)
	{
		setEditor(p_context);
		AppConstant.m_sharedPrefEditor.putString(p_key, p_value);
		// commit() writes synchronously, so the calling thread waits for the disk write.
		AppConstant.m_sharedPrefEditor.commit();
	}

	/**
	 * Method       : clearSharedPref
	 * Purpose      : To clear the data in Shared Preference of our Application 
	 * 
	 * @param       : Context
	 *   
	 */
	public static void clearSharedPref(final Context p_context)
	{
		setEditor(p_context);
		// Removes every key in this file, including keys written through any other setter here.
		AppConstant.m_sharedPrefEditor.clear();
		AppConstant.m_sharedPrefEditor.commit();
	}

	/**
	 * Method       : getStringSharedPref
	 * Purpose      : To Retrieve String type Data from Shared Preference of our Application 
	 * 
	 * @param       : Context, String, String
	 * @return      : String
	 */

	public static String getStringSharedPref(final Context p_context, final String p_key, final String p_defaultvalue)
	{
		// Reads need only the preferences object, never the editor.
		setSharedPreference(p_context, m_shPrefMode);
		return (AppConstant.m_sharedPreference.getString(p_key, p_defaultvalue));
	}

	/**
	 * Method       : setIntSharedPref
	 * Purpose      : To Store the int data in Shared Preference of our Application 
	 * 
	 * @param       : Context,String,int
	 * @return      : void
	 */

	public static void setIntSharedPref(final Context p_context, final String p_key,
			final int p_value)
	{
		setEditor(p_context);
		AppConstant.m_sharedPrefEditor.putInt(p_key, p_value);
		AppConstant.m_sharedPrefEditor.commit();
	}

	/**
	 * Method       : getIntSharedPref
	 * Purpose      : To Retrieve Int type Data from Shared Preference of our Application 
	 * 
	 * @param       : Context,String,int
	 * @return      : int
	 */

	public static int getIntSharedPref(final Context p_context, final String p_key, final int p_defaultvalue)
	{
		setSharedPreference(p_context, m_shPrefMode);
		return (AppConstant.m_sharedPreference.getInt(p_key, p_defaultvalue));
	}

	/**
	 * Method       : setBooleanSharedPref
	 * Purpose      : To Store boolean type Data in Shared Preference of our Application
	 * 
	 * @param       : Context,String,boolean
	 * @return      : void
	 */

	public static void setBooleanSharedPref(final Context p_context, final String p_key,
			final boolean p_value)
	{
		setEditor(p_context);
		AppConstant.m_sharedPrefEditor.putBoolean(p_key, p_value);
		AppConstant.m_sharedPrefEditor.commit();
	}

	/**
	 * Method       : getBooleanSharedPref
	 * Purpose      : To Retrieve Boolean type Data from Shared Preference of our Application 
	 * 
	 * @param       : Context,String,boolean
	 * @return      : boolean
	 */

	public static boolean getBooleanSharedPref(final Context p_context, final String p_key,
			final boolean p_defaultvalue)
	{
		setSharedPreference(p_context, m_shPrefMode);
		return (AppConstant.m_sharedPreference.getBoolean(p_key, p_defaultvalue));
	}

	/**
	 * Method       : setFloatSharedPref
	 * Purpose      : To Store Float data in Shared Preference of our Application
	 * 
	 * @param       : Context,String,float
	 * @return      : void
	 */

	public static void setFloatSharedPref(final Context p_context, final String p_key, final float p_value)
	{
		setEditor(p_context);
		AppConstant.m_sharedPrefEditor.putFloat(p_key, p_value);
		AppConstant.m_sharedPrefEditor.commit();
	}

	/**
	 * Method       : getFloatSharedPref
	 * Purpose      : To Retrieve Float type Data from Shared Preference of our Application 
	 * 
	 * @param	    : Context,String,float
	 * @return    : float
	 */

	public static float getFloatSharedPref(final Context p_context, final String p_key, final float p_defaultvalue)
	{
		setSharedPreference(p_context, m_shPrefMode);
		return (AppConstant.m_sharedPreference.getFloat(p_key, p_defaultvalue));
	}

	/**
	 * Method       : setLongSharedPref
	 * Purpose      : To Store long type Data in Shared Preference of our Application 
	 * 
	 * @param       : Context,String,long
	 * @return      : void
	 */

	public static void setLongSharedPref(final Context p_context, final String p_key, final long p_value)
	{
		setEditor(p_context);
		AppConstant.m_sharedPrefEditor.putLong(p_key, p_value);
		AppConstant.m_sharedPrefEditor.commit();
	}

	/**
	 * Method       : getLongSharedPref
	 * Purpose      : To Retrieve Long type Data from Shared Preference of our Application 
	 * 
	 * @param       : Context,String,long
	 * @return      : long
	 */

	public static long getLongSharedPref(final Context p_context, final String p_key, final long p_defaultvalue)
	{
		setSharedPreference(p_context, m_shPrefMode);
		return (AppConstant.m_sharedPreference.getLong(p_key, p_defaultvalue));
	}

	/**
	 * Method       : getAppSharedPrefName
	 * Purpose   : To Returns the name of App Shared Preference
	 * 
	 * @return   : String
	 */

	public static String getAppSharedPrefName()
	{
		return m_appSharedPrefName;
	}

	/**
	 * Method       : setAppSharedPrefName
	 * Purpose   : To Sets the name of App Shared Preference
	 * 
	 * @param       : String
	 * @return		: void
	 */

	public static void setAppSharedPrefName(final String p_appSharedPrefName)
	{
		// Takes effect only if called before the first get or set call, since the opened instance
		// is cached.
		m_appSharedPrefName = p_appSharedPrefName;
	}
}
