/*
 * Runs MainActivity under Robolectric, checking the picker round trip and what the billing helper
 * stores in the default shared preferences. IabHelper.storeInventory is static and is read when
 * the activity is created. So a test fills it before building the activity, and emptyStore
 * replaces it after each test so that purchases don't reach the next one.
 */
package com.torrolin.sparkleeffects.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.torrolin.sparkleeffects.R;
import com.torrolin.sparkleeffects.util.IabHelper;
import com.torrolin.sparkleeffects.util.Inventory;
import com.torrolin.sparkleeffects.util.Purchase;
import com.torrolin.sparkleeffects.util.SkuDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void emptyStore() {
		IabHelper.storeInventory = new Inventory();
	}

	@Test
	public void pickedPhotoReachesCropAsCachedFile() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.btn_pick).performClick();
		// The pick button must start a GET_CONTENT intent for any image type.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// These five bytes are no valid image: the copy is made byte for byte, and nothing is
		// decoded on the way to the crop screen.
		byte[] photo = { 1, 2, 3, 4, 5 };
		File picked = File.createTempFile("photo", ".png");
		Files.write(picked.toPath(), photo);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));

		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		File copy = new File(crop.getStringExtra("imagePath"));
		// The copy lies directly in the cache dir and matches the picked bytes exactly.
		assertEquals(activity.getCacheDir(), copy.getParentFile());
		assertArrayEquals(photo, Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void cancelledPickStartsNothing() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.btn_pick).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		// A cancelled result with no data starts nothing.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void subscriptionIsUnpaidByDefault() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// With an empty store both flags are written as false, and no PMS price is stored.
		assertTrue(preferences.contains("isAdsDisabled"));
		assertFalse(preferences.getBoolean("isAdsDisabled", true));
		assertFalse(preferences.getBoolean("isPMSPurchased", true));
		assertFalse(preferences.contains("PMS_price"));
	}

	@Test
	public void purchaseAndSkuDetailsAreStored() throws Exception {
		// A monthly purchase and yearly details are put in the store before the activity exists,
		// so CheckBilling's startup sees them.
		IabHelper.storeInventory.addPurchase("sparkle_monthly_subs", new Purchase(""));
		IabHelper.storeInventory.addSkuDetails("sparkle_yearly_subs", new SkuDetails(
				"{\"price\":\"$9.99\",\"title\":\"Yearly\",\"price_amount_micros\":9990000,"
						+ "\"introductoryPrice\":\"$1.99\"}"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// The monthly purchase sets the PMS flag and disables ads. The yearly product has details
		// but no purchase, so its flag is false, while its price, title, intro price and micro
		// price come from the JSON.
		assertTrue(preferences.getBoolean("isPMSPurchased", false));
		assertFalse(preferences.getBoolean("isPYSPurchased", true));
		assertTrue(preferences.getBoolean("isAdsDisabled", false));
		assertEquals("$9.99", preferences.getString("PYS_price", null));
		assertEquals("Yearly", preferences.getString("PYS_title", null));
		assertEquals("$1.99", preferences.getString("PYS_introprice", null));
		assertEquals(9990000L, preferences.getLong("PYS_microprice", 0));
	}
}
