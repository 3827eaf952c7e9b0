/*
 * Lets a login callback be passed through setLoginListener straight to GameInterface.
 */
package com.talrator.billing;

import cn.cmgame.billing.api.GameInterface;

public interface IChinaBillingLoginCallback extends GameInterface.ILoginCallback {
	void onResult(int resultCode, String billingIndex, Object obj);
}
