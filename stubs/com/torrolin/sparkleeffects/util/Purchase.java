// Stand-in for Google Play billing's record of one purchase.
package com.torrolin.sparkleeffects.util;

public class Purchase {

	String mDeveloperPayload;

	public Purchase(String developerPayload) {
		mDeveloperPayload = developerPayload;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
