/*
 * Stand-in for the Supersonic Ads SDK's agent, which is not here. No network: it holds a few
 * campaigns; each showBrandConnect plays the next one (answered on the main looper) and reports
 * no more offers after the last. The offer wall and the lifecycle calls are only logged.
 */
package com.supersonicads.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.supersonicads.sdk.android.listeners.OnBrandConnectStateChangedListener;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Map;

public class SupersonicAdsPublisherAgent {
	private static final String TAG = "Supersonic";
	private static final String[] CAMPAIGNS = { "campaign-1", "campaign-2" };
	private static final int REWARD = 10;
	private static SupersonicAdsPublisherAgent instance;

	private final Deque<String> campaigns = new ArrayDeque<String>();
	private OnBrandConnectStateChangedListener listener;

	public static synchronized SupersonicAdsPublisherAgent getInstance(Activity activity) {
		if (instance == null) {
			instance = new SupersonicAdsPublisherAgent();
		}
		return instance;
	}

	public void initializeBrandConnect(Activity activity, String appKey, String userId,
			OnBrandConnectStateChangedListener listener, Map<String, String> params) {
		this.listener = listener;
		campaigns.clear();
		if (appKey == null || appKey.isEmpty() || userId == null || userId.isEmpty()) {
			// The listener hears both init outcomes before this call returns, whereas the SDK
			// answers only after a network request.
			listener.onInitFail("app key and user id are required");
			return;
		}
		campaigns.addAll(Arrays.asList(CAMPAIGNS));
		listener.onInitSuccess(new BrandConnectParameters(campaigns.size()));
	}

	public void showBrandConnect(Activity activity) {
		final String campaign = campaigns.poll();
		if (campaign == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdFinished(campaign, REWARD);
				if (campaigns.isEmpty()) {
					listener.noMoreOffers();
				}
			}
		});
	}

	public void showOfferWall(Activity activity, String appKey, String userId, Map<String, String> params) {
		Log.i(TAG, "showOfferWall " + appKey + " " + userId);
	}

	public void applictionStopped(Activity activity) {
		Log.i(TAG, "applictionStopped");
	}

	public void applictionResumed() {
		Log.i(TAG, "applictionResumed");
	}

	public void applicationRestarted(Activity activity) {
		Log.i(TAG, "applicationRestarted");
	}

	public void applictionPaused() {
		Log.i(TAG, "applictionPaused");
	}
}
