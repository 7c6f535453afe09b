package com.torvivel.framework.http;

/**
 * Holds all the constants value used in HTTP connection
 */
public final class HttpConstants {
	
	/** Connection timeout - time in milliseconds to wait
	 * for establishing the successful connection with server **/
	public static int CONNECTION_TIMEOUT = 5000;

	/** Time in milliseconds to wait for the data from server **/
	public static int READ_TIMEOUT = 10000;

}
