/*
 * Static helpers that turn the device position and geocoder results into GeoPoint values in
 * integer microdegrees and into single-line address strings. getCurrentAddress chains
 * getCurrentLocation, which briefly runs a ChangeLocationHandler, with getAddressFromGeoPoint,
 * while getGeoPointFromAddress runs the lookup in the other direction. Unexpected errors are
 * logged and rethrown wrapped in CustomException, and a CustomException raised inside is passed on
 * unchanged.
 */
package com.torvivel.framework.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.maps.GeoPoint;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.util.List;
import java.util.Locale;

/*
 * This class contains methods that is useful for operations on location based
 * objects like - - get current location - get current address - get address
 * according to lat and lon passed - get geopoint according to address
 * 
 */

public class LocationUtility {

	private static final String TAG = LocationUtility.class.getSimpleName();

	/**
	 * The handler is stopped right after it starts, so the point holds whatever coordinates the
	 * handler has at that moment: the cached network fix or the initial 0.0 values. Degrees are
	 * scaled to microdegrees and truncated, e.g. 12.3456789 becomes 12345678.
	 */
	public static GeoPoint getCurrentLocation(Context p_context)
			throws CustomException {
		GeoPoint l_currentGeopoint = null;
		try {
			ChangeLocationHandler l_location = new ChangeLocationHandler(
					p_context);
			try {
				l_location.startLocationService();
				l_currentGeopoint = new GeoPoint(
						(int) (l_location.getCurrentLat() * 1e6),
						(int) (l_location.getCurrentLon() * 1e6));
			} finally {
				// Also when starting fails after updates were registered
				l_location.stopLocationService();
			}
		} catch (CustomException e) {
			throw e;
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG
					+ " Error in  getCurrentLocation(Context p_context) function",
					e);
		}
		return l_currentGeopoint;
	}

	public static String getCurrentAddress(Context p_context)
			throws CustomException {
		String l_currentAddress = null;

		try {
			GeoPoint l_currentLocation = getCurrentLocation(p_context);
			// Converts microdegrees back to degrees, e.g. 12345678 becomes 12.345678; precision
			// below one microdegree was already lost when the point was built.
			double l_latitude = l_currentLocation.getLatitudeE6()
					/ (double) 1000000;
			double l_longitude = l_currentLocation.getLongitudeE6()
					/ (double) 1000000;

			l_currentAddress = getAddressFromGeoPoint(p_context,
					l_latitude, l_longitude);
		} catch (CustomException e) {
			throw e;
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG
					+ " Error in  getCurrentAddress(Context p_context) function",
					e);
		}
		return l_currentAddress;
	}

	/**
	 * Only the first geocoder match is used, and each of its lines is followed by a space, so
	 * lines "A" and "B" give "A B ". An empty result list returns an empty string.
	 */
	public static String getAddressFromGeoPoint(Context p_context,
			double p_latitude, double p_longitude) throws CustomException {
		Geocoder l_geocoder = new Geocoder(p_context, Locale.getDefault());
		String l_address = "";
		List<Address> l_addresses;
		try {
			l_addresses = l_geocoder.getFromLocation(p_latitude, p_longitude, 1);

			if (l_addresses.size() > 0) {
				if (l_addresses.get(0) != null) {
					// getMaxAddressLineIndex() is the index of the last line, so it is included
					for (int i = 0; i <= l_addresses.get(0)
							.getMaxAddressLineIndex(); i++) {
						l_address += l_addresses.get(0).getAddressLine(i) + " ";
					}
				}
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(
					TAG
							+ " Error in  getAddressFromGeoPoint(Context p_context, double p_latitude, double p_longitude) function",
					e);
		}
		return l_address;
	}

	public static GeoPoint getGeoPointFromAddress(Context p_context,
			String p_address) throws CustomException {
		GeoPoint l_geoPoint = null;
		try {
			Geocoder l_gc = new Geocoder(p_context);
			// Up to five matches are requested, but only the first is converted; when there is no
			// match the method returns null.
			List<Address> l_listAddress = l_gc.getFromLocationName(p_address, 5);
			if (l_listAddress.size() > 0) {
				double lat = l_listAddress.get(0).getLatitude();
				double lng = l_listAddress.get(0).getLongitude();
				l_geoPoint = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(
					TAG
							+ " Error in  getGeoPointFromAddress(Context p_context, String p_address) function",
					e);
		}
		return l_geoPoint;
	}
}
