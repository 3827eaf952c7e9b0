/*
 * Implements IBillingWrapper for the TouchPay provider while still calling GameInterface for
 * setLoginListener, exitApp and viewMoreGames. Operations this provider lacks either throw
 * NotInChinaBillingSDKException (the four-argument initializeApp and retryBilling) or return
 * without effect (the Unity methods). isMusicEnabled never consults an SDK.
 */
package com.talrator.billing;

import static com.talrator.billing.Consts.MUSIC_IGNORE;
import static com.talrator.billing.Consts.MY_BILLING_LOG_TAG;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.talrator.billing.Consts.GameStore;
import com.talrator.exceptions.NotInChinaBillingSDKException;

class BillingWrapperTouchPay implements IBillingWrapper {

	public BillingWrapperTouchPay(boolean showMyBillingMessages) {
		// Stores the flag in the shared static Log.LOG instead of an instance field, so the most
		// recently constructed wrapper sets the flag for all code that reads it.
		Log.LOG = showMyBillingMessages;
	}
	
	@Override
    public void initializeApp(Activity activity) {
		Log.i(MY_BILLING_LOG_TAG, "Starting to initialize TouchPay SDK.");
    	try {
    		Log.i(MY_BILLING_LOG_TAG, "TouchPay SDK initialized");
    	} catch (Exception ex) {
    		Log.w(MY_BILLING_LOG_TAG, "TouchPay SDK initialization failed.");
    		ExceptionHandler.HandleException(BillingWrapperTouchPay.class.getName(), "initializeApp", ex);
		}
    }
	
	@Override
	public void initializeApp(Activity activity, String gameName,
			String gameProvider, String serviceTel)
			throws NotInChinaBillingSDKException {
		// With this provider, callers must use the one-argument initializeApp; MyBilling's
		// four-argument initializeApp always ends in this exception.
		throw new NotInChinaBillingSDKException("TouchPay SDK does not support 'initializeApp (Activity activity, String gameName, String gameProvider, String serviceTel)'. Use 'initializeApp(Activity activity)' instead.");
	}

	@Override
	public void doBilling(Context context, String billingIndex, ChinaBillingPayCallback payCallback) {
		// Applies the same defaults as the CMCC wrapper: useSMS true, isRepeated false.
		doBilling(context, true, false, billingIndex, payCallback);
	}
	
	@Override
	public void doBilling(Context context, boolean useSMS, boolean isRepeated, String billingIndex, ChinaBillingPayCallback payCallback) {
        //TODO: TouchPay SDK doBilling implementation
    }
		
	@Override
	public void retryBilling(Context context, String billingIndex, ChinaBillingPayCallback payCallback) throws NotInChinaBillingSDKException {
		// Forwards to the five-argument overload, which always throws, so this overload also
		// always throws NotInChinaBillingSDKException.
		retryBilling(context, true, false, billingIndex, payCallback);
	}
		
	@Override
	public void retryBilling(Context context, boolean useSMS,
			boolean isRepeated, String billingIndex,
			ChinaBillingPayCallback payCallback)
			throws NotInChinaBillingSDKException {
		throw new NotInChinaBillingSDKException("TouchPay SDK does not support retryBilling method");		
	}

	@Override
	public int isMusicEnabled() {
		// Always returns MUSIC_IGNORE (2), whatever the device or SDK state.
		return MUSIC_IGNORE;
	}
		
	@Override
	public void exit(Context context) throws NotInChinaBillingSDKException {
		//TODO: TouchPay SDK exit implementation
	}

	@Override
	public void exit(Context context, IChinaBillingExitCallBack callback) throws NotInChinaBillingSDKException {
		//TODO: TouchPay SDK exit implementation
	}
	
	@Override
	public void setLoginListener(Context context, IChinaBillingLoginCallback callback) throws NotInChinaBillingSDKException {
		// Login, app exit and the more-games view go straight to GameInterface, exactly as in the
		// CMCC wrapper, so these calls depend on that SDK even when this provider is selected.
		GameInterface.setLoginListener(context, callback);
	}
	
	@Override
	public void exitApp() throws NotInChinaBillingSDKException {
		GameInterface.exitApp();
	}

	@Override
	public void viewMoreGames(Context context) {
		Log.i(MY_BILLING_LOG_TAG, "Called viewMoreGames(Context context). Forwarding call to overloaded method viewMoreGames(Context context, GameStore provider) with GameStore.CMCC.");
		viewMoreGames(context, GameStore.CMCC);
	}
	
	@Override
	public void viewMoreGames(Context context, GameStore provider) {
		// Only GameStore.CMCC is handled; any other value logs a warning, and a null value throws
		// NullPointerException at the switch.
		switch (provider) {
		case CMCC:
			Log.i(MY_BILLING_LOG_TAG, "Showing more CMCC Games.");
			GameInterface.viewMoreGames(context);
			break;

		default:
			Log.w(Consts.MY_BILLING_LOG_TAG, "Calling viewMoreGames with unsupported Game Store "+provider.toString());
			break;
		}
		
	}

	@Override
	public void doBillingUnity(Context context, String index, String cpparam, String gameObject, String callback) {
		// Not supported by TouchPay.
	}

	/**
	 * Unlike the CMCC wrapper, both exitUnity overloads return silently instead of throwing,
	 * although they still declare the exception.
	 */
	@Override
	public void exitUnity(Context context) throws NotInChinaBillingSDKException {
		// Not supported by TouchPay.
	}
	
	@Override
	public void exitUnity(Context context, String gameObject, String callback) throws NotInChinaBillingSDKException {
		// Not supported by TouchPay.
	}
}
