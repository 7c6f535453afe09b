/*
 * Writes debug, info and error messages to the Android log, but only while LogConstants.DEBUG is
 * true. Error logs build their tag from the top stack frame of the throwable, which getErrorDetail
 * stores in static fields that printErrorlog then reads.
 */
package com.torvivel.framework.log;

import android.util.Log;

/*
 * This class is for writing logs.
 * 
 */

public class CustomLogHandler {
	
	public CustomLogHandler(){}
	
	private static String m_fullClassName;
	private static String m_className;
	private static String m_methodName;
	private static int m_lineNumber;
	
	/**
	 * Reads frame 0 of the stack trace and keeps only the simple class name, e.g. com.example.Foo
	 * becomes Foo; an empty stack trace makes index 0 throw.
	 */
	private static void getErrorDetail(Throwable p_throwable) {
		m_fullClassName = p_throwable.getStackTrace()[0].getClassName();
		m_className = m_fullClassName.substring(m_fullClassName.lastIndexOf(".") + 1);
		m_methodName = p_throwable.getStackTrace()[0].getMethodName();
		m_lineNumber = p_throwable.getStackTrace()[0].getLineNumber();
	}
	 
	public static void printDebuglog(String p_tag, String p_errorMsg){
		
		// A null tag or message skips logging rather than passing null to Log.
		if((p_errorMsg!=null) && (p_tag!=null) && (LogConstants.DEBUG)){
			Log.d(p_tag, p_errorMsg);
			
		}
	}
	
	public static void printErrorlog(Throwable p_throwable){
		if (LogConstants.DEBUG) {
			getErrorDetail(p_throwable);
			// The tag takes the form Foo.bar():42, built from the fields that getErrorDetail has
			// just set.
			Log.e(m_className + "." + m_methodName + "():" + m_lineNumber, p_throwable.getMessage(), p_throwable);
		}
	}
	
	public static void printInfolog(String p_tag, String p_errorMsg){
		if((p_errorMsg!=null) && (p_tag!=null)&& (LogConstants.DEBUG)){
			Log.i(p_tag, p_errorMsg);
		}
	}
	 
}
