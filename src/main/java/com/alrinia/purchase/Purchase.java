/*
 * Parses a purchase JSON from the billing service into read-only fields, together with the item
 * type it was queried under. Malformed JSON throws JSONException. Missing keys give "" for text, 0
 * for purchaseTime and false for autoRenewing. The signature is accepted but not stored.
 */
package com.alrinia.purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String itemType;
    private final String sku;
    private final long purchaseTime;
    private final String developerPayload;
    private final String token;
    private final boolean autoRenewing;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        sku = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        developerPayload = o.optString("developerPayload");
        // "token" is preferred when present; otherwise purchaseToken is used, and "" when neither
        // key exists.
        token = o.optString("token", o.optString("purchaseToken"));
        autoRenewing = o.optBoolean("autoRenewing");
    }

    public String getItemType() { return itemType; }
    public String getSku() { return sku; }
    public long getPurchaseTime() { return purchaseTime; }
    public String getDeveloperPayload() { return developerPayload; }
    public String getToken() { return token; }
    public boolean isAutoRenewing() { return autoRenewing; }
}
