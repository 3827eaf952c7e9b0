/*
 * Holds one purchase result in mutable fields: a numeric code, an index string and any returned
 * object. Until set, they default to 0, null and null.
 */
package com.talrator.billing;

/**
 * One purchase result as the billing SDK reported it.
 */
public class BillingResult {
	private int resultCode;
	private String billingIndex;
	private Object returningObject;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getBillingIndex() {
		return billingIndex;
	}

	public void setBillingIndex(String billingIndex) {
		this.billingIndex = billingIndex;
	}

	public Object getReturningObject() {
		return returningObject;
	}

	public void setReturningObject(Object returningObject) {
		this.returningObject = returningObject;
	}

	@Override
	public String toString() {
		// Concatenation shows an unset field as the text null and calls toString on the returned
		// object.
		return "BillingResult [resultCode=" + resultCode + ", billingIndex=" + billingIndex
				+ ", returningObject=" + returningObject + "]";
	}
}
