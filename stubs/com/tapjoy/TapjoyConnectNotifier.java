/*
 * Stand-in for the Tapjoy SDK's connect notifier, which is not here.
 */
package com.tapjoy;

public interface TapjoyConnectNotifier {
	void connectSuccess();
	void connectFail();
}
