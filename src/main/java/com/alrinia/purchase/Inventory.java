/*
 * Holds what queryInventory gathered: purchases and SKU details, each keyed by SKU. A later entry
 * for the same SKU replaces the earlier one. getAllOwnedSkus filters the purchases by item type,
 * and querySkuDetails uses it to build its SKU list.
 */
package com.alrinia.purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {

    private final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
    private final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String sku) { return skuMap.get(sku); }
    public Purchase getPurchase(String sku) { return purchaseMap.get(sku); }

    List<String> getAllOwnedSkus(String itemType) {
        List<String> result = new ArrayList<String>();
        for (Purchase p : purchaseMap.values()) {
            if (p.getItemType().equals(itemType)) result.add(p.getSku());
        }
        return result;
    }

    void addSkuDetails(SkuDetails d) { skuMap.put(d.getSku(), d); }
    void addPurchase(Purchase p) { purchaseMap.put(p.getSku(), p); }
}
