/*
 * Stand-in for the Supersonic Ads SDK's init result, which is not here.
 */
package com.supersonicads.sdk.android;

public class BrandConnectParameters {
	private final int availableAds;

	BrandConnectParameters(int availableAds) {
		this.availableAds = availableAds;
	}

	public int getAvailableAds() {
		return availableAds;
	}
}
