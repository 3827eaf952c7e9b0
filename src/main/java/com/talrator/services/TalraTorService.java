/*
 * Runs an update check as an AsyncTask. doInBackground reads a version file under
 * /vendorId/productId/ on the server and compares it with the installed version. onPostExecute
 * runs on the main thread and, for a larger number, publishes this task as a static handle before
 * starting the center activity. downloadUpgradeApk and installNewApk share apkFile, so the
 * installer receives exactly the bytes the download wrote. Cancelling the task skips onPostExecute
 * and stops the download loop at its next check.
 */
package com.talrator.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Asks the TalraTor server for the product's latest version in the background and, when it is
 * newer, opens TalraTorCenterActivity, which downloads and installs it through this task.
 */
public class TalraTorService extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Progress counters for readers on other threads; volatile makes each write visible. Only
	 * downloadUpgradeApk writes them.
	 */
	public volatile int TotalBytesNeedToBeDownloaded = 0;
	public volatile int DownloadedUpgradedBytes = 0;

	private final Context mContext;
	private final int mViewResId;
	private final String mProductPath;
	private final String mApkName;
	private final float mCurrentVersion;

	TalraTorService(Context context, int viewResId, String vendorId, String productId,
			String apkName, float currentVersion) {
		mContext = context;
		mViewResId = viewResId;
		// Example: vendor alnetia and product bjadventures give /alnetia/bjadventures/, so the
		// check requests /alnetia/bjadventures/version.
		mProductPath = "/" + vendorId + "/" + productId + "/";
		mApkName = apkName;
		mCurrentVersion = currentVersion;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			HttpURLConnection c = utils.open(mContext, mProductPath + "version");
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
			// The first line must parse as a float such as 1.7. An empty body gives null and a
			// non-number throws, and the catch turns either into false.
			float latest = Float.parseFloat(in.readLine().trim());
			in.close();
			Log.i(utils.TAG, "Latest version " + latest + ", this is " + mCurrentVersion);
			// The comparison is strict: 1.7 against 1.6 offers the update, but equal versions do
			// not. As floats, 1.10 parses as 1.1 and ranks below 1.9.
			return latest > mCurrentVersion;
		} catch (Exception e) {
			Log.w(utils.TAG, "Update check failed: " + e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean newer) {
		// A failed check arrives as false, so failure and an up-to-date install look the same
		// here.
		if (!newer) {
			return;
		}
		// Set before the start so the activity can reach this task; the field keeps this instance
		// until something replaces it.
		TalraTorCenterActivity.Updater = this;
		Intent intent = new Intent(mContext, TalraTorCenterActivity.class);
		// NEW_TASK is required because mContext can be an Application, which AutoUpdate passes,
		// rather than an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Sent as text rather than an int extra, so a reader must use getStringExtra.
		intent.putExtra("VIEWRESID", String.valueOf(mViewResId));
		mContext.startActivity(intent);
	}

	private File apkFile() {
		// One fixed path per APK name, so each download overwrites the previous file.
		return new File(mContext.getExternalFilesDir(null), mApkName);
	}

	/**
	 * Downloads the APK, counting the bytes as they come; stops when the task is cancelled.
	 * Returns true when the whole file has arrived.
	 */
	public boolean downloadUpgradeApk() {
		try {
			HttpURLConnection c = utils.open(mContext, mProductPath + mApkName);
			InputStream in = c.getInputStream();
			OutputStream out = new FileOutputStream(apkFile());
			DownloadedUpgradedBytes = 0;
			// getContentLength returns -1 when the server sends no length, and the final
			// comparison then never matches.
			TotalBytesNeedToBeDownloaded = c.getContentLength();
			byte[] buf = new byte[8192];
			int n;
			// Cancellation is checked before each read, so it takes effect after at most one more
			// 8192-byte chunk; end of stream returns -1 and ends the loop.
			while (!isCancelled() && (n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				DownloadedUpgradedBytes += n;
			}
			out.close();
			in.close();
			// A 300000-byte body with a Content-Length of 300000 returns true. A cancel or a short
			// body returns false and leaves the partial file on disk.
			return !isCancelled() && DownloadedUpgradedBytes == TotalBytesNeedToBeDownloaded;
		} catch (IOException e) {
			Log.w(utils.TAG, "Download failed: " + e);
			return false;
		}
	}

	public void installNewApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file URI of the same path that downloadUpgradeApk wrote.
		intent.setDataAndType(Uri.fromFile(apkFile()), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
