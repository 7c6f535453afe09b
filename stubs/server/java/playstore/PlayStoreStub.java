// Stand-in for Google Play Store's in-app billing service (the IInAppBillingService behind the
// intent com.android.vending.billing.InAppBillingService.BIND), for tests and the start under
// Robolectric. It answers UNPAID: billing supported, nothing owned, a purchase never completes
// (its buy intent's result is RESULT_CANCELED, RESPONSE_CODE 1), nothing to consume (8).
// Only a test can make it own something, through addOwned (reported as "subs" purchases).
package playstore;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Shadows;

public class PlayStoreStub extends IInAppBillingService.Stub {

	private static final ArrayList<String> NONE = new ArrayList<String>();

	private final Application app;
	private final ArrayList<String> ownedSkus = new ArrayList<String>();
	private final ArrayList<String> ownedData = new ArrayList<String>();
	private final ArrayList<String> ownedSignatures = new ArrayList<String>();

	public PlayStoreStub(Application app) {
		this.app = app;
	}

	/** Registers a new stand-in as the billing service that binding and intent resolution find. */
	public static PlayStoreStub install(Application app) {
		PlayStoreStub stub = new PlayStoreStub(app);
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName("com.android.vending", "PlayStoreStub"), stub);
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "PlayStoreStub";
		Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
		return stub;
	}

	/** For tests only: makes the store report this purchase (INAPP_PURCHASE_DATA JSON and its signature). */
	public void addOwned(String purchaseJson, String signature) {
		try {
			ownedSkus.add(new JSONObject(purchaseJson).getString("productId"));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		ownedData.add(purchaseJson);
		ownedSignatures.add(signature);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return "inapp".equals(type) || "subs".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"$4.99\",\"title\":\"" + sku + "\"}");
		}
		Bundle result = response(0);
		result.putStringArrayList("DETAILS_LIST", details);
		return result;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE").putExtra("RESPONSE_CODE", 1);
		Bundle result = response(0);
		result.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
		return result;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		boolean subs = "subs".equals(type);
		Bundle result = response(0);
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(subs ? ownedSkus : NONE));
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(subs ? ownedData : NONE));
		result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(subs ? ownedSignatures : NONE));
		return result;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return 8;
	}

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}
}
