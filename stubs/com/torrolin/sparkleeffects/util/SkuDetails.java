// Stand-in for Google Play billing's details of one SKU, read from the store's JSON.
package com.torrolin.sparkleeffects.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

	String mJson;
	JSONObject mJsonObject;

	/**
	 * Unlike the library class, the productId SKU isn't read and no getSku exists.
	 */
	public SkuDetails(String jsonSkuDetails) throws JSONException {
		mJson = jsonSkuDetails;
		mJsonObject = new JSONObject(jsonSkuDetails);
	}

	public String getType() {
		return mJsonObject.optString("type");
	}

	public String getPrice() {
		return mJsonObject.optString("price");
	}

	public String getPriceCurrencyCode() {
		return mJsonObject.optString("price_currency_code");
	}

	public long getPriceAmountMicros() {
		return mJsonObject.optLong("price_amount_micros");
	}

	public String getTitle() {
		return mJsonObject.optString("title");
	}

	public String getDescription() {
		return mJsonObject.optString("description");
	}

	public String getJsonString() {
		return mJson;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + mJson;
	}
}
