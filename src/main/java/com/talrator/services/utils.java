/*
 * Helpers for the TalraTor services. Every server request is built from the talrator_server string
 * resource plus a path, so changing that resource moves the version check, the downloads and the
 * activation together. Activation state lives in the private talrator preferences under activated.
 * Sharing goes through a PNG written to the external files directory.
 */
package com.talrator.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.talrira.benjibananasadventures.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class utils {
	static final String TAG = "<TalraTor>";
	private static final String PREFS = "talrator";
	private static final String ACTIVATED = "activated";

	/**
	 * Opens a request to the TalraTor server named by the talrator_server string.
	 */
	static HttpURLConnection open(Context context, String path) throws IOException {
		// Resource and path are joined as plain text, so the resource must not end with a slash
		// and every path must start with one.
		URL url = new URL(context.getString(R.string.talrator_server) + path);
		// openConnection does not connect; the request goes out at getInputStream or
		// getResponseCode.
		return (HttpURLConnection) url.openConnection();
	}

	static String enc(String s) throws IOException {
		// A space becomes + and & becomes %26, so ids cannot break the query string.
		return URLEncoder.encode(s, "UTF-8");
	}

	/**
	 * Reports this install's activation to the TalraTor server once, on a background thread. It
	 * is remembered after the server has answered.
	 */
	public static void Activate(final Context context, final String vendorId, final String productId) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Only an earlier HTTP 200 stores true, so a failed report is retried on the next call.
		// Two calls made before the first answer both post, because the flag is read before the
		// thread starts.
		if (prefs.getBoolean(ACTIVATED, false)) {
			return;
		}
		// A separate thread is needed because Android throws on network calls made on the main
		// thread.
		new Thread() {
			public void run() {
				try {
					HttpURLConnection c = open(context, "/activate?vendor=" + enc(vendorId) + "&product=" + enc(productId));
					c.setRequestMethod("POST");
					// Any other status, including other 2xx codes, leaves the flag unset.
					if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
						// commit blocks until the value is written, here on the background thread.
						prefs.edit().putBoolean(ACTIVATED, true).commit();
						Log.i(TAG, "Activated " + vendorId + "/" + productId);
					}
					c.disconnect();
				} catch (IOException e) {
					Log.w(TAG, "Activation not reported: " + e);
				}
			}
		}.start();
	}

	/**
	 * Saves the bitmap as a PNG named shareName and offers it with desc to the apps that share.
	 */
	public static void SharePictureAndText(Activity activity, String shareName, String desc, Bitmap bitmap) {
		File file = new File(activity.getExternalFilesDir(null), shareName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Log.w(TAG, "Cannot save " + file + ": " + e);
			// If the save fails, no share is offered.
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		send.putExtra(Intent.EXTRA_TEXT, desc);
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// A null title gives the chooser its default title.
		activity.startActivity(Intent.createChooser(send, null));
	}
}
