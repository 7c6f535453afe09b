/*
 * Binds to the billing service and wraps its calls. startSetup binds and checks which item types
 * are supported. launchPurchaseFlow opens the buy screen, whose activity result must be handed to
 * handleActivityResult. queryInventory pages owned purchases, and optionally SKU details, into an
 * Inventory, and consume spends a one-time item by token. The purchase, inventory and consume
 * calls use the service bound by startSetup, so setup has to have connected first. dispose
 * unbinds. Outcomes use the service's codes, 0 for success, or the helper's own negative codes,
 * and getResponseDesc turns either kind into text.
 */
package com.alrinia.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.QueryInventoryRunnable;

/**
 * Talks to Google Play's in-app billing service (API 3). Every purchase is verified against
 * the public key given; a purchase that fails the check is refused.
 */
public class IabHelper {

    /**
     * The item type is sent to the service and stored on each Purchase; only ITEM_TYPE_INAPP
     * purchases can be consumed.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    /**
     * The helper's own codes run from -1001 down, so they never clash with the service's codes of
     * 0 and up. getResponseDesc finds each one's text at index -1000 - code.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;

    private static final String TAG = "IabHelper";

    /**
     * Set by dispose; a connection that arrives afterwards is dropped without calling the setup
     * listener.
     */
    public boolean disposed = false;

