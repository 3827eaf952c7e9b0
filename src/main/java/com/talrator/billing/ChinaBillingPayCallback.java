/*
 * Adapts the SDK's pay callback into a fan-out: onResult packs the result code, billing index and
 * SDK object into a BillingResult and passes it to each registered listener in the order they were
 * added.
 */
package com.talrator.billing;

import cn.cmgame.billing.api.GameInterface;

import java.util.ArrayList;

public class ChinaBillingPayCallback implements GameInterface.IPayCallback  {
	
	private ArrayList<IChinaBillingListener> listeners = new ArrayList<IChinaBillingListener>(); 
	
	public ChinaBillingPayCallback(IChinaBillingListener listener) {
		listeners.add(listener);
	}
	
	public void onResult(int resultCode, String billingIndex, Object obj) {
		BillingResult result = new BillingResult();
		result.setResultCode(resultCode);
		result.setBillingIndex(billingIndex);
		result.setReturningObject(obj);		
		launchResultReceived(result);
	}
	
	public void addListener(IChinaBillingListener listener) {
		addUniqueListener(listener);
	}
	
	private void addUniqueListener(IChinaBillingListener listener) {
		// Only addListener performs this equals-based duplicate check; the listener given to the
		// constructor is added without it.
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}	
	
	private void launchResultReceived(BillingResult result) {
		for (IChinaBillingListener listener : listeners) {
			listener.onChinaBillingResult(result);
		}
	}	
}
