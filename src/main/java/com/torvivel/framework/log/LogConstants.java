package com.torvivel.framework.log;

/**
 * Switches for CustomLogHandler.
 */
public class LogConstants {

	/** Logs are written only when this is true. */
	public static boolean DEBUG = false;
}
