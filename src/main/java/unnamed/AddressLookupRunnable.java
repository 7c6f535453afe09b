package unnamed;

import android.location.Address;

import com.alrinia.view.CreateServiceTicketStep2Activity;

import java.util.List;

public final class AddressLookupRunnable implements Runnable {
	final CreateServiceTicketStep2Activity activity;
	private final List addresses;
	
	public  AddressLookupRunnable(CreateServiceTicketStep2Activity activity, List addresses) {
		this.activity=activity;
		this.addresses=addresses;
	}
	
	public final void run()
	  {
	    CreateServiceTicketStep2Activity.setBuffer(activity,new StringBuffer());
	    // For example, lines "12 Main St" and "Springfield" give "12 Main St, Springfield", and a
	    // null second line adds nothing.
	    CreateServiceTicketStep2Activity.getBuffer(activity).append(((Address)addresses.get(0)).getAddressLine(0)).append(((Address)addresses.get(0)).getAddressLine(1) == null ? "" : ", " + ((Address)addresses.get(0)).getAddressLine(1));
	    CreateServiceTicketStep2Activity.getAddressInput(activity).setText(CreateServiceTicketStep2Activity.getBuffer(activity).toString());
	  }
}
