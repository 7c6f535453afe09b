/*
 * Runs when billing setup ends. On failure it shows the error. On success, while the helper is
 * still set, it registers a receiver for purchase-update broadcasts and then starts the async
 * inventory query with the activity's inventory listener.
 */
package unnamed;

import android.content.IntentFilter;
import android.util.Log;

import com.alrinia.purchase.IabBroadcastReceiver;
import com.alrinia.purchase.IabHelper;
import com.alrinia.purchase.IabResult;
import com.alrinia.view.SubscriptionActivty;

public final class SubscriptionSetupListener implements IabHelper.OnIabSetupFinishedListener {
	final SubscriptionActivty activity;
	public SubscriptionSetupListener(SubscriptionActivty activity) {
		this.activity=activity;
	}
	

	 public final void onIabSetupFinished(IabResult result)
	 {
		 Log.d("MySubscriptionActivity", "Setup finished.");
	    if (!result.isSuccess())
	    {
	    	activity.showError("Problem setting up in-app billing: " + result);
	    	return;
	    }
	    // If setup succeeded but the helper has since been cleared, neither the receiver nor the
	    // query is started.
	    if (activity.iabHelper != null) {
	    	activity.iabBroadcastReceiver = new IabBroadcastReceiver(activity);
	      IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
	      activity.registerReceiver(activity.iabBroadcastReceiver, filter);
	      Log.d("MySubscriptionActivity", "Setup successful. Querying inventory.");
	      activity.iabHelper.queryInventoryAsync(activity.queryInventoryListener);
	    }
	}
}
