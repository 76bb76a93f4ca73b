// Stand-in for Google Play billing's inventory: the purchases and SKU details known, by SKU.
package com.torrolin.sparkleeffects.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public boolean hasDetails(String sku) {
		return mSkuMap.containsKey(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	/**
	 * The library keys by the details' own SKU; here the caller gives it.
	 */
	public void addSkuDetails(String sku, SkuDetails details) {
		mSkuMap.put(sku, details);
	}

	public void addPurchase(String sku, Purchase purchase) {
		mPurchaseMap.put(sku, purchase);
	}
}
