// Stand-in for Google Play Store's in-app billing service (the IInAppBillingService behind the
// intent com.android.vending.billing.InAppBillingService.BIND), for tests and the start under
// Robolectric. It answers UNPAID: billing supported, nothing owned, a purchase never completes
// (its buy intent's result is RESULT_CANCELED, RESPONSE_CODE 1), nothing to consume (8).
// It never owns anything by itself; a test may subclass it and override getPurchases.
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

import org.robolectric.Shadows;

public class PlayStoreStub extends IInAppBillingService.Stub {

	private final Application app;

	public PlayStoreStub(Application app) {
		this.app = app;
	}

	/** Registers a new stand-in as the billing service that binding and intent resolution find. */
	public static PlayStoreStub install(Application app) {
		return install(app, new PlayStoreStub(app));
	}

	/** Registers the given stand-in as the billing service. */
	public static <T extends PlayStoreStub> T install(Application app, T stub) {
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
		Bundle result = response(0);
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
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
