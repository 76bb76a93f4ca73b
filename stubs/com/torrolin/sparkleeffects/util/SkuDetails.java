// Stand-in for Google Play billing's details of one SKU, read from the store's JSON.
package com.torrolin.sparkleeffects.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

	String mJson;
	JSONObject o;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		mJson = jsonSkuDetails;
		o = new JSONObject(jsonSkuDetails);
	}

	public String getType() {
		return o.optString("type");
	}

	public String getPrice() {
		return o.optString("price");
	}

	public String getPriceCurrencyCode() {
		return o.optString("price_currency_code");
	}

	public long getPriceAmountMicros() {
		return o.optLong("price_amount_micros");
	}

	public String getTitle() {
		return o.optString("title");
	}

	public String getDescription() {
		return o.optString("description");
	}

	public String getJsonString() {
		return mJson;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + mJson;
	}
}
