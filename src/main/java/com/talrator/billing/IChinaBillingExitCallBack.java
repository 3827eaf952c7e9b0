/*
 * Lets a caller learn whether the user confirmed or cancelled exiting.
 */
package com.talrator.billing;

public interface IChinaBillingExitCallBack {
	void onConfirmExit();
	void onCancelExit();
}
