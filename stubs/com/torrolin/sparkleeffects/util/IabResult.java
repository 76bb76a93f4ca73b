// Stand-in for Google Play billing's result of a call: a response code, 0 being success.
package com.torrolin.sparkleeffects.util;

public class IabResult {

	int mResponse;

	public IabResult(int response) {
		mResponse = response;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
