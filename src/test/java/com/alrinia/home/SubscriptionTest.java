/*
 * Tests SubscriptionActivty and IabHelper against PlayStoreStub, the billing store the app reaches
 * in tests. prefs() writes the user id, IS_SUBSCRIBE and PREF_SUBSCRIPTION_END that the screen
 * reads before the store answers. active() waits for the inventory log line before it reads the
 * layout. OwningStore adds one signed subscription, so the tests can check that a purchase counts
 * only when its signature verifies with the key given to IabHelper, and that a verified one
 * updates both the local end date and the server.
 */
package com.alrinia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrinia.R;
import com.alrinia.purchase.IabHelper;
import com.alrinia.view.SubscriptionActivty;
import com.torvivel.framework.util.AppSetting;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import playstore.PlayStoreStub;
import unnamed.SubscriptionSetupListener;

public class SubscriptionTest extends HomeHost {
	/**
	 * The product id that OwningStore reports and that its purchase data names.
	 */
	static final String SKU = "com.elviro.myhomemonkey.yearly";
	/**
	 * Formats end dates as the screen shows them, so stored and displayed values can be compared
	 * directly.
	 */
	final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

	/** A store that owns one subscription, signed with a key only this test knows. */
	static class OwningStore extends PlayStoreStub {
		/**
		 * A new 2048-bit RSA pair for each store instance, so no key held by the app can verify
		 * its signatures.
		 */
		final KeyPair key;
		/**
		 * Built once per store, so every call to signature() signs the same bytes, and the test
		 * can pass the same data to onActivityResult later.
		 */
		final String data = "{\"productId\":\"" + SKU + "\",\"purchaseTime\":" + System.currentTimeMillis()
				+ ",\"autoRenewing\":true,\"purchaseToken\":\"tok\"}";

		OwningStore(Application app) throws Exception {
			super(app);
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			key = generator.generateKeyPair();
		}

