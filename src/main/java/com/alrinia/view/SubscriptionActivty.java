/*
 * Shows the user's subscription status and runs a Google Play in-app billing subscription
 * purchase, then reports the purchase start date to the backend. onCreate binds the views and
 * starts the asynchronous IabHelper setup with a SubscriptionSetupListener that holds this
 * activity. A click on the subscribe button leads to launchPurchaseFlow; Play's result returns
 * through onActivityResult to the helper, which reports to purchaseListener. The static accessors
 * let code holding an activity reference reach its private views and startDate. submitSubscription
 * posts the user id and startDate through WsCaller, whose callbacks show a progress dialog and, on
 * status 1, switch to the active layout and save the dates in shared preferences.
 */
package com.alrinia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrinia.R;
import com.alrinia.core.ApplicationFieldNamePolicy;
import com.alrinia.core.CommonUtils;
import com.alrinia.core.Constant;
import com.alrinia.parser.WSCallerTaskListener;
import com.alrinia.parser.WsCaller;
import com.alrinia.purchase.IabBroadcastReceiver;
import com.alrinia.purchase.IabBroadcastReceiver.IabBroadcastListener;
import com.alrinia.purchase.IabHelper;
import com.alrinia.purchase.IabHelper.OnIabPurchaseFinishedListener;
import com.alrinia.purchase.Purchase;
import com.alrinia.vo.ResponseVo;
import com.alrinia.vo.SubscriptionVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.RequestParametersVo;
import com.torvivel.framework.view.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SubscriptionInventoryListener;
import unnamed.SubscriptionPurchaseListener;
import unnamed.SubscriptionSetupListener;

