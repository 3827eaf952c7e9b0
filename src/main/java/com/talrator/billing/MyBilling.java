package com.talrator.billing;

import static com.talrator.billing.Consts.ACTUAL_BILLING_PROVIDER;
import static com.talrator.billing.Consts.MY_BILLING_LOG_TAG;

import android.app.Activity;
import android.content.Context;

import com.talrator.billing.Consts.GameStore;
import com.talrator.exceptions.NotInChinaBillingSDKException;

/**
 * Static facade. Every method delegates to actualBillingSDK, which only initializeApp(Activity,
 * boolean) assigns. Calling any other method before that throws NullPointerException.
 */
public class MyBilling {
	
	/**
	 * Static, so it is shared process-wide. Each call to initializeApp(Activity, boolean) replaces
	 * the previous wrapper.
	 */
	private static IBillingWrapper actualBillingSDK;
	
	/**
     * Selects the billing SDK given by {@link Consts#ACTUAL_BILLING_PROVIDER} and initializes it.
     * <p>
     * The method should be called in the onCreate of application's entry activity.
	 *
	 * @param activity Activity executing the call.
	 * @param showMyBillingMessages If set to <i>true</i> initialization messages are logged.
     */
	public static void initializeApp(Activity activity, boolean showMyBillingMessages) {
		
		// The provider is fixed at compile time by Consts, not chosen at runtime.
		switch (ACTUAL_BILLING_PROVIDER) {
		case CMCC:
			actualBillingSDK = new BillingWrapperCMCC(showMyBillingMessages);			
			break;
		case TouchPay:
			actualBillingSDK = new BillingWrapperTouchPay(showMyBillingMessages);
			break;
		case None:
			android.util.Log.e(MY_BILLING_LOG_TAG, "Actual Billing Provider is set to None. Please contact TalraTor support!");
			break;
		default:
			android.util.Log.e(MY_BILLING_LOG_TAG, "Consts.ACTUAL_BILLING_PROVIDER has unknown value. Please contact TalraTor support!");
			break;
		}
		
		// For CMCC, initialization failures are caught inside the wrapper and only logged. This
		// call returns normally either way.
		actualBillingSDK.initializeApp(activity);
	}
	
	/**
     * Initializes the billing SDK with game data.
     * <p>
     * Requires initializeApp(Activity activity, boolean showMyBillingMessages) to have been called first.
     * 
     * @param activity Activity executing the call.
     * @param gameName Game name.
     * @param gameProvider Game provider.
     * @param serviceTel Service telephone number.
     * @throws NotInChinaBillingSDKException If the billing SDK does not support this method.
     */
	public static void initializeApp(Activity activity, String gameName, String gameProvider, String serviceTel) throws NotInChinaBillingSDKException {
		// For TouchPay this always throws NotInChinaBillingSDKException.
		actualBillingSDK.initializeApp(activity, gameName, gameProvider, serviceTel);
	}
	
	/**
     * Starts a purchase operation using the SMS method.
     * <p>
     * If you need to use another method - call {@link #doBilling(Context, boolean, boolean, String, ChinaBillingPayCallback)}.
     * <p>
     * The result of the purchase is received through the callback.
     *
     * @param context
     *                  Context for executing payment action;
     * @param billingIndex
     *                  CP's application-defined token related to the billing action, which will be passed into billing callback interface.
     * @param payCallback
     *                  Callback interface.
     */
	public static void doBilling(Context context, String billingIndex, ChinaBillingPayCallback payCallback) {
		// Same defaults the wrappers use: SMS method on, not a repeated purchase.
		doBilling(context, true, false, billingIndex, payCallback);
	}
	
	/**
     * Starts a purchase operation.
     * @param context
     *                  Context for executing payment action;
     * @param useSMS
     *            	    Whether to use the SMS method.
     * @param isRepeated
     *            	    Whether the purchase is repeated.
     * @param billingIndex
     *                  CP's application-defined token related to the billing action, which will be passed into billing callback interface.
     * @param payCallback
     *                  Callback interface.
     */
	public static void doBilling(Context context, boolean useSMS, boolean isRepeated, String billingIndex, ChinaBillingPayCallback payCallback) {
		// With TouchPay nothing happens and payCallback is never called.
		actualBillingSDK.doBilling(context, useSMS, isRepeated, billingIndex, payCallback);
	}
	
