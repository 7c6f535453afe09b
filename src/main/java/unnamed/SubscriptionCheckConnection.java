/*
 * Keeps the bound in-app billing service on HomeActivity and clears it on disconnect. On connect
 * it asks for owned subscriptions. It checks the end date only when the call succeeds, the yearly
 * SKU is not in the owned list and the saved subscribe flag is "1". It opens the subscription
 * screen once the current hour is after the saved end date.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.alrinia.core.Constant;
import com.alrinia.view.HomeActivity;
import com.alrinia.view.SubscriptionActivty;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.util.AppSetting;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public final class SubscriptionCheckConnection implements ServiceConnection {
	final HomeActivity activity;
	
	public SubscriptionCheckConnection(HomeActivity activity) {
		this.activity=activity;
	}

	public final void onServiceDisconnected(ComponentName name) {
		HomeActivity.setBillingService(activity,null);
	}

	public final void onServiceConnected(ComponentName name, IBinder binder) {
		HomeActivity.setBillingService(activity,IInAppBillingService.Stub.asInterface(binder));
	      Bundle bundle=null;
	
			try {
				// Uses billing API version 3 and item type "subs", and a null continuation token
				// asks for the first page of results.
				bundle = HomeActivity.getBillingService(activity).getPurchases(3, activity.getPackageName(), "subs", null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
	      if ((bundle.getInt("RESPONSE_CODE") == 0) && !bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").contains("com.elviro.myhomemonkey.yearly")&& AppSetting.getStringSharedPref(HomeActivity.getContext(activity), "IS_SUBSCRIBE", "").equalsIgnoreCase("1")) {
	   	     Calendar c = Calendar.getInstance();
	   	   Date purchaseDate1=new Date();
	   	   Date endDate=new Date();
	   	   // The current time is formatted with dateAndTimeFormat and parsed back with dateFormat,
	   	   // so it is read the same way as the saved end date. Minutes and seconds are then set to
	   	   // zero.
	   	   String format=Constant.dateAndTimeFormat.format(c.getTime());
	   	   try{
	   		purchaseDate1=Constant.dateFormat.parse(format);   
	   		purchaseDate1.setMinutes(0);
	 		purchaseDate1.setSeconds(0);
	   		
	   		// A parse failure here or above is logged, and no screen opens.
	   		endDate=Constant.dateFormat.parse(AppSetting.getStringSharedPref(activity, "PREF_SUBSCRIPTION_END", "0"));
	   	  
	 		// subscription has ended: open the subscription screen
	   	   if(purchaseDate1.after(endDate)){
	   		   Intent i = new Intent(activity, SubscriptionActivty.class);
	 		   activity.startActivity(i);
	   	   }
	 	}catch(ParseException pe){
	 		CustomLogHandler.printErrorlog(pe);
	   	   }
	      }
	    
	}

}