		/**
		 * Signs with the private key and returns the Base64 text that goes in the signature list
		 * and the purchase result.
		 */
		String signature() throws Exception {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key.getPrivate());
			signature.update(data.getBytes());
			return Base64.getEncoder().encodeToString(signature.sign());
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			// Starts from the stub's own answer and appends only for subscription queries, keeping
			// the item, data and signature lists aligned by index.
			Bundle owned = super.getPurchases(apiVersion, packageName, type, continuationToken);
			if ("subs".equals(type)) {
				try {
					owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").add(SKU);
					owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add(data);
					owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add(signature());
				} catch (Exception e) {
					// getPurchases cannot throw checked exceptions, so a signing failure fails the
					// test here.
					throw new AssertionError(e);
				}
			}
			return owned;
		}
	}

	/**
	 * endInDays may be negative: -1 stores yesterday's date and 1 stores tomorrow's.
	 */
	void prefs(String id, String subscribed, long endInDays) {
		AppSetting.setStringSharedPref(app, "Id", id);
		AppSetting.setStringSharedPref(app, "IS_SUBSCRIBE", subscribed);
		AppSetting.setStringSharedPref(app, "PREF_SUBSCRIPTION_END", day.format(new Date(System.currentTimeMillis() + endInDays * 86400000L)));
	}

	/** Waits for SubscriptionInventoryListener to finish; true when the active layout shows. */
	boolean active(SubscriptionActivty screen) {
		// The inventory result arrives asynchronously. The log is cleared before a screen is
		// reopened, so an earlier line cannot end the wait.
		waitFor(() -> ShadowLog.getLogsForTag("MySubscriptionActivity").stream().anyMatch(l -> l.msg.startsWith("Initial inventory")));
		boolean active = screen.findViewById(R.id.subscription_active).getVisibility() == View.VISIBLE;
		// The active and inactive layouts must always be exact opposites.
		assertEquals(active, screen.findViewById(R.id.subscription_inactive).getVisibility() != View.VISIBLE);
		return active;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void unpaidSubscriptionTest() throws Exception {
		String id = user("sub@x.com", 0);
		// subscribed on the app's record until tomorrow, the store owns nothing: still active
		prefs(id, "1", 1);
		SubscriptionActivty screen = open(SubscriptionActivty.class);
		assertTrue(active(screen));
		assertEquals(app.getString(R.string.active_status), text(screen, R.id.subscription_status));
		// The end date is shown exactly as it was stored.
		assertEquals(AppSetting.getStringSharedPref(app, "PREF_SUBSCRIPTION_END", ""), text(screen, R.id.subscription_end_date));
		// free user: inactive; the store cancels the purchase, so the server is not told
		prefs(id, "0", -1);
		ShadowLog.clear();
		screen = open(SubscriptionActivty.class);
		assertTrue(!active(screen));
		tap(screen, R.id.purchase_sub);
		// The purchase flow is launched with request code 10001. The test then supplies the
		// store's result itself.
		assertEquals(10001, Shadows.shadowOf(screen).getLastIntentSenderRequest().requestCode);
		Shadows.shadowOf(screen).callOnActivityResult(10001, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		waitFor(() -> ShadowLog.getLogsForTag("MySubscriptionActivity").stream().anyMatch(l -> l.msg.contains("Error purchasing")));
		// a completed purchase whose signature does not verify is refused
		tap(screen, R.id.purchase_sub);
		// A completed result whose signature does not verify.
		Shadows.shadowOf(screen).callOnActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA",
				"{\"productId\":\"" + SKU + "\",\"purchaseTime\":1}").putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk"));
		waitFor(() -> ShadowLog.getLogsForTag("MySubscriptionActivity").stream().anyMatch(l -> l.msg.contains("Signature verification failed")));
		// Neither the server nor the local preference records a subscription.
		assertEquals("0", login("sub@x.com").getString("isSubscribe"));
		assertEquals("0", AppSetting.getStringSharedPref(app, "IS_SUBSCRIBE", ""));
	}

	@Test
	public void paidOnlyWithVerifiedSignatureTest() throws Exception {
		// install returns the same store, so the test can reach its key and signed data.
		OwningStore store = PlayStoreStub.install(app, new OwningStore(app));
		String id = user("paid@x.com", 0);
		prefs(id, "1", -1);	// the app's record ended yesterday; the store holds a renewal made today
		SubscriptionActivty screen = open(SubscriptionActivty.class);
		assertTrue(!active(screen));	// the app's own helper has no key: the purchase is refused
		assertTrue(ShadowLog.getLogsForTag("IabHelper").toString().contains("purchase refused"));
		assertEquals("0", login("paid@x.com").getString("isSubscribe"));
		// the same code with the key that signed it
		screen.iabHelper.dispose();
		// The public key is passed as Base64 of its encoded form, the same form the helper takes
		// for its own key.
		screen.iabHelper = new IabHelper(screen, Base64.getEncoder().encodeToString(store.key.getPublic().getEncoded()));
		screen.iabHelper.startSetup(new SubscriptionSetupListener(screen));
		// Setup and the inventory query run asynchronously, so the wait needs both the stored flag
		// and the visible layout.
		waitFor(() -> "1".equals(AppSetting.getStringSharedPref(app, "IS_SUBSCRIBE", "")) && screen.findViewById(R.id.subscription_active).getVisibility() == View.VISIBLE);
		String end = AppSetting.getStringSharedPref(app, "PREF_SUBSCRIPTION_END", "");
		assertEquals(java.time.LocalDate.now().plusYears(1).toString(), end);	// a year on
		// The end date the server records matches the local one.
		assertEquals(end, login("paid@x.com").getString("end_date"));
		assertEquals(app.getString(R.string.active), text(screen, R.id.subscription_status));
		// a later inventory change: the purchase is within the stored period, so simply active
		ShadowLog.clear();
		// Makes the screen query the inventory again, as a store change notice would.
		screen.receivedBroadcast();
		assertTrue(active(screen));
		assertEquals(end, text(screen, R.id.subscription_end_date));
		// a purchase completed in the store (its result made here), verified: the server is told again
		AppSetting.setStringSharedPref(app, "PREF_SUBSCRIPTION_END", "");
		tap(screen, R.id.purchase_sub);
		// Response code 0 with the store's data and signature is a completed purchase that
		// verifies with the new helper's key.
		Shadows.shadowOf(screen).callOnActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", store.data).putExtra("INAPP_DATA_SIGNATURE", store.signature()));
		waitFor(() -> end.equals(AppSetting.getStringSharedPref(app, "PREF_SUBSCRIPTION_END", "")));
	}
}
