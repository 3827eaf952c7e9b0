/*
 * Declares the operations that MyBilling forwards to whichever provider wrapper it created, so
 * callers never touch a provider class directly. Both wrappers fill the shorter billing overloads
 * with useSMS true and isRepeated false. Methods that declare NotInChinaBillingSDKException may
 * throw it when a provider lacks that operation; the methods without that clause give callers no
 * such signal. Being package-private, the interface can be implemented only inside
 * com.talrator.billing.
 */
package com.talrator.billing;

import android.app.Activity;
import android.content.Context;

import com.talrator.billing.Consts.GameStore;
import com.talrator.exceptions.NotInChinaBillingSDKException;

interface IBillingWrapper {
	/**
	 * MyBilling calls this immediately after constructing the wrapper, before any other method of
	 * it is reached.
	 */
	void initializeApp(Activity activity);
	void initializeApp(Activity activity, String gameName, String gameProvider, String serviceTel) throws NotInChinaBillingSDKException;
	void doBilling(Context context, String billingIndex, ChinaBillingPayCallback payCallback);	
	void doBilling(Context context, boolean useSMS, boolean isRepeated, String billingIndex, ChinaBillingPayCallback payCallback);
	void doBillingUnity(Context context, String index, String cpparam, String gameObject, String callback);
	void retryBilling(Context context, String billingIndex, ChinaBillingPayCallback payCallback) throws NotInChinaBillingSDKException;
	void retryBilling(Context context, boolean useSMS, boolean isRepeated, String billingIndex, ChinaBillingPayCallback payCallback) throws NotInChinaBillingSDKException;
	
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
	int isMusicEnabled();
	
	void exit(Context context) throws NotInChinaBillingSDKException;
	void exit(Context context, IChinaBillingExitCallBack callback) throws NotInChinaBillingSDKException;
	void exitUnity(Context context) throws NotInChinaBillingSDKException;
	void exitUnity(Context context, String gameObject, String callback) throws NotInChinaBillingSDKException;
	
	void setLoginListener(Context context, IChinaBillingLoginCallback callback) throws NotInChinaBillingSDKException;
	void exitApp() throws NotInChinaBillingSDKException;
	
	void viewMoreGames(Context context);
	void viewMoreGames(Context context, GameStore provider);
}
