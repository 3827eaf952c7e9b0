/*
 * Owns one TalraTorService: onCreate builds it and starts the background check, and onRelease
 * cancels it. onRelease does nothing if onCreate never ran.
 */
package com.talrator.services;

import android.app.Application;

/**
 * Checks the TalraTor server for a newer version of the product and offers it.
 */
public class AutoUpdate {
	private TalraTorService mService;

	public void onCreate(Application app, int viewResId, String vendorId, String productId,
			String apkName, float currentVersion) {
		mService = new TalraTorService(app, viewResId, vendorId, productId, apkName, currentVersion);
		mService.execute();
	}

	public void onRelease() {
		if (mService != null) {
			mService.cancel(true);
		}
	}
}