	/**
     * Retries a purchase operation.
     * 
     * @param context
     *                  Context for executing payment action;
     * @param billingIndex
     *                  CP's application-defined token related to the billing action, which will be passed into billing callback interface.
     * @param payCallback
     *                  Callback interface.
     */
	public static void retryBilling(Context context, String billingIndex, ChinaBillingPayCallback payCallback) throws NotInChinaBillingSDKException {
		// Uses the wrapper's own three-argument overload, so its defaults apply. TouchPay always
		// throws here.
		actualBillingSDK.retryBilling(context, billingIndex, payCallback);
	}
	
	/**
     * Retries a purchase operation.
     * 
     * @param context
     *                  Context for executing payment action;
     * @param useSMS
     *            	    Whether to use the SMS method.
     * @param isRepeated
     *            	    Whether the purchase is repeated.
     * @param billingIndex
     *                  CP's application-defined token related to the billing action, which will be passed into billing callback interface.
     * @param payCallback
     *                  Callback interface.
     */
	public static void retryBilling(Context context, boolean useSMS, boolean isRepeated, String billingIndex, ChinaBillingPayCallback payCallback) throws NotInChinaBillingSDKException {
		actualBillingSDK.retryBilling(context, useSMS, isRepeated, billingIndex, payCallback);
	}
	/**
     * Returns music setting.
     * 
     * @return Music setting may be one of the following constants:
     * <ul>
     * <li>{@link Consts#MUSIC_DISABLE MUSIC_DISABLE}</li>
     * <li>{@link Consts#MUSIC_ENABLE MUSIC_ENABLE}</li>
     * <li>{@link Consts#MUSIC_IGNORE MUSIC_IGNORE}</li>
     * </ul>
     */
	public static int isMusicEnabled() {
	    // CMCC yields only MUSIC_DISABLE or MUSIC_ENABLE, and TouchPay only MUSIC_IGNORE.
	    return actualBillingSDK.isMusicEnabled();
	}
	
	/**
     * This method is called before the application exits (call SDK to exit popups).
     * @param context Context calling SDK exit
     * @throws NotInChinaBillingSDKException 
     */
	public static void exit(Context context) throws NotInChinaBillingSDKException {
		actualBillingSDK.exit(context);
	}
	
	/**
     * This method is called before the application exits (call SDK to exit popups).
     * @param context Context calling SDK exit
     * @param callback Exit callback (not used)
     * @throws NotInChinaBillingSDKException 
     */
	public static void exit(Context context, IChinaBillingExitCallBack callback) throws NotInChinaBillingSDKException {
		// The callback is dropped. This is the same call as exit(Context).
		actualBillingSDK.exit(context);
	}
	
	/**
     * Set login activity callback interface.
     * @param callback Callback
     * @throws NotInChinaBillingSDKException 
     */
	public static void setLoginListener(Context context, IChinaBillingLoginCallback callback) throws NotInChinaBillingSDKException {
		// The callback goes to GameInterface even when TouchPay is the provider.
		actualBillingSDK.setLoginListener(context, callback);
	}
	
	/**
     * Called only when game exits.
     * @throws NotInChinaBillingSDKException 
     */
	public static void exitApp() throws NotInChinaBillingSDKException {
		actualBillingSDK.exitApp();
	}
	
	/**
     * Shows game portal.
     * 
     * @param context Context to use to start game portal application.
     */
	public static void viewMoreGames(Context context) {
		// Both wrappers resolve this to GameStore.CMCC.
		actualBillingSDK.viewMoreGames(context);
	}
	
	/**
     * Shows game portal.
     * 
     * @param context Context to use to start game portal application.
     * @param store Game store to show.
     */
	public static void viewMoreGames(Context context, GameStore store) {
		// A null store throws NullPointerException inside the wrapper's switch.
		actualBillingSDK.viewMoreGames(context, store);
	}
	
}
