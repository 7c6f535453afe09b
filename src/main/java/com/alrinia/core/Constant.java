package com.alrinia.core;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constant {

	// Set by SplashActivity (or CommonUtils.initialization); ends with a separator.
	public static String MEDIA_DIRECTORY_PATH;
	public static final long SPLASH_SCREEN_VISIBLE_TIME = 2000;

	// Ticket status, in the order of R.array.ServiceStatus.
	public static final int STATUS_NEW = 0;
	public static final int STATUS_OPEN = 1;
	public static final int STATUS_COMPLETED = 2;
	public static final int STATUS_CANCELLED = 3;

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	public static final SimpleDateFormat dateAndTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	// The Play public key is not part of this source; purchases are verified against it.
	public static final String base64EncodedPublicKey = "";
}
