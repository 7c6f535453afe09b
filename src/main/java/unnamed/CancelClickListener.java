/*
 * Dialog button handler that cancels its dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.alrinia.core.GPSTracker;

public final class CancelClickListener implements DialogInterface.OnClickListener {
	final GPSTracker tracker;

	public CancelClickListener(GPSTracker tracker){
		this.tracker = tracker;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
