/*
 * Checks the user's subscription state through IabHelper and caches it in the default
 * SharedPreferences. onCreate must run first: it reads the public key and the monthly and yearly
 * subscription SKUs from string resources, starts helper setup, and on success queries the
 * inventory asynchronously with details for both SKUs. The inventory listener stores each SKU's
 * price data under the PMS_ or PYS_ key prefix, then writes the purchase and ad flags. onDestroy
 * disposes the helper and sets mHelper to null, which makes any later callback return without
 * writing anything.
 */
package com.torrolin.sparkleeffects.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.torrolin.sparkleeffects.R;
import com.torrolin.sparkleeffects.util.IabHelper;
import com.torrolin.sparkleeffects.util.IabResult;
import com.torrolin.sparkleeffects.util.Inventory;
import com.torrolin.sparkleeffects.util.Purchase;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBilling {

	String SKU_BUYALL_MONTHLY_SUBS;
	String SKU_BUYALL_YEARLY_SUBS;
	SharedPreferences preferences;
	String base64EncodedPublicKey;
	String payload = "ANY_PAYLOAD_STRING";
	IabHelper mHelper;

	/**
	 * When a query fails, the listener returns silently and leaves in place whatever preferences
	 * an earlier run stored.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;
			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			checkSubsPurchases(inventory, SKU_BUYALL_MONTHLY_SUBS, "PMS");

			checkSubsPurchases(inventory, SKU_BUYALL_YEARLY_SUBS, "PYS");

			// Each flag is true exactly when getPurchase returns a purchase for that SKU, because
			// verifyDeveloperPayload returns true.
			Boolean isPMSPurchased = false;

			SharedPreferences.Editor editor = preferences.edit();

			Purchase purcasePMS = inventory.getPurchase(SKU_BUYALL_MONTHLY_SUBS);
			if (purcasePMS != null) {
				isPMSPurchased = verifyDeveloperPayload(purcasePMS);
			}
			editor.putBoolean("isPMSPurchased", isPMSPurchased);
			Log.e("isPMSPurchased", "" + isPMSPurchased);

			Boolean isPYSPurchased = false;
			Purchase purcasePYS = inventory.getPurchase(SKU_BUYALL_YEARLY_SUBS);
			if (purcasePYS != null) {
				isPYSPurchased = verifyDeveloperPayload(purcasePYS);
			}
			editor.putBoolean("isPYSPurchased", isPYSPurchased);
			Log.e("isPYSPurchased", "" + isPYSPurchased);

			// Ads count as disabled if either subscription is held; commit writes all three flags
			// synchronously on the calling thread.
			editor.putBoolean("isAdsDisabled", isPMSPurchased || isPYSPurchased);
			editor.commit();

		}
	};

	/**
	 * Logs a SKU's details and stores its price, intro price, currency code, title, description
	 * and micro price under keys prefixed with STK_TYPE, for example PMS_price. Nothing is written
	 * when the inventory has no details for that SKU.
	 */
	public void checkSubsPurchases(Inventory inventory, String STK_ID,
			String STK_TYPE) {
		Log.e(STK_TYPE + " detail", "" + inventory.hasDetails(STK_ID));
		if (inventory.hasDetails(STK_ID)) {
			Log.e(STK_TYPE + " type", ""
					+ inventory.getSkuDetails(STK_ID).getType());
			Log.e(STK_TYPE + " price", ""
					+ inventory.getSkuDetails(STK_ID).getPrice());
			Log.e(STK_TYPE + " CurrencyCode", ""
					+ inventory.getSkuDetails(STK_ID).getPriceCurrencyCode());
			Log.e(STK_TYPE + " Micros", ""
					+ inventory.getSkuDetails(STK_ID).getPriceAmountMicros());
			Log.e(STK_TYPE + " title", ""
					+ inventory.getSkuDetails(STK_ID).getTitle());
			Log.e(STK_TYPE + " description", ""
					+ inventory.getSkuDetails(STK_ID).getDescription());

			// optString returns an empty string when introductoryPrice is missing, so this default
			// is kept only when the details JSON fails to parse.
			String introPrice = "$4.99";

			try {
				JSONObject dummy = new JSONObject(inventory.getSkuDetails(STK_ID)
						.getJsonString());
				introPrice = dummy.optString("introductoryPrice");

			} catch (JSONException e) {
				e.printStackTrace();

			}
			Log.e(STK_TYPE + " introPrice", introPrice);
			Log.e(STK_TYPE + " Detail", ""
					+ inventory.getSkuDetails(STK_ID).toString());

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(STK_TYPE + "_price", inventory.getSkuDetails(STK_ID)
					.getPrice());
			editor.putString(STK_TYPE + "_introprice", introPrice);
			editor.putString(STK_TYPE + "_currencycode", inventory
					.getSkuDetails(STK_ID).getPriceCurrencyCode());
			editor.putString(STK_TYPE + "_title", inventory.getSkuDetails(STK_ID)
					.getTitle());
			editor.putString(STK_TYPE + "_description",
					inventory.getSkuDetails(STK_ID).getDescription());
			editor.putLong(STK_TYPE + "_microprice", inventory
					.getSkuDetails(STK_ID).getPriceAmountMicros());

			editor.commit();
		}
	}

	public void onCreate(Context context) {

		base64EncodedPublicKey = context.getResources().getString(
				R.string.base64EncodedPublicKey);

		SKU_BUYALL_MONTHLY_SUBS = context.getResources().getString(
				R.string.monthly_subs);

		SKU_BUYALL_YEARLY_SUBS = context.getResources().getString(
				R.string.yearly_subs);

		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		mHelper = new IabHelper(context, base64EncodedPublicKey);

		mHelper.enableDebugLogging(false);

		// Setup finishes asynchronously; a failed result returns before any query, so no
		// preferences are written.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {

					return;
				}

				// mHelper is null here if onDestroy ran before setup finished.
				if (mHelper == null)
					return;

				try {
					String[] itemGroupA = { SKU_BUYALL_MONTHLY_SUBS,
							SKU_BUYALL_YEARLY_SUBS };

					List<String> additionalSkuList = Arrays.asList(itemGroupA);
					// Passing true requests SKU details along with purchases; the list after the
					// null argument holds the two subscription SKUs whose details are fetched.
					mHelper.queryInventoryAsync(true, null,
							additionalSkuList,
							mGotInventoryListener);
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * A second call finds mHelper null and does nothing; mHelper is set to null even when dispose
	 * throws IabAsyncInProgressException.
	 */
	public void onDestroy() {

		try {
			if (mHelper != null) {
				try {
					mHelper.dispose();
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
				}
				mHelper = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the developer payload of a purchase but accepts every purchase.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		return true;
	}

}
