/*
 * Dialog button handler that opens the system location-source settings screen, starting it from
 * the context GPSTracker.getContext returns for the tracker passed in.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.alrinia.core.GPSTracker;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
	final GPSTracker tracker;

	public OpenSettingsListener(GPSTracker tracker){
		this.tracker = tracker;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		GPSTracker.getContext(tracker).startActivity(intent);
	}
}
