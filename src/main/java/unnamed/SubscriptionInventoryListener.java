/*
 * Handles the inventory result for the subscription screen. It records whether the yearly SKU is
 * owned and auto-renewing in productId and restoreChecked, and verifies the payload of any owned
 * purchase. It sets purchaseInProgress to whether such a purchase exists. If the saved subscribe
 * flag is "1", it then submits the subscription again, shows the active layout with the saved end
 * date, or shows the inactive state; otherwise it shows the inactive state.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.alrinia.R;
import com.alrinia.core.Constant;
import com.alrinia.purchase.IabHelper;
import com.alrinia.purchase.IabResult;
import com.alrinia.purchase.Inventory;
import com.alrinia.purchase.Purchase;
import com.alrinia.view.SubscriptionActivty;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.util.AppSetting;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public final class SubscriptionInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    final SubscriptionActivty activity;
    public SubscriptionInventoryListener(SubscriptionActivty activity) {
    	this.activity=activity;
    }
	
	 public final void onQueryInventoryFinished(IabResult result, Inventory inventory)
	 {
		Log.d("MySubscriptionActivity", "Query inventory finished.");
		Purchase purchase;
	    if (activity.iabHelper == null) {
	      return;
	    }
	    if (result.isFailure())
	    {
	      activity.showError("Failed to query inventory: " + result);
	      return;
	    }
	    Log.d("MySubscriptionActivity", "Query inventory was successful.");
	    Log.d("MySubscriptionActivity", "User is " + (activity.helperReady ? "PREMIUM" : "NOT PREMIUM"));
	     purchase = inventory.getPurchase("com.elviro.myhomemonkey.yearly");
	    // A purchase that is owned but not auto-renewing still gives an empty productId and
	    // restoreChecked false, while purchaseInProgress below becomes true.
	    if ((purchase != null) && (purchase.isAutoRenewing()))
	    {
	    	activity.productId = "com.elviro.myhomemonkey.yearly";
	    	activity.restoreChecked = true;
	    }
	    else
	    {
	    	activity.productId = "";
	    	activity.restoreChecked = false;
	    }
	    SubscriptionActivty subscription = activity;
	    boolean bool = false;
	    if (purchase != null)
	    {
	     SubscriptionActivty subscriptionActivty = activity;
	      subscriptionActivty.verifyPayload(purchase);
	      bool = true;
	    }
	    // True exactly when the yearly purchase is in the inventory, whatever its renewal state.
	    subscription.purchaseInProgress = bool;
	    Log.d("MySubscriptionActivity", "User " + (activity.purchaseInProgress ? "HAS" : "DOES NOT HAVE") + " infinite gas subscription.");
	    try
	    {	      
	      // Without a saved "1" flag, the inactive state is shown whatever the inventory holds.
	      if(AppSetting.getStringSharedPref(SubscriptionActivty.getContext(activity), "IS_SUBSCRIBE", "0").equalsIgnoreCase("1")){
	   	     Calendar c = Calendar.getInstance();
	   	   Date purchaseDate1=new Date();
	   	   Date endDate=new Date();
	   	   String format=Constant.dateAndTimeFormat.format(c.getTime());
	    	   // The current time is formatted with dateAndTimeFormat, parsed back with
	    	   // dateFormat, and has minutes and seconds zeroed. It is compared only in the
	    	   // no-purchase branch below.
	    	   purchaseDate1=Constant.dateFormat.parse(format);
	    	   purchaseDate1.setMinutes(0);
	    	   purchaseDate1.setSeconds(0);
        
	    		   endDate=Constant.dateFormat.parse(AppSetting.getStringSharedPref(activity, "PREF_SUBSCRIPTION_END", "0"));
	      
	    	   // With a purchase, its own purchase time is compared with the saved end date in
	    	   // place of the current time.
	    	   if(purchase!=null){
	    		   Date purchaseDate=new Date();
	    		   endDate=new Date();
	    		   boolean successParsing=false;
	    		   try{
	    			   // The formatted purchase time is also stored as the activity's start date,
	    			   // and it is parsed back from there.
	    			   SubscriptionActivty.setStartDate(activity, Constant.dateFormat.format(purchase.getPurchaseTime())); 
	    			   purchaseDate=Constant.dateFormat.parse(SubscriptionActivty.getStartDate(activity));	    		   
	    		   purchaseDate.setMinutes(0);
	    		   purchaseDate.setSeconds(0);
	    		   endDate=Constant.dateFormat.parse(AppSetting.getStringSharedPref(SubscriptionActivty.getContext(activity), "PREF_SUBSCRIPTION_END", "0"));
	    		   successParsing=true;
	    		}catch(ParseException pe){
	    			CustomLogHandler.printErrorlog(pe);
	    		}
	    		   
	    		   // If parsing failed, the layouts are left unchanged.
	    		   if(successParsing==true){
	    		   // A purchase time later than the saved end date calls submitSubscription. An
	    		   // earlier or equal time shows the active layout with the saved end date.
	    		   if(purchaseDate.after(endDate)){
	    			   SubscriptionActivty.submitSubscription(activity);
	    		}else{
	    			//active layout
	    			SubscriptionActivty.getActiveLayout(activity).setVisibility(View.VISIBLE);

	    			//hide inactive layout
	    			SubscriptionActivty.getInactiveLayout(activity).setVisibility(View.GONE);

	    			//set status to active
	    			SubscriptionActivty.getStatusText(activity).setText(activity.getString(R.string.active_status)); 

	    			//set end date from shred pref
	    			SubscriptionActivty.getEndDateText(activity).setText(AppSetting.getStringSharedPref(activity, "PREF_SUBSCRIPTION_END", "0"));
	    		}
	    		   }
	    	   }else{
	      // With no purchase in the inventory, a saved end date still ahead of the current hour
	      // shows active. An equal or earlier end date shows inactive.
	      if(purchaseDate1.before(endDate)){
	    	  
	    	  
	    	//active layout
	    	  SubscriptionActivty.getActiveLayout(activity).setVisibility(View.VISIBLE);

	    	//hide inactive layout
	    	  SubscriptionActivty.getInactiveLayout(activity).setVisibility(View.GONE);

	    	//set status to active
	    	  SubscriptionActivty.getStatusText(activity).setText(activity.getString(R.string.active_status)); 

	    	//set end date from shred pref
	    	  SubscriptionActivty.getEndDateText(activity).setText(AppSetting.getStringSharedPref(activity, "PREF_SUBSCRIPTION_END", "0"));
	    	  
	      }else{
	    	SubscriptionActivty.showInactiveState(activity);
	      }
	    	   }
	      }else{
	    	SubscriptionActivty.showInactiveState(activity);
	      }
	    }
	    catch (Exception e)
	    {
	    	// Any other exception, including a failed parse of the saved end date above, is
	    	// logged, and the final log line still runs.
	    	CustomLogHandler.printErrorlog(e);
	    }
	    
	    Log.d("MySubscriptionActivity", "Initial inventory query finished; enabling main UI.");
	}

}
