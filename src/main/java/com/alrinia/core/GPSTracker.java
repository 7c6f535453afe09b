package com.alrinia.core;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.alrinia.R;
import com.torvivel.framework.log.CustomLogHandler;

import unnamed.CancelClickListener;
import unnamed.OpenSettingsListener;

/**
 * Registered as listener with the network and/or GPS provider, but all callbacks are empty, so the
 * fields only hold what getLocation() read from the providers' last known fix.
 */
public class GPSTracker implements LocationListener
{
	private final Context context;

	// flag for GPS status
	public boolean m_isGPSEnabled = false;

	// flag for network status
	boolean networkEnabled = false;
	// flag for location availability
	boolean locationAvailable = false;

	// location
	Location lastLocation;

	// last known coordinates
	double latitude;

	double longitude;

	protected LocationManager m_locationManager;

	// Gives the dialog listeners access to the tracker's context
	public static Context getContext(GPSTracker p_tracker)
	{
		return p_tracker.context;
	}

	public GPSTracker(Context p_context)
	{
		context = p_context;
		// Runs the lookup at construction, so coordinates are already set, or left at 0.0, when
		// the constructor returns.
		getLocation();
	}

	/**
	 * Prefers the network provider and asks GPS only when no fix is held. Returns null when
	 * neither provider is enabled or none has a cached fix. Exceptions are logged and null or the
	 * previous fix is returned.
	 */
	public Location getLocation()
	{
		try
		{
			m_locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// getting GPS status
			m_isGPSEnabled = m_locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			Log.v("isGPSEnabled", "=" + m_isGPSEnabled);
			// getting network status
			networkEnabled = m_locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			Log.v("isNetworkEnabled", "=" + networkEnabled);
			locationAvailable = m_isGPSEnabled || networkEnabled;
			if(m_isGPSEnabled || networkEnabled)
			{
				// Updates are requested every 60 s (60 * 1000 ms) or after 10 m of movement.
				if(networkEnabled)
				{
					// get latitude/longitude from the network provider first
					m_locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 1000, 10.0F, this);
					Log.d("Network", "Network");
					if(m_locationManager != null)
					{
						lastLocation = m_locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if(lastLocation != null)
						{
							latitude = lastLocation.getLatitude();
							longitude = lastLocation.getLongitude();
						}
					}
				}
				// lastLocation is never reset, so a fix from an earlier call also skips this
				// branch when the network provider is disabled.
				if(m_isGPSEnabled && lastLocation == null)
				{
					m_locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60 * 1000, 10.0F, this);
					Log.d("GPS Enabled", "GPS Enabled");
					if(m_locationManager != null)
					{
						lastLocation = m_locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						if(lastLocation != null)
						{
							latitude = lastLocation.getLatitude();
							longitude = lastLocation.getLongitude();
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			CustomLogHandler.printErrorlog(e);
		}
		return lastLocation;
	}

	/**
	 * Stop using GPS listener Calling this function will stop using GPS in your app
	 * */
	public void stopUsingGPS()
	{
		// Stops the periodic updates registered in getLocation(). The manager is null only if
		// getLocation() never assigned it.
		if(m_locationManager != null)
		{
			m_locationManager.removeUpdates(GPSTracker.this);
		}
	}

	/**
	 * Function to get latitude
	 * */
	public double getLatitude()
	{
		// Returns 0.0 until some fix has been read.
		if(lastLocation != null)
		{
			latitude = lastLocation.getLatitude();
		}

		// return latitude
		return latitude;
	}

	/**
	 * Function to get longitude
	 * */
	public double getLongitude()
	{
		if(lastLocation != null)
		{
			longitude = lastLocation.getLongitude();
		}

		// return longitude
		return longitude;
	}

	/**
	 * Function to check GPS/network enabled
	 * 
	 * @return boolean
	 * */
	public boolean canGetLocation()
	{
		// True if either provider was enabled at the last getLocation() call, even when no fix
		// exists.
		return locationAvailable;
	}

	/**
	 * Function to show settings alert dialog
	 * */
	public void showSettingsAlert()
	{
		// AlertDialog needs a context that can host a window, normally an Activity.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		// Setting Dialog Title
		alertDialog.setTitle(R.string.location_settings);

		// Setting Dialog Message
		alertDialog.setMessage(R.string.no_location_settings);

		// On pressing Settings button
		alertDialog.setPositiveButton("Settings", new OpenSettingsListener(GPSTracker.this));

		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel", new CancelClickListener(GPSTracker.this));

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Updates are discarded here; lastLocation changes only through getLocation().
	 */
	@Override
	public void onLocationChanged(Location p_location)
	{
	}

	@Override
	public void onProviderDisabled(String p_provider)
	{
	}

	@Override
	public void onProviderEnabled(String p_provider)
	{
	}

	@Override
	public void onStatusChanged(String p_provider, int p_status, Bundle p_extras)
	{
	}
}
