/*
 * Callback notified with a purchase id when billing state updates.
 */
package com.torrolin.sparkleeffects.main;

public interface BillingUpdateInterface {

	void onUpdateBilling(String purchaseId);
}
