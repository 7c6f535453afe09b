package com.alrinia.vo;

/**
 * Base class of the response objects, holding the request code, message, status, raw response and
 * error code.
 */
public class ResponseVo {
	
	private int m_requestCode;
	private String m_message;
	private String m_status;
	private String m_response;
	/**
	 * Starts at -1, so a response whose error code was never set reads -1, not 0.
	 */
	private int m_errorCode = -1;

	public ResponseVo(){
		
	}
	
	/**
	 * Returns the request code 
	 * 
	 * @return
	 */
	public int getRequestCode() {
		return m_requestCode;
	}
	
	/**
	 * Set the request code
	 * 
	 * @param m_requestCode
	 */
	public void setRequestCode(int m_requestCode) {
		// The parameter has the same name as the field, so this. is required. Without it, the
		// assignment would only overwrite the parameter.
		this.m_requestCode = m_requestCode;
	}
	
	/**
	 * Returns Message of response
	 * 
	 * @return
	 */
	public String getMessage() {
		return m_message;
	}
	
	/**
	 * Set the message
	 * 
	 * @param m_message
	 */
	public void setMessage(String m_message) {
		this.m_message = m_message;
	}
	
	/**
	 * @return
	 */
	public String getStatus() {
		return m_status;
	}
	
	/**
	 * @param status
	 */
	public void setStatus(String status) {
		this.m_status = status;
	}

	/**
	 * Returns the Json response string
	 * 
	 * @return
	 */
	public String getResponse() {
		return m_response;
	}

	/**
	 * Set the json response string
	 * 
	 * @param m_response
	 */
	public void setResponse(String m_response) {
		this.m_response = m_response;
	}
	
	/**
	 * Returns the error code
	 * 
	 * @return int value containing the error code
	 */
	public int getErrorCode() {
		return m_errorCode;
	}

	/**
	 * Sets the error code
	 * 
	 * @param errorCode int value containing the error code
	 */
	public void setErrorCode(int errorCode) {
		this.m_errorCode = errorCode;
	}

}
