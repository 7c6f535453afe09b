/*
 * On a press-down, this shows an OK dialog asking for a sublocation when the activity's location
 * list exists but is empty. It always returns false, so the touch also goes on to the view's
 * normal handling.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.alrinia.R;
import com.alrinia.view.CreateServiceTicketStep2Activity;
import com.torvivel.framework.view.ActivityHelper;

public final class RequiredFieldTouchListener implements View.OnTouchListener {
	final CreateServiceTicketStep2Activity activity;
	public RequiredFieldTouchListener(CreateServiceTicketStep2Activity activity) {
		this.activity=activity;
	}
	 public final boolean onTouch(View view, MotionEvent event)
	  {
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	      // A null list and a non-empty list both skip the dialog, so only an existing, empty list
	      // shows it.
	      if ((CreateServiceTicketStep2Activity.getLocationList(activity) == null) || (!CreateServiceTicketStep2Activity.getLocationList(activity).isEmpty())) {
	        return false;
	      }
	     Context locationContext = CreateServiceTicketStep2Activity.getActivityContext(activity);
	      String sublocationOrientationText = activity.getString(R.string.create_service_ticket_choose_sublocation);
	      String msg=activity.getString(R.string.service_ticket_location);
	      String okButtonText=activity.getString(R.string.txt_ok);
	      ActivityHelper.showDialog(locationContext,sublocationOrientationText, msg, okButtonText);
	    }

	    return false;
	  }
}
