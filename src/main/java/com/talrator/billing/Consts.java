/*
 * Holds the shared integer codes for music and login state, the provider chosen at build time, and
 * the log tag.
 */
package com.talrator.billing;

public class Consts {

	public static final int MUSIC_DISABLE = 0;
	public static final int MUSIC_ENABLE = 1;
	public static final int MUSIC_IGNORE = 2;
	
	public static final int LOGIN_UNKOWN = 0;
	public static final int LOGIN_SUCCESS_IMPLICIT = 1;
	public static final int LOGIN_SUCCESS_EXPLICIT = 2;
	public static final int LOGIN_FAILED_IMPLICIT = 11;
	public static final int LOGIN_FAILED_EXPLICIT = 22;
	
	/**
	 * MyBilling.initializeApp switches on this value to pick a wrapper; because it is a constant,
	 * changing provider requires a rebuild.
	 */
	public static final ActualBillingProviders ACTUAL_BILLING_PROVIDER = ActualBillingProviders.CMCC;
	
	public enum ActualBillingProviders {
		CMCC,
		TouchPay,
		None
	}
	
	public enum GameStore {
		CMCC
	}
	
	static final String MY_BILLING_LOG_TAG = "MySDK Billing Java";	

}
