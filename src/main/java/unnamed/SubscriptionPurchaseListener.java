/*
 * Handles the end of a purchase flow, doing nothing if the activity has no helper. A failed
 * purchase shows an error, and a successful one has its payload verified. For the yearly SKU it
 * then sets the purchase fields and the start date before calling submitSubscription. Any
 * throwable is logged.
 */
package unnamed;

import android.util.Log;

import com.alrinia.core.Constant;
import com.alrinia.purchase.IabHelper;
import com.alrinia.purchase.IabResult;
import com.alrinia.purchase.Purchase;
import com.alrinia.view.SubscriptionActivty;
import com.torvivel.framework.log.CustomLogHandler;

public final class SubscriptionPurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {
	final SubscriptionActivty activity;
	public SubscriptionPurchaseListener(SubscriptionActivty activity) {
		this.activity=activity;
	}
	public final void onIabPurchaseFinished(IabResult result, Purchase purchase)
	  {
	    try
	    {
	      Log.d("MySubscriptionActivity", "Purchase finished: " + result + ", purchase: " + purchase);
	      if (activity.iabHelper == null) {
	        return;
	      }
	      if (result.isFailure())
	      {
	        activity.showError("Error purchasing: " + result);
	        return;
	      }
	      SubscriptionActivty subscriptionActivty = activity;
	      // Verification runs for any SKU, but only the yearly SKU changes state and submits.
	      subscriptionActivty.verifyPayload(purchase);
	      Log.d("MySubscriptionActivity", "Purchase successful.");
	      if (purchase.getSku().equals("com.elviro.myhomemonkey.yearly"))
	      {
	        Log.d("MySubscriptionActivity", "Infinite gas subscription purchased.");
	        activity.purchaseInProgress = true;
	        activity.restoreChecked = purchase.isAutoRenewing();
	        activity.productId = purchase.getSku();
	        // The start date is the purchase time formatted with dateFormat, set just before
	        // submitSubscription runs.
	        SubscriptionActivty.setStartDate(activity, Constant.dateFormat.format(purchase.getPurchaseTime()));
	   		SubscriptionActivty.submitSubscription(activity);
	      }
	    }
	    catch (Throwable throwable)
	    {
	      CustomLogHandler.printErrorlog(throwable);
	    }
	   
	}
}
