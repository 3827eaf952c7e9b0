/*
 * Stand-in for the Chartboost SDK, which is not here. No network: caching an interstitial keeps
 * its location, and showing a cached one opens a plain dialog whose Close and Open buttons answer
 * the delegate as a closed or clicked interstitial.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final Chartboost shared = new Chartboost();

	private final Set<String> cached = new HashSet<String>();
	private ChartboostDelegate delegate;
	private Activity activity;

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		Log.i(TAG, "onCreate " + appId + " " + appSignature);
		this.activity = activity;
		this.delegate = delegate;
	}

	public void startSession() {
		Log.i(TAG, "startSession");
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
		this.activity = activity;
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void cacheInterstitial(String location) {
		// Caching succeeds at once and the delegate hears of it before this call returns, whereas
		// the Chartboost SDK reports only after the ad has downloaded.
		if (delegate.shouldRequestInterstitial(location)) {
			cached.add(location);
			delegate.didCacheInterstitial(location);
		}
	}

	public boolean hasCachedInterstitial(String location) {
		return cached.contains(location);
	}

	public void showInterstitial(final String location) {
		if (!cached.contains(location)) {
			delegate.didFailToLoadInterstitial(location);
			return;
		}
		if (!delegate.shouldDisplayInterstitial(location)) {
			return;
		}
		cached.remove(location);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				delegate.didShowInterstitial(location);
				new AlertDialog.Builder(activity)
						.setMessage("Interstitial " + location)
						.setNegativeButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								delegate.didCloseInterstitial(location);
								delegate.didDismissInterstitial(location);
							}
						})
						.setPositiveButton("Open", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								delegate.didClickInterstitial(location);
								delegate.didDismissInterstitial(location);
							}
						})
						.show();
			}
		});
	}
}
