/*
 * A checked exception carrying an integer error code alongside its message and optional cause. The
 * three shorter constructors chain to the four-argument one, and those without a code use
 * ExceptionConstants.SYSTEM_ERROR_CODE. getErrorMessage returns the same text as getMessage.
 */
package com.torvivel.framework.exception;

/**
 * Checked exception of the framework; carries an error code (see ExceptionConstants).
 */
public class CustomException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int m_errorCode;

	public CustomException(String p_message) {
		this(p_message, ExceptionConstants.SYSTEM_ERROR_CODE, null);
	}

	public CustomException(String p_message, int p_errorCode) {
		this(p_message, p_errorCode, null);
	}

	public CustomException(String p_message, Throwable p_cause) {
		this(p_message, ExceptionConstants.SYSTEM_ERROR_CODE, p_cause);
	}

	public CustomException(String p_message, int p_errorCode, Throwable p_cause) {
		super(p_message, p_cause);
		m_errorCode = p_errorCode;
	}

	public int getErrorCode() {
		return m_errorCode;
	}

	public String getErrorMessage() {
		return getMessage();
	}
}
