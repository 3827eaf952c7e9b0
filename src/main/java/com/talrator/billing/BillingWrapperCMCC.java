/*
 * Implements IBillingWrapper by forwarding each call to the static methods of the GameInterface
 * SDK. The shorter billing and retry overloads fill in useSMS true and isRepeated false, then call
 * their five-argument forms. Only the one-argument initializeApp catches SDK exceptions; every
 * other forwarding method lets them reach the caller. The Unity entry points never call the SDK:
 * doBillingUnity only logs an error, and both exitUnity overloads log and then throw
 * NotInChinaBillingSDKException.
 */
package com.talrator.billing;

import static com.talrator.billing.Consts.MUSIC_DISABLE;
import static com.talrator.billing.Consts.MUSIC_ENABLE;
import static com.talrator.billing.Consts.MUSIC_IGNORE;
import static com.talrator.billing.Consts.MY_BILLING_LOG_TAG;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.talrator.billing.Consts.GameStore;
import com.talrator.exceptions.NotInChinaBillingSDKException;

class BillingWrapperCMCC implements IBillingWrapper {
	
	/**
	 * Set once in the constructor and read only by the one-argument initializeApp, where it hides
	 * the progress info lines; the failure warning is logged either way.
	 */
	private boolean showMyBillingMessages;
	
	public BillingWrapperCMCC(boolean showMyBillingMessages) {
		this.showMyBillingMessages = showMyBillingMessages;
	}
	
	@Override
    public void initializeApp(Activity activity) {        
		if(showMyBillingMessages) { android.util.Log.i(MY_BILLING_LOG_TAG, "Starting to initialize CMCC SDK."); }
    	// A failed SDK start is logged as a warning and handed to ExceptionHandler rather than
    	// rethrown, so this method returns normally even when GameInterface.initializeApp throws.
    	try {
    		GameInterface.initializeApp(activity);
    		if(showMyBillingMessages) { android.util.Log.i(MY_BILLING_LOG_TAG, "CMCC SDK initialized"); }
    	} catch (Exception ex) {
    		android.util.Log.w(MY_BILLING_LOG_TAG, "CMCC SDK initialization failed.");
    		ExceptionHandler.HandleException(BillingWrapperTouchPay.class.getName(), "initializeApp", ex);
		}
    }
	
	@Override
	public void initializeApp(Activity activity, String gameName,
			String gameProvider, String serviceTel)
			throws NotInChinaBillingSDKException {
		// There is no try/catch here, so any exception thrown by the SDK goes straight to the
		// caller.
		GameInterface.initializeApp(activity, gameName, gameProvider, serviceTel);
	}

	@Override
	public void doBilling(Context context, String billingIndex, ChinaBillingPayCallback payCallback) {
		// Defaults to SMS payment that is not repeated: doBilling(ctx, idx, cb) becomes
		// doBilling(ctx, true, false, idx, cb).
		doBilling(context, true, false, billingIndex, payCallback);
	}
	
	@Override
	public void doBilling(Context context, boolean useSMS, boolean isRepeated, String billingIndex, ChinaBillingPayCallback payCallback) {		
		// The fifth SDK argument is always null; the SDK reports the outcome for billingIndex
		// through payCallback.onResult.
		GameInterface.doBilling(context, useSMS, isRepeated, billingIndex, null, payCallback);
	}
	
	@Override
	public void retryBilling(Context context, String billingIndex, ChinaBillingPayCallback payCallback) throws NotInChinaBillingSDKException {
		// Uses the same defaults as doBilling (useSMS true, isRepeated false) before forwarding.
		retryBilling(context, true, false, billingIndex, payCallback);
	}
		
	@Override
	public void retryBilling(Context context, boolean useSMS,
			boolean isRepeated, String billingIndex,
			ChinaBillingPayCallback payCallback)
			throws NotInChinaBillingSDKException {
		GameInterface.retryBilling(context, useSMS, isRepeated, billingIndex, null, payCallback);
		
	}

	@Override
	public int isMusicEnabled() {
		// Maps the SDK's boolean onto the shared int codes: false becomes MUSIC_DISABLE (0) and
		// true becomes MUSIC_ENABLE (1).
		boolean actualMusicEnabled = GameInterface.isMusicEnabled();
		int expectedMusicEnabled = MUSIC_IGNORE;
		if( actualMusicEnabled == false ) {
			expectedMusicEnabled = MUSIC_DISABLE;
		} else if( actualMusicEnabled == true ) {
			expectedMusicEnabled = MUSIC_ENABLE;
		}		
		return expectedMusicEnabled;
	}
		
	@Override
	public void exit(Context context) throws NotInChinaBillingSDKException {
		GameInterface.exit(context);
	}

	@Override
	public void exit(Context context, IChinaBillingExitCallBack callback) throws NotInChinaBillingSDKException {
		GameInterface.exit(context);
	}
	
	@Override
	public void setLoginListener(Context context, IChinaBillingLoginCallback callback) throws NotInChinaBillingSDKException {
		GameInterface.setLoginListener(context, callback);
	}
	
	@Override
	public void exitApp() throws NotInChinaBillingSDKException {
		GameInterface.exitApp();
	}

	@Override
	public void viewMoreGames(Context context) {
		viewMoreGames(context, GameStore.CMCC);
	}
	
	@Override
	public void viewMoreGames(Context context, GameStore provider) {
		// Only GameStore.CMCC opens the SDK's more-games view; any other value logs a warning and
		// returns. A null provider throws NullPointerException at this switch.
		switch (provider) {
		case CMCC:
			GameInterface.viewMoreGames(context);
			break;

		default:
			android.util.Log.w(Consts.MY_BILLING_LOG_TAG, "Calling viewMoreGames with unsupported Game Store "+provider.toString());
			break;
		}
		
	}
	
	@Override
	public void doBillingUnity(Context context, String index, String cpparam, String gameObject, String callback) {
		// Logs and returns without calling the SDK or notifying the Unity callback; unlike
		// exitUnity, it does not throw.
		android.util.Log.e(MY_BILLING_LOG_TAG, "doUnityBilling is not supported in CMCC. Use CMBillingForUnity.jar instead.");
	}

	@Override
	public void exitUnity(Context context) throws NotInChinaBillingSDKException {
		android.util.Log.e(MY_BILLING_LOG_TAG, "exitUnity is not supported in CMCC. Use CMBillingForUnity.jar instead.");
		// Thrown after logging so that callers, who must handle this checked exception, learn that
		// the operation is unsupported.
		throw new NotInChinaBillingSDKException("exitUnity is not supported in CMCC. Use CMBillingForUnity.jar instead.");
	}
	
	@Override
	public void exitUnity(Context context, String gameObject, String callback) throws NotInChinaBillingSDKException {
		android.util.Log.e(MY_BILLING_LOG_TAG, "exitUnity is not supported in CMCC. Use CMBillingForUnity.jar instead.");
		throw new NotInChinaBillingSDKException("exitUnity is not supported in CMCC. Use CMBillingForUnity.jar instead.");
	}
}
