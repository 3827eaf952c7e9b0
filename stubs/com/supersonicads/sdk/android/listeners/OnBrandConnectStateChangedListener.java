/*
 * Stand-in for the Supersonic Ads SDK's rewarded video listener, which is not here.
 */
package com.supersonicads.sdk.android.listeners;

import com.supersonicads.sdk.android.BrandConnectParameters;

public interface OnBrandConnectStateChangedListener {
	void onInitSuccess(BrandConnectParameters brandConnectParameters);
	void onInitFail(String reason);
	void onAdFinished(String campaignName, int reward);
	void noMoreOffers();
}
