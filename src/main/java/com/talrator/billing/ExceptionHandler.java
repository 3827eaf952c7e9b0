/*
 * Reports a caught exception by printing its stack trace.
 */
package com.talrator.billing;

class ExceptionHandler {
	static void HandleException(String className, String methodName, Exception ex) {		
		ex.printStackTrace();
	}
}
