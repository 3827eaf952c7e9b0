/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package com.talrator.exceptions;

/**
 * Thrown when the chosen billing SDK does not support a call.
 */
public class NotInChinaBillingSDKException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotInChinaBillingSDKException(String message) {
		super(message);
	}
}
