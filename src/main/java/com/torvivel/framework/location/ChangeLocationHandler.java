/*
 * Tracks the device position by registering one listener for both GPS and network updates, seeding
 * the coordinates from the cached network fix, and prompting the user toward location settings
 * when both providers are off. startLocationService must run before stopLocationService,
 * isGPSEnable or isNetworkEnable, because it creates the location manager they use, and
 * stopLocationService clears that manager again. MyLocationListener writes each new fix straight
 * into the handler's latitude and longitude fields, which the getters return, so values read
 * between the two calls can change as fixes arrive.
 */
package com.torvivel.framework.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;

/*
 * This class is for getting the current location of the mobile.
 * It handles the whole process including start service, finish service.
 * if service is not enable it shows the dialog to the user.
 * 
 * */

public class ChangeLocationHandler {
	

	 /**
	  * Updates are requested at most every 2000 ms, and with a minimum distance of 0 metres a fix
	  * is delivered even when the device has not moved.
	  */
	 private static final long MIN_TIME = 2000;
	 private static final float MIN_DISTANCE = 0;
	 static final String TAG = ChangeLocationHandler.class.getSimpleName();
	 private LocationManager m_locationManager	= null;
     private LocationListener m_locationListener  = null;
     /**
      * Both coordinates stay 0.0 until a cached fix or a listener callback replaces them; they are
      * package-private so the listener can write them.
      */
     Double m_currentLat = 0.0;
     Double m_currentLon = 0.0;
     Context m_context;
 	
	public ChangeLocationHandler(Context p_context){
		m_context=p_context;
	}
	
	
	public void startLocationService(){
		
		m_locationManager  = (LocationManager)m_context.getSystemService(Activity.LOCATION_SERVICE);
		m_locationListener = new MyLocationListener(this);
		// The same listener instance serves both providers, so whichever provider reports last
		// sets the coordinates.
		m_locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, m_locationListener);
		m_locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, m_locationListener );
		
		Location l_location=m_locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// No cached fix is available on a fresh device or with the provider off
		if (l_location != null) {
			m_currentLat =l_location.getLatitude();
			m_currentLon =l_location.getLongitude();
		}
		
		// The prompt appears only when both providers are disabled; if either one is on, no dialog
		// is shown.
		if (!m_locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !m_locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
		{
		    //Show dialog box to the user
			showDialog();
		}
		
	} 
	
	
	/**
	 * Unregisters the listener and nulls the manager, so a second call does nothing; any failure
	 * is wrapped in CustomException.
	 */
	public void stopLocationService() throws  CustomException{
		
		try{
			if(m_locationManager!=null){
				m_locationManager.removeUpdates(m_locationListener);
				m_locationManager=null;
			}
		}catch(Throwable e){
			throw new CustomException(TAG+" Error in stopLocationService() funcation ",e);
		}
		
	}

	
	public Double getCurrentLat() {
		return m_currentLat;
	}


	public void setCurrentLat(Double currentLat) {
		this.m_currentLat = currentLat;
	}


	public Double getCurrentLon() {
		return m_currentLon;
	}


	public void setCurrentLon(Double currentLon) {
		this.m_currentLon = currentLon;
	}

	
	/**
	 * Checks hardware support through the package manager, unlike isGPSEnable, which checks the
	 * user's provider setting and needs startLocationService to have run first.
	 */
	public boolean isGPSAvailable(){
		return m_context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
	}
	
	public boolean isNetworkAvailable(){
		return m_context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK);
	}
	
	public boolean isGPSEnable(){
		return m_locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	public boolean isNetworkEnable(){
		return m_locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	
	/**
	 * Yes opens the system location settings by casting the context to Activity, so this path
	 * needs an Activity context; No only closes the dialog.
	 */
	public void showDialog(){
		AlertDialog.Builder l_builder=new AlertDialog.Builder(m_context);
		l_builder.setTitle(AppConstant.APP_NAME);
		l_builder.setMessage(AppConstant.GPS_DISABLE_MSG);
		 l_builder.setPositiveButton(AppConstant.DIALOG_YES_BUTTON, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface p_dialog, int p_which) {
				Intent l_callGPSSettingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		        ((Activity) m_context).startActivity(l_callGPSSettingsIntent);
		      }
		 });
		l_builder.setNegativeButton(AppConstant.DIALOG_NO_BUTTON, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface p_dialog, int p_which) {
		    }
		 });
		l_builder.show();
	}
}
