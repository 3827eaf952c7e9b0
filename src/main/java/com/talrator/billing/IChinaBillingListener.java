/*
 * Single-method callback that receives each finished purchase as a BillingResult.
 */
package com.talrator.billing;

/**
 * Receives the result of a purchase through ChinaBillingPayCallback.
 */
public interface IChinaBillingListener {
	void onChinaBillingResult(BillingResult result);
}
