/*
 * Blocks the thread that runs it for the splash display time. Then, unless the splash activity is
 * already finishing, it opens the login screen and finishes the splash. If the sleep is
 * interrupted, the error is logged and no navigation happens.
 */
package unnamed;

import android.content.Intent;

import com.alrinia.core.Constant;
import com.alrinia.view.LoginActivity;
import com.alrinia.view.SplashActivity;
import com.torvivel.framework.log.CustomLogHandler;

public final class SplashDelayRunnable implements Runnable {
	final SplashActivity activity;
	
	public SplashDelayRunnable(SplashActivity activity) {
		this.activity=activity;
	}

	public final void run() {
		 try
		    {
		     	 Thread.sleep(Constant.SPLASH_SCREEN_VISIBLE_TIME);
			      if (!activity.isFinishing())
			      {
			        Intent i = new Intent(SplashActivity.getActivityContext(activity),
			            LoginActivity.class);
			        activity.startActivity(i);
			        activity.finish();
		    }
		 }
		 catch (InterruptedException e)
		    {
			 CustomLogHandler.printErrorlog(e);
		    }
	}
}
