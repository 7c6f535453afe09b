/*
 * On a press-down, this shows an OK dialog with the area validation message when the activity's
 * area list exists but is empty. It always returns false, so the touch also goes on to the view's
 * normal handling.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.alrinia.R;
import com.alrinia.view.CreateServiceTicketStep2Activity;
import com.torvivel.framework.view.ActivityHelper;

public final class OtherRequiredFieldTouchListener implements View.OnTouchListener {
	final CreateServiceTicketStep2Activity activity;
	public OtherRequiredFieldTouchListener(CreateServiceTicketStep2Activity activity) {
		this.activity=activity;
	}
	
	 public final boolean onTouch(View view, MotionEvent event)
	  {
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	      // A null list and a non-empty list both skip the dialog, so only an existing, empty list
	      // shows it.
	      if ((CreateServiceTicketStep2Activity.getAreaList(activity) == null) || (!CreateServiceTicketStep2Activity.getAreaList(activity).isEmpty())) {
	        return false;
	      }
	      Context context=CreateServiceTicketStep2Activity.getActivityContext(activity);
	      String area_ValidationText = activity.getString(R.string.create_service_ticket_validation_area);
	      String area_msg=activity.getString(R.string.service_ticket_location);
	      String area_okButtonText=activity.getString(R.string.txt_ok);      
	      ActivityHelper.showDialog(context, area_ValidationText, area_msg, area_okButtonText);
	    }
	    return false;
	  }
	}
