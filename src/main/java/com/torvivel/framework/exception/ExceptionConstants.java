package com.torvivel.framework.exception;

/**
 * Constants class for exception classes
 */
public final class ExceptionConstants {
	
	/**	System error - used to identify if any system related exception occurred. */
	public final static int SYSTEM_ERROR_CODE 		= 1;
	
	/**	Custom error - used when validation fails or any custom error occurs */
	public final static int CUSTOM_ERROR_CODE 		= 2;
	
}
