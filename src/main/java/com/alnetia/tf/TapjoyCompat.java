/*
 * Starts a Tapjoy connect request for native code. It uses the JNILib context, the given app id
 * and secret, and SDK logging turned on; the outcome of the connect is only logged.
 */
package com.alnetia.tf;

import android.content.Context;
import android.util.Log;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;

import java.util.Hashtable;

public class TapjoyCompat {
    private static String TAG = "tf";

    public static void tapjoy_connect(String appid, String secret) {
        Log.w(TAG, "tapjoy_connect");

        // Takes the context held by JNILib rather than receiving one as a parameter.
        Context ctxt = JNILib.context;

        Hashtable<String, String> flags = new Hashtable<String, String>();
        flags.put("enable_logging", "true");

        // The success and failure callbacks route to the private helpers below, which each only
        // write a warning-level log line.
        TapjoyConnect.requestTapjoyConnect(ctxt, appid, secret, flags,
            new TapjoyConnectNotifier() {
                public void connectSuccess() {
                    onConnectSuccess();
                }
                public void connectFail() {
                    onConnectFail();
                }
            });
    }

    private static void onConnectSuccess() {
        Log.w(TAG, "tapjoy_connect_success");
    }

    private static void onConnectFail() {
        Log.w(TAG, "tapjoy_connect_fail");
    }

}