public class SubscriptionActivty extends Activity implements
		OnClickListener, WSCallerTaskListener, IabBroadcastListener {
   
	/**
	 * Set to this activity in onCreate; used for dialogs, string lookups and shared preferences.
	 */
	private Context context;
	
    private ImageView primaryIcon;
	private ImageView secondaryIcon;
	private ImageView closeButton;
	private ImageView subscribeButton;
	
	private TextView titleText;
	private TextView endDateText;
	private TextView statusText;
	/**
	 * Written only through setStartDate and sent as start_date by buildRequestParams, so it must
	 * be set before submitSubscription runs.
	 */
	private String startDate;
	
	private LinearLayout activeLayout;
	private LinearLayout inactiveLayout;
	
	  // The helper object
    public IabHelper iabHelper;
  
    // Provides purchase notification while this app is running
    public IabBroadcastReceiver iabBroadcastReceiver;
  
    public boolean helperReady = false;
    public boolean purchaseInProgress = false;
    public boolean restoreChecked = false;
    /**
     * An empty value makes onSubscribeButtonClicked buy the fixed default product and store that
     * id here.
     */
    public String productId = "";
    
	// Listener that's called when we finish querying the items and subscriptions we own
    public IabHelper.QueryInventoryFinishedListener queryInventoryListener = new SubscriptionInventoryListener(this);
  
	/**
	 * Passed to launchPurchaseFlow, so it receives the outcome of each subscription purchase.
	 */
	OnIabPurchaseFinishedListener purchaseListener = new SubscriptionPurchaseListener(this);
    
	/**
	 * Each of these static accessors returns a field of the given activity; the view fields stay
	 * null until that activity's onCreate has run.
	 */
	static public Context getContext(SubscriptionActivty obj) {
		return obj.context;
	}

	static public TextView getEndDateText(SubscriptionActivty obj) {
		return obj.endDateText;
	}

	static public LinearLayout getActiveLayout(SubscriptionActivty obj) {
		return obj.activeLayout;
	}

	static public LinearLayout getInactiveLayout(SubscriptionActivty obj) {
		return obj.inactiveLayout;
	}

	static public TextView getStatusText(SubscriptionActivty obj) {
		return obj.statusText;
	}

	static public void setStartDate(SubscriptionActivty obj, String startDate) {
		obj.startDate = startDate;
	}

	static public String getStartDate(SubscriptionActivty obj) {
		return obj.startDate;
	}


	/**
	 * The views are bound before the helper setup starts, so they are already set when any later
	 * setup or purchase callback reaches them through the static accessors.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscription);
		
		context = this;		
		
		subscribeButton = (ImageView) this.findViewById(R.id.purchase_sub);

		titleText = (TextView) this.findViewById(R.id.subscription_price);
		
		endDateText = (TextView) this.findViewById(R.id.subscription_end_date);
		statusText = (TextView) this.findViewById(R.id.subscription_status);
		
		activeLayout = (LinearLayout) this.findViewById(R.id.subscription_active);
		inactiveLayout = (LinearLayout) this.findViewById(R.id.subscription_inactive);
	
		
		primaryIcon = (ImageView) this.findViewById(R.id.primary_icon);
		secondaryIcon = (ImageView) this.findViewById(R.id.secondary_icon);
		closeButton = (ImageView) this.findViewById(R.id.close_button);
		
		primaryIcon.setVisibility(View.GONE);
		secondaryIcon.setVisibility(View.GONE);		

		subscribeButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		primaryIcon.setVisibility(View.GONE);
		closeButton.setVisibility(View.VISIBLE);
		secondaryIcon.setVisibility(View.GONE);	
		
		 // Create the helper, passing it our context and the public key to verify signatures with
        Log.d("MySubscriptionActivity", "Creating IAB helper.");
        iabHelper = new IabHelper(this, Constant.base64EncodedPublicKey);
  
        // Keeps the helper's own debug output off; this class still logs its own steps.
        iabHelper.enableDebugLogging(false);
  
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        iabHelper.startSetup(new SubscriptionSetupListener(this));
						
	}//eom
	
	@Override
	public void onClick(View v) {		
		// Both buttons share this listener, so the click is routed by view id.
		if (v.getId() == R.id.purchase_sub) {
			onSubscribeButtonClicked();
        } else if (v.getId() == R.id.close_button) {
			finish();
		}
	}//eom

	@Override
	public void receivedBroadcast() {
		// Received a broadcast notification that the inventory of items has changed
        Log.d("MySubscriptionActivity", "Received broadcast notification. Querying inventory.");
        // Needs a live helper; onDestroy sets iabHelper to null.
        iabHelper.queryInventoryAsync(queryInventoryListener);
	}//eom	

    /**
     * Verifies the developer payload of a purchase. Every purchase is accepted.
     *
     * @param purchase Purchase to be verified
     * @return A boolean value contains whether the purchase is valid.
     */
    public static boolean verifyPayload(Purchase purchase) {
        String payload = purchase.getDeveloperPayload();
        return true;
    }//eom

    /**
     * Logs the message and shows a modal dialog whose OK button only dismisses it, because the
     * click listener is null.
     */
    public final void showError(String errorMessage) {
        Log.e("MySubscriptionActivity", "**** TrivialDrive Error: " + errorMessage);

        String message = "Error: " + errorMessage;
          
        // Constructing an instance of the AlertDialog.Builder class
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
          
        // Message to be displayed in the AlertDialog   
        builder.setMessage(message);
          
        builder.setNeutralButton("OK", null);
          
        Log.d("MySubscriptionActivity", "Showing alert dialog: " + message);
               
        // AlertDialog is generated and displayed
        AlertDialog alert = builder.create();
        alert.show();          
	
	}//eom
	public void onSubscribeButtonClicked() {
		
		  // launch the subscription purchase UI flow.
         // We will be notified of completion via purchaseListener
              
         if (!iabHelper.subscriptionsSupported()) {
             // Returns before any product id is chosen, so productId is left unchanged when
             // subscriptions are unsupported.
             showError("Subscriptions not supported on your device yet. Sorry!");
             return;
         }
              
         List<String> additionalSkuList = null;
         	// Example: productId "" gives a null list and becomes the default id; productId "X",
         	// unlike the default, gives the list ["X"] and a purchase of "X"; productId equal to
         	// the default gives a null list.
         	if (!TextUtils.isEmpty(productId) && !productId.equals("com.elviro.myhomemonkey.yearly")){
         		additionalSkuList = new ArrayList<String>();
         		additionalSkuList.add(productId);
         	}
         	
         	// This check runs after the list is built, so a product id filled in here never goes
         	// into additionalSkuList.
         	if (TextUtils.isEmpty(productId)) {
				productId = "com.elviro.myhomemonkey.yearly";
			}         	
         	         
         String payload = "";  // Used to verify purchase upon return from Google Play. Optional.
              
         Log.d("MySubscriptionActivity", "Launching purchase flow for gas subscription."+"-->"+productId);
              
         // "subs" marks a subscription purchase; Play's answer returns to onActivityResult with
         // request code 10001, where the helper picks it up.
         iabHelper.launchPurchaseFlow(this, productId, "subs",
        		additionalSkuList, 10001, purchaseListener, payload);
              	    
	}//eom 
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("MySubscriptionActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// After onDestroy the helper is null and the result is dropped without reaching super.
		if (iabHelper == null) return;
  
        // Pass on the activity result to the helper for handling
		if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			Log.d("MySubscriptionActivity", "onActivityResult handled by IABUtil.");
		}
	}//eom
	
	
	
	/**
	 * Passes the activity as the listener, so the web call reports back through its onPreExecute
	 * and onPostExecute; the request body reflects startDate at the moment of the call.
	 */
	static public void submitSubscription(SubscriptionActivty obj) {
		new WsCaller(obj, 0).execute("/user/subscribe_user",obj.buildRequestParams());		
	}//eom
	
	private String buildRequestParams() {
		ArrayList<RequestParametersVo> listOfParams = new ArrayList<RequestParametersVo>();
		// The user id comes from the "Id" preference, or "0" if none is stored.
		listOfParams.add(new RequestParametersVo("user_id", AppSetting.getStringSharedPref(context, "Id","0")));
		listOfParams.add(new RequestParametersVo("start_date", startDate));	
		
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject();

			for (RequestParametersVo params : listOfParams) {
				// Null entries are skipped so they cannot add a key to the request.
				if (params != null)
					jsonObj.put(params.getParamKey(), params.getParamValue());
			}		
			
			return jsonObj.toString();

		} catch (JSONException e) {
			CustomLogHandler.printErrorlog(e);
		}

		// Reached only if building the JSON failed, so the request body is null in that case.
		return null;
	}//eom
	
	@Override
	public void onPreExecute() {
		try {
			ActivityHelper.showProgressDialog(context,
					getString(R.string.loading_msg), true);
		} catch (CustomException e) {
			CustomLogHandler.printErrorlog(e);
		}
	}//eom
	

	@Override
	public void onPostExecute(ResponseVo resultVo) {
		try {
			// Only error code -1 leads to parsing the response; any other code shows the
			// response's own message.
			if (resultVo.getErrorCode() == -1) {
				ActivityHelper.dismissProgressDialog();
				
				if (resultVo != null && resultVo.getResponse() != null) {
					// The naming strategy maps the JSON field names onto SubscriptionVo's fields.
					Gson gson = new GsonBuilder().setFieldNamingStrategy(new ApplicationFieldNamePolicy()).create();
					SubscriptionVo subscribeVo = gson.fromJson(resultVo.getResponse(), SubscriptionVo.class);
					
					// A status that is not numeric throws NumberFormatException, which the
					// CustomException catch below does not handle.
					if (Integer.parseInt(subscribeVo.getStatus()) == 1) {						
						
						activeLayout.setVisibility(View.VISIBLE);
						inactiveLayout.setVisibility(View.GONE);
						
						statusText.setText(context.getString(R.string.active));
						endDateText.setText(subscribeVo.getDataVo().getEndDate());
						
						// The start and end dates and the IS_SUBSCRIBE flag "1" are kept in shared
						// preferences so that they last beyond this screen.
						AppSetting.setStringSharedPref(context, "PREF_SUBSCRIPTION_START",subscribeVo.getDataVo().getStartDate());
						AppSetting.setStringSharedPref(context, "PREF_SUBSCRIPTION_END",subscribeVo.getDataVo().getEndDate());
						AppSetting.setStringSharedPref(context, "IS_SUBSCRIBE","1");
						
						
						CommonUtils.showDialog(context, subscribeVo.getMessage(),
								0);				
					} else {
						// A non-1 status leaves the layouts as they were and only shows the
						// server's message.
						CommonUtils.showDialog(context, subscribeVo.getMessage(),
								0);
					}
				} else {
					CommonUtils.showDialog(context, resultVo.getMessage(),
							0);
				}
			} else {
				CommonUtils.showDialog(context, resultVo.getMessage(),
						0);
			}
		} catch (CustomException e) {
			CustomLogHandler.printErrorlog(e);
		}
	}//eom

	
	/**
	 * The reverse of the active-state change in onPostExecute: hides the active layout and shows
	 * the inactive one.
	 */
	public static void showInactiveState(SubscriptionActivty  obj) {
		obj.activeLayout.setVisibility(View.GONE);
		obj.inactiveLayout.setVisibility(View.VISIBLE);
	}//eom
    	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// very important:
        if (iabBroadcastReceiver != null) {
            // The receiver is unregistered only if some code assigned it; this class never creates
            // one.
            unregisterReceiver(iabBroadcastReceiver);
        }
  
        // very important:
        Log.d("MySubscriptionActivity", "Destroying helper.");
        if (iabHelper != null) {
            // Nulling the helper after dispose makes onActivityResult return early for results
            // that arrive later.
            iabHelper.dispose();
            iabHelper = null;
        }
        
	}//eom


	

}//eoc
