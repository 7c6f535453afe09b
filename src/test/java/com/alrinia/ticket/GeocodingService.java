package com.alrinia.ticket;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's geocoding service for every Geocoder the app makes (Robolectric's ShadowGeocoder answers per instance only). */
@Implements(Geocoder.class)
public class GeocodingService {
	/** What the service finds; null: the service cannot be reached. */
	static List<Address> found;
	static double latitude, longitude;

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double p_latitude, double p_longitude, int p_max) throws IOException {
		latitude = p_latitude;
		longitude = p_longitude;
		if (found == null) {
			throw new IOException("Service not available");
		}
		return found;
	}
}
