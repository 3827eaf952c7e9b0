/*
 * Stand-in for the Tapjoy SDK, which is not here. No network: a connect with an app id and a
 * secret key succeeds, one without fails.
 */
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class TapjoyConnect {
	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, String> flags, TapjoyConnectNotifier notifier) {
		// The notifier is answered before this call returns, unlike the Tapjoy SDK, which answers
		// after its server replies.
		if (appId == null || appId.isEmpty() || secretKey == null || secretKey.isEmpty()) {
			notifier.connectFail();
		} else {
			notifier.connectSuccess();
		}
	}
}
