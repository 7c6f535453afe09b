/*
 * Checks where step 2's address comes from. The stored PREF_ADDRESS stays when there is no fix or
 * the geocoder finds nothing, and the geocoded line replaces it when one is found. With no
 * provider on, a dialog leads to the location settings. Each case sets GeocodingService.found as
 * the geocoder's answer before opening the screen, then reads GeocodingService.latitude to see
 * whether, and at what latitude, the geocoder was asked.
 */
package com.alrinia.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;

import com.alrinia.R;
import com.alrinia.view.CreateServiceTicketStep2Activity;
import com.torvivel.framework.util.AppSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Job 14: Step 2's address from the device's location (GPSTracker + getAddressFromLocation), or the stored one. */
@Config(shadows = GeocodingService.class)
public class StepTwoAddressTest extends TicketHost {

	/**
	 * No extras are needed, since only the address field is checked.
	 */
	private Activity step2() {
		return open(new Intent(app, CreateServiceTicketStep2Activity.class));
	}

	private static String address(Activity step2) {
		return ((EditText) step2.findViewById(R.id.edt_address)).getText().toString();
	}

	@Test
	public void storedAddressStaysWithoutLocationOrAddressFoundTest() {
		AppSetting.setStringSharedPref(app, "PREF_ADDRESS", "1 Elm St");
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
		LocationManager manager = app.getSystemService(LocationManager.class);
		locationOff();
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		GeocodingService.found = new ArrayList<>();
		// GPS on but no fix yet: the geocoder is not asked
		assertEquals("1 Elm St", address(step2()));
		// A latitude still at zero shows the geocoder was never asked.
		assertEquals(0, GeocodingService.latitude, 0);

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.85);
		fix.setLongitude(2.35);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// An empty list and a null answer must both keep the stored address and show the not-found
		// dialog.
		for (Object found : new Object[] {new ArrayList<>(), null}) {	// nothing found; service unreachable
			GeocodingService.found = (ArrayList) found;
			Activity step2 = step2();
			assertEquals("1 Elm St", address(step2));
			dialog(app.getString(R.string.MSG_ADDRESS_NOT_FOUND_AT_YOUR_LOCATION));
			assertEquals(48.85, GeocodingService.latitude, 0);
		}
		Address found = new Address(Locale.FRANCE);
		found.setAddressLine(0, "8 Rue de Rivoli, Paris");	// one line, as geocoders now answer
		GeocodingService.found = Arrays.asList(found);
		// The single address line becomes the field's whole text.
		assertEquals("8 Rue de Rivoli, Paris", address(step2()));
	}

	@Test
	public void noProviderOnOffersLocationSettingsTest() {
		locationOff();
		Activity step2 = step2();
		// Confirming the dialog must start the system's location settings screen.
		tapOk(app.getString(R.string.no_location_settings));
		Intent settings = shadowOf(step2).getNextStartedActivity();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
	}
}
