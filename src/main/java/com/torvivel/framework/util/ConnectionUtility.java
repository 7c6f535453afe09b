/*
 * Reads and toggles Wi-Fi through WifiManager and toggles mobile data through reflection on the
 * connectivity service. Every public method catches any Throwable, logs it through
 * CustomLogHandler, and rethrows it wrapped in a CustomException. That message is the class tag
 * followed by the method's signature text.
 */
package com.torvivel.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>
 * Purpose : To Provide Network Connection Utility functions of our Application.
 * </p>
 */

public abstract class ConnectionUtility
{
	/* Containing the Name of the class */
	private static final String TAG = ConnectionUtility.class.getSimpleName();
	/**
	 * Overwritten by each isWiFiActive call, so it holds the context from the most recent call.
	 */
	private static Context m_context;

	/**
	 * Method 		: isWiFiActive
	 * Purpose 		: To check Whether the WI-FI is enabled
	 *
	 * @param Context
	 * @return boolean 	
	 */
	public static boolean isWiFiActive(final Context p_context) throws CustomException
	{
		// The false default is never returned on failure, because every failure leaves through the
		// throw below.
		boolean m_isWiFiEnabled = false;
		try
		{
			m_context = p_context;
			WifiManager m_wifiManager = (WifiManager) p_context.getSystemService(Context.WIFI_SERVICE);
			m_isWiFiEnabled = m_wifiManager.isWifiEnabled();
		}
		catch (Throwable pException)
		{
			CustomLogHandler.printErrorlog(pException);
			throw new CustomException(new StringBuilder(ConnectionUtility.TAG).append(" Error in isWiFiActive(Context p_context) of ConnectionUtility").toString(), pException);
		}
		return m_isWiFiEnabled;
	}

	/**
	 * Method 		: setWifiEnabled 
	 * Purpose 		: To Enable or Disable the wifi 
	 * 
	 * @param pContext,p_enabled
	 * @return void
	 */
	public static void setWifiEnabled(final Context p_context, boolean p_enabled) throws CustomException
	{
		try
		{
			WifiManager pWifiManager = (WifiManager) p_context.getSystemService(Context.WIFI_SERVICE);
			// The boolean returned by the platform call is discarded, so a rejected request
			// surfaces only if it throws.
			pWifiManager.setWifiEnabled(p_enabled);
		}
		catch (Throwable pException)
		{
			CustomLogHandler.printErrorlog(pException);
			throw new CustomException(new StringBuilder(ConnectionUtility.TAG)
					.append(" Error in setWifiEnabled(Context p_context, boolean p_enabled) of ConnectionUtility").toString(), pException);
		}
	}

	/**
	 * Method 		: setMobileDataEnabled 
	 * Purpose 		: To Enable or Disable the Mobile Data
	 * 
	 * @param pContext, pEnabled
	 * @return void
	 */
	public static void setMobileDataEnabled(final Context p_context, boolean p_enabled) throws CustomException
	{
		try
		{
			final ConnectivityManager pConmanager = (ConnectivityManager) p_context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Reads the manager's "mService" field from its runtime class, then invokes
			// "setMobileDataEnabled(boolean)" on that field's object. setAccessible lets
			// getDeclared* members be used whatever their access modifier.
			final Class pCmClass = Class.forName(pConmanager.getClass().getName());
			final Field pConnectivityManagerField = pCmClass.getDeclaredField("mService");
			pConnectivityManagerField.setAccessible(true);
			final Object pConnectivityManager = pConnectivityManagerField.get(pConmanager);
			final Class pConnectivityManagerClass =  Class.forName(pConnectivityManager.getClass().getName());
			// getDeclaredMethod searches only the exact runtime class, not its superclasses, so an
			// inherited method is not found and throws NoSuchMethodException.
			final Method pSetMobileDataEnabledMethod = pConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			pSetMobileDataEnabledMethod.setAccessible(true);
			pSetMobileDataEnabledMethod.invoke(pConnectivityManager, p_enabled);
		}
		catch (Throwable pException)
		{
			// This also catches reflection lookup failures and the InvocationTargetException that
			// invoke uses to wrap errors raised inside the called method.
			CustomLogHandler.printErrorlog(pException);
			throw new CustomException(new StringBuilder(ConnectionUtility.TAG)
					.append(" Error in setMobileDataEnabled(Context pContext, boolean pEnabled) of ConnectionUtility").toString(), pException);
		}
	}
}
