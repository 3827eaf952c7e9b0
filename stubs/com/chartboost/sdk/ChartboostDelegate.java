/*
 * Stand-in for the Chartboost SDK's delegate, which is not here: the calls that the Chartboost
 * stand-in makes.
 */
package com.chartboost.sdk;

public interface ChartboostDelegate {
	boolean shouldRequestInterstitial(String location);
	boolean shouldDisplayInterstitial(String location);
	void didCacheInterstitial(String location);
	void didFailToLoadInterstitial(String location);
	void didShowInterstitial(String location);
	void didCloseInterstitial(String location);
	void didClickInterstitial(String location);
	void didDismissInterstitial(String location);
}