    private final Context context;
    private final String signatureBase64;
    private boolean debugLog = false;
    /**
     * Filled in when the service connects. launchPurchaseFlow and queryInventory read it, and it
     * stays false if setup fails.
     */
    private boolean subscriptionsSupported = false;
    private IInAppBillingService service;
    private ServiceConnection serviceConn;
    /**
     * requestCode, purchasingItemType and purchaseListener hold the one purchase in flight between
     * launchPurchaseFlow and handleActivityResult. A new launch overwrites them.
     */
    private int requestCode;
    private String purchasingItemType;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        // Only the application context is kept; the bind, unbind and package lookups all go
        // through it.
        context = ctx.getApplicationContext();
        signatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        serviceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (disposed) return;
                service = IInAppBillingService.Stub.asInterface(binder);
                int response;
                try {
                    // API version 3 is checked for one-time items first. Subscriptions are asked
                    // about only when that check returns 0, so without in-app billing
                    // subscriptions count as unsupported too.
                    response = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
                    if (response == 0) {
                        subscriptionsSupported = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_SUBS) == 0;
                    }
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                // Runs on every connection, with the service's code, or -1001 when the check
                // threw.
                listener.onIabSetupFinished(new IabResult(response, response == 0 ? "Setup successful." : "Error checking for billing v3 support."));
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // If nothing answers the bind intent, setup fails at once with code 3, which
        // getResponseDesc shows as "Billing Unavailable". serviceConn stays null, so dispose won't
        // try to unbind.
        if (context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            serviceConn = null;
            listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
        } else {
            context.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE);
        }
    }

    public void dispose() {
        logDebug("Disposing.");
        if (serviceConn != null) {
            // serviceConn is non-null only while a bind was requested, so a helper whose setup
            // failed is never unbound.
            context.unbindService(serviceConn);
        }
        disposed = true;
        serviceConn = null;
        purchaseListener = null;
    }

    public boolean subscriptionsSupported() {
        return subscriptionsSupported;
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, List<String> oldSkus, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        IabResult result;
        // Subscriptions are refused up front when setup found no support for them; one-time items
        // are always tried.
        if (itemType.equals(ITEM_TYPE_SUBS) && !subscriptionsSupported) {
            result = new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available.");
        } else {
            try {
                logDebug("Constructing buy intent for " + sku + ", item type: " + itemType);
                Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, itemType, extraData);
                int response = buyIntentBundle.getInt("RESPONSE_CODE");
                if (response == 0) {
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                    // The state is saved only once the service returns a buy intent, just before
                    // the buy screen starts. The outcome reaches the listener later through
                    // handleActivityResult, not from this method.
                    this.requestCode = requestCode;
                    purchaseListener = listener;
                    purchasingItemType = itemType;
                    act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                    return;
                }
                result = new IabResult(response, "Unable to buy item");
            } catch (SendIntentException e) {
                result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
            } catch (RemoteException e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
            }
        }
        // Every failure path ends here, calling the listener at once with a null purchase.
        if (listener != null) listener.onIabPurchaseFinished(result, null);
    }

    /** Returns true if the result was that of the purchase flow (and was handled). */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with another request code, or with no purchase in flight, returns false and is
        // left for the caller to handle.
        if (requestCode != this.requestCode || purchaseListener == null) return false;
        IabResult result;
        Purchase purchase = null;
        // Checks run in this order: no data; a result code other than OK, where cancel maps to
        // -1005 and anything else to -1006; a non-zero RESPONSE_CODE in the data, such as 7 for an
        // item already owned; then the signature.
        if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
        } else if (resultCode != Activity.RESULT_OK) {
            result = resultCode == Activity.RESULT_CANCELED ? new IabResult(IABHELPER_USER_CANCELLED, "User canceled.")
                    : new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
        } else if (data.getIntExtra("RESPONSE_CODE", 0) != 0) {
            result = new IabResult(data.getIntExtra("RESPONSE_CODE", 0), "Problem purchasing item.");
        } else {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (!verifyPurchase(purchaseData, dataSignature)) {
                result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed.");
            } else {
                try {
                    purchase = new Purchase(purchasingItemType, purchaseData, dataSignature);
                    result = new IabResult(0, "Success");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        }
        // The listener is cleared before it is called, so a repeated result for the same request
        // code returns false and each purchase is reported only once.
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        // Starts QueryInventoryRunnable on a new thread, passing this helper, true, null and the
        // listener. The Handler is created here, on the calling thread's looper.
        new Thread(new QueryInventoryRunnable(this, true, null, listener, new Handler())).start();
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        Inventory inv = new Inventory();
        try {
            // Subscriptions are queried only when setup found them supported. The first non-zero
            // code for either type ends the loop and is thrown as an IabException.
            for (String itemType : subscriptionsSupported ? new String[] {ITEM_TYPE_INAPP, ITEM_TYPE_SUBS} : new String[] {ITEM_TYPE_INAPP}) {
                int response = queryPurchases(inv, itemType);
                // SKU details are fetched only when asked for, and only after that type's
                // purchases came back with 0.
                if (response == 0 && querySkuDetails) response = querySkuDetails(inv, itemType, moreSkus);
                if (response != 0) throw new IabException(response, "Error refreshing inventory.");
            }
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inv;
    }

    public void consume(Purchase purchase) throws IabException {
        // Only one-time items can be consumed, and a purchase with an empty token is rejected
        // before the service is called.
        if (!purchase.getItemType().equals(ITEM_TYPE_INAPP)) {
            throw new IabException(IABHELPER_INVALID_CONSUMPTION, "Items of type '" + purchase.getItemType() + "' can't be consumed.");
        }
        if (TextUtils.isEmpty(purchase.getToken())) {
            throw new IabException(IABHELPER_MISSING_TOKEN, "Purchase is missing token for sku: " + purchase.getSku());
        }
        try {
            // A non-zero answer from the service, such as 8 for an item that is not owned, is
            // thrown with that code.
            int response = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
            if (response != 0) throw new IabException(response, "Error consuming sku " + purchase.getSku());
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming sku " + purchase.getSku(), e);
        }
    }

    public void flagEndAsync() {
        // Only writes a debug line; no state changes.
        logDebug("Ending async operation.");
    }

    public static String getResponseDesc(int code) {
        // Each message sits at the index of its code; for example, iabMsgs[7] is "7:Item Already
        // Owned".
        String[] iabMsgs = ("0:OK/1:User Canceled/2:Service Unavailable/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] helperMsgs = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/"
                + "-1009:Subscriptions not available/-1010:Invalid consumption attempt").split("/");
        // Helper codes map through -1000 - code. For -1003 that gives index 3, "Purchase signature
        // verification failed". For -1011 it gives 11, past the end, so the code falls through to
        // "-1011:Unknown", as 9 does on the service side.
        if (code <= -1000 && -1000 - code < helperMsgs.length) return helperMsgs[-1000 - code];
        if (code >= 0 && code < iabMsgs.length) return iabMsgs[code];
        return code + ":Unknown";
    }

    private int queryPurchases(Inventory inv, String itemType) throws RemoteException, JSONException {
        String continueToken = null;
        do {
            // Purchases come in pages. A null token asks for the first page, and each page's
            // continuation token asks for the next, until the token comes back empty.
            Bundle owned = service.getPurchases(3, context.getPackageName(), itemType, continueToken);
            int response = owned.getInt("RESPONSE_CODE");
            if (response != 0) return response;
            ArrayList<String> purchaseDataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // A page without both lists counts as a bad response and stops the paging.
            if (purchaseDataList == null || signatureList == null) return IABHELPER_BAD_RESPONSE;
            // Data and signatures are paired by index. Only pairs that pass verifyPurchase go into
            // the inventory; any other pair is logged and skipped.
            for (int i = 0; i < purchaseDataList.size(); i++) {
                if (verifyPurchase(purchaseDataList.get(i), signatureList.get(i))) {
                    inv.addPurchase(new Purchase(itemType, purchaseDataList.get(i), signatureList.get(i)));
                } else {
                    Log.w(TAG, "Purchase signature verification FAILED; purchase refused.");
                }
            }
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continueToken));
        return 0;
    }

    private int querySkuDetails(Inventory inv, String itemType, List<String> moreSkus) throws RemoteException, JSONException {
        // The owned SKUs of this type are joined with any extra SKUs asked for. When both are
        // empty the service is not called and 0 is returned.
        ArrayList<String> skuList = new ArrayList<String>(inv.getAllOwnedSkus(itemType));
        if (moreSkus != null) skuList.addAll(moreSkus);
        if (skuList.isEmpty()) return 0;
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", skuList);
        Bundle details = service.getSkuDetails(3, context.getPackageName(), itemType, query);
        ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
        // With no details list, the service's code is returned, or -1002 when that code is 0, so a
        // missing list is never taken as success.
        if (detailsList == null) {
            int response = details.getInt("RESPONSE_CODE");
            return response != 0 ? response : IABHELPER_BAD_RESPONSE;
        }
        for (String json : detailsList) inv.addSkuDetails(new SkuDetails(itemType, json));
        return 0;
    }

    /** Checks the purchase data against its signature with the public key given (SHA1withRSA). */
    private boolean verifyPurchase(String signedData, String signature) {
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            // The key is decoded from Base64 into an X.509 RSA public key on every call.
            sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT))));
            // The data is checked as bytes in the platform's default charset.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // Any exception, such as a null argument or text that is not valid Base64, counts as
            // not verified.
            Log.w(TAG, "Signature check failed: " + e);
            return false;
        }
    }

    private void logDebug(String msg) {
        // Debug lines appear only after enableDebugLogging(true).
        if (debugLog) Log.d(TAG, msg);
    }
}
