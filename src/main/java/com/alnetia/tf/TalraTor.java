/*
 * Connects the game to the MyBilling store and the TalraTor services through static state.
 * initializeApp must run first: it starts billing, attaches a login listener and builds
 * mPayCallback, which internalBuyStuff later hands to MyBilling.doBilling. Each purchase stores
 * its item name in latest_iap_name, and the shared listener reports the outcome to
 * InAppPurchaseStore under whichever name was set last. Item names are turned into store SKUs
 * through a fixed table, and the class also wraps the exit prompt, more-games, audio state,
 * auto-update and picture sharing.
 */
package com.alnetia.tf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.talrira.benjibananasadventures.R;
import com.talrator.billing.BillingResult;
import com.talrator.billing.ChinaBillingPayCallback;
import com.talrator.billing.IChinaBillingExitCallBack;
import com.talrator.billing.IChinaBillingListener;
import com.talrator.billing.IChinaBillingLoginCallback;
import com.talrator.billing.MyBilling;
import com.talrator.exceptions.NotInChinaBillingSDKException;
import com.talrator.services.AutoUpdate;
import com.talrator.services.utils;

import java.io.File;

public class TalraTor {
	/**
	 * Built only by createListener, so it stays null until initializeApp has run; every doBilling
	 * call reuses this one instance.
	 */
	static ChinaBillingPayCallback mPayCallback;
	/**
	 * Created lazily by enableAutoUpdate; disableAutoUpdate dereferences it, so enableAutoUpdate
	 * must have run before it.
	 */
	static AutoUpdate mUpdr;
	static final String productid = "bjadventures";
	static final String vendorid = "alnetia";

