/*
 * Receives location callbacks for ChangeLocationHandler. Each non-null fix overwrites the
 * handler's latitude and longitude fields directly, both from the same fix. Provider enable,
 * disable and status changes are only written to the debug log.
 */
package com.torvivel.framework.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import com.torvivel.framework.log.CustomLogHandler;

// Define a listener that responds to location updates
class MyLocationListener implements LocationListener {
	/**
	 * The handler whose package-private coordinate fields this listener writes; it is fixed for
	 * the listener's lifetime.
	 */
	private final ChangeLocationHandler changeLocationHandler;

	MyLocationListener(ChangeLocationHandler changeLocationHandler) {
		this.changeLocationHandler = changeLocationHandler;
	}

	public void onLocationChanged(Location location) {
		if (location != null) {
			this.changeLocationHandler.m_currentLat = location.getLatitude();
			this.changeLocationHandler.m_currentLon = location.getLongitude();

		}
	}

	public void onProviderDisabled(String p_provider) {
		CustomLogHandler.printDebuglog(ChangeLocationHandler.TAG,
				" onProviderDisabled(String provider) " + p_provider);

	}

	public void onProviderEnabled(String p_provider) {
		CustomLogHandler.printDebuglog(ChangeLocationHandler.TAG,
				" onProviderEnabled(String p_provider) " + p_provider);
	}

	public void onStatusChanged(String p_provider, int p_status, Bundle p_extras) {
		// Status codes other than the three named constants are ignored without logging.
		switch (p_status) {
		case LocationProvider.OUT_OF_SERVICE:
			CustomLogHandler.printDebuglog(ChangeLocationHandler.TAG,
					p_provider + " out of service");
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			CustomLogHandler.printDebuglog(ChangeLocationHandler.TAG,
					p_provider + " temporarily unavailable");
			break;
		case LocationProvider.AVAILABLE:
			CustomLogHandler.printDebuglog(ChangeLocationHandler.TAG,
					p_provider + " available again");
			break;
		default:
			break;
		}
	}
}
