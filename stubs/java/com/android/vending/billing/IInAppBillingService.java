// Stand-in for Google Play's in-app billing v3 AIDL interface (IInAppBillingService.aidl),
// which is not served. Only the calls the app makes; Stub works in-process only (no marshalling).
// Bundles carry RESPONSE_CODE (0 OK, 1 user canceled, 3 billing unavailable, 4 item unavailable,
// 5 developer error, 6 error, 7 already owned, 8 not owned) and, by call: DETAILS_LIST (asked with
// ITEM_ID_LIST); BUY_INTENT (a PendingIntent whose result holds RESPONSE_CODE, INAPP_PURCHASE_DATA,
// INAPP_DATA_SIGNATURE); INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST, INAPP_DATA_SIGNATURE_LIST,
// INAPP_CONTINUATION_TOKEN.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {

		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IInAppBillingService asInterface(IBinder obj) {
			return obj == null ? null : (IInAppBillingService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
