// Stand-in for Google Play's in-app billing helper, with only the members that CheckBilling calls.
// There is no store here: setup succeeds at once and the inventory handed on is storeInventory,
// which holds no purchase and no SKU details unless a test adds them, so the app stays unpaid.
package com.torrolin.sparkleeffects.util;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;

	/** What the store holds for this user; only a test's own call puts anything in it. */
	public static Inventory storeInventory = new Inventory();

	boolean mDebugLog = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		if (mDebugLog) {
			Log.d("IabHelper", "setup");
		}
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
	}

	public void queryInventoryAsync(boolean querySkuDetails,
			List<String> moreItemSkus, List<String> moreSubsSkus,
			QueryInventoryFinishedListener listener)
			throws IabAsyncInProgressException {
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), storeInventory);
	}

	public void dispose() throws IabAsyncInProgressException {
		// no store connection is bound, so there is nothing to release
	}
}