	/**
	 * Passed, with apkname, vendorid and productid, to AutoUpdate.onCreate.
	 */
	static final float currentversion = 1.6f;
	static final String apkname = "benji2.apk";

	
	/**
	 * Needs TfActivity.main_activity to be set already; the login result is ignored, and a
	 * NotInChinaBillingSDKException is only logged, so startup goes on without a login.
	 */
	static void tryTalraTorLogin() {
		try {
			//login执行登录操作
			Activity act = TfActivity.main_activity;
			MyBilling.setLoginListener(act, new IChinaBillingLoginCallback() {
				@Override
				public void onResult(int resultCode, String message, Object object) {
				}

			});
		} catch (NotInChinaBillingSDKException e) {
			Log.e("MyBillingDemo", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Holds the item name from the latest internalBuyStuff call; the listener credits each billing
	 * result to this name rather than mapping the billing index back to an item.
	 */
	private static String latest_iap_name;
	
	static void createListener() {
		IChinaBillingListener listener = new IChinaBillingListener() {

			@Override
			public void onChinaBillingResult(BillingResult result) {
				final String TAG = "MyBillingDemo";
				Log.i(TAG, result.toString());

				final String billingIndex = result.getBillingIndex();
				final String iapname=latest_iap_name;
				
				// Code 1 records the item as bought and 2 as failed; any other code, including
				// unknown ones, counts as cancelled.
				switch (result.getResultCode()) {
				case 1: // success
					InAppPurchaseStore.addIap(null,iapname);
					Log.w("tf","OK bought "+billingIndex);
					break;
				case 2: // failure
					InAppPurchaseStore.failIap(null,iapname);
					Log.e("tf","failed to buy "+billingIndex);				
					break;
				default:
					InAppPurchaseStore.cancelIap(null,iapname);
					Log.e("tf","canceled to buy "+billingIndex);				
					break;
				}
			}
		};
		mPayCallback = new ChinaBillingPayCallback(listener);
	}

	/**
	 * Billing is started before the login listener is attached and mPayCallback is built, and
	 * utils.Activate then registers vendorid and productid with the application context.
	 */
	public static void initializeApp(Activity me) {
		final boolean is_testing_env=true;
		
		MyBilling.initializeApp(me, is_testing_env);
		tryTalraTorLogin();
		createListener();
		
	    utils.Activate(me.getApplicationContext(), vendorid,productid);
	}

	/**
	 * Lets MyBilling show its exit prompt: confirming finishes the main activity and cancelling
	 * keeps the game running, while a NotInChinaBillingSDKException finishes the activity at once
	 * without asking.
	 */
	public static void maybeQuit() {
		IChinaBillingExitCallBack exitCallback = new IChinaBillingExitCallBack() {

			@Override
			public void onConfirmExit() {
				TfActivity.main_activity.finish();
			}

			@Override
			public void onCancelExit() {
			}
		};
		
		Log.d("tf","asking user if we should quit.");
		try {
			MyBilling.exit(TfActivity.main_activity, exitCallback);
		} catch (NotInChinaBillingSDKException e) {
			Log.d("tf","not in china.");
			TfActivity.main_activity.finish();
		}
	}

	public static void showMoreApps() {
		MyBilling.viewMoreGames(TfActivity.main_activity);
	}

	public static boolean isAudioEnabled() {
		// Any nonzero value from isMusicEnabled counts as enabled.
		return MyBilling.isMusicEnabled() != 0;
	}
	
	/**
	 * A repeated call keeps the existing AutoUpdate and calls onCreate on it again.
	 */
	public static void enableAutoUpdate(Application app){
		if(mUpdr==null){
			mUpdr = new AutoUpdate();
		}
		mUpdr.onCreate(app,R.layout.activity_gameservice,vendorid,productid,apkname,currentversion);
	}

	public static void disableAutoUpdate(){
		mUpdr.onRelease();
	}
	
	// sku2iap is a 2d array that maps iap name -> sku.
	private static final String[][] sku2iap= {
		// iap name to sku
		{"bb2.extralife","001"},
		{"bb2.lianafertilizer","002"},
		{"bb2.magnet","003"},
		{"bb2.snakeoil","004"},
		{"bb2.swingboost","005"},
		{"bb2.tigerstrike","006"},
		{"bb2.wingsuit","007"},
		{"bb2.rescuesquad","008"},
		{"bb2.antislip","009"},
		{"bb2.extraswing","010"},
		{"bb2.extratime","011"},
		{"bb2.paywallunlock","012"},
		{"bb2.extralife.more","013"},
		{"bb2.extralife.most","014"},
	};
	
	/**
	 * Linear scan over the first column of sku2iap; for example bb2.magnet returns 003, while an
	 * unknown or null name returns the string invalid_iap_name, which internalBuyStuff passes on
	 * to billing unchanged.
	 */
	static String getSkuFromIapName(String iapname) {
		for (int idx=0;idx<sku2iap.length;idx++) {
			Log.w("tf", "checking " + sku2iap[idx][0]);
			if (sku2iap[idx][0].equals(iapname)) {
				Log.w("tf", "Found sku " + sku2iap[idx][1]);
				return sku2iap[idx][1];
			}
		}
		return "invalid_iap_name";
	}
	
	/**
	 * managed gives isRepeated false and unmanaged gives true; any other mtype, including a
	 * different case, throws RuntimeException, and a null mtype throws NullPointerException.
	 */
	public static void internalBuyStuff(String iapname,String mtype) {
		Log.w("tf","internalBuyStuff "+iapname+" "+mtype); 
		boolean isRepeated;
		if (mtype.equals("managed")) {
			isRepeated=false;
		}  else
		 if (mtype.equals("unmanaged")) {
			 isRepeated=true;
		 } else {
			 throw new RuntimeException("oops, bad mtype");
		 }
		String sku=getSkuFromIapName(iapname);
		if (!isRepeated) { // might be already purchased.
			boolean hasbeenpurchased=false; // purchase check not implemented
			if (hasbeenpurchased) {
				InAppPurchaseStore.addIap(null,iapname);
				return;
			}
		}
		boolean useSms=true;
		// Must be set before doBilling so that the listener can credit the result to this item.
		latest_iap_name=iapname;
		MyBilling.doBilling(TfActivity.main_activity, useSms, isRepeated,sku, mPayCallback);
	}
	
	private static void internalRestoreStuff(String iapname) {
		getSkuFromIapName(iapname);
		
		boolean hasbeenpurchased=false; // purchase check not implemented
		if (hasbeenpurchased) {
			InAppPurchaseStore.addIap(null,iapname);
		}
	}
	
	/**
	 * Visits every item name in table order and asks internalRestoreStuff to re-add each one it
	 * counts as purchased.
	 */
	public static void internalRestoreTransactions() {
		for (int idx=0;idx<sku2iap.length;idx++) {
			Log.w("tf","maybe_restore "+sku2iap[idx][0]); 
			internalRestoreStuff(sku2iap[idx][0]);
		}
	}

	/**
	 * Does nothing when the file is missing; otherwise the decoded Bitmap is shared with desc
	 * under the fixed name share.png, and a null bitmap from an unreadable image is passed on as
	 * is.
	 */
	public static void sharePictureAndText(String desc, String filename) {
		Log.w("tf","sharePictureAndText "+desc+" "+filename);
		File f=new File(filename);
		if (f.exists()) {
	        Bitmap bm=BitmapFactory.decodeFile(f.getAbsolutePath());
			String shareName="share.png";
			utils.SharePictureAndText(TfActivity.main_activity,shareName,desc,bm);
		}
	}

	
}
