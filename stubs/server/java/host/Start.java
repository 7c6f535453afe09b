package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import playstore.PlayStoreStub;
import ticketservice.TicketServer;

/**
 * The start: the host's part only, under Robolectric (the app's host here). It starts the stand-in
 * ticket service, points the app's URL at it through the JVM's proxy settings, registers
 * the Play Store stand-in, then launches the launcher activity and lets the app go on by itself.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)	// the JDK's TLS (the stand-in's https) fails to start with Conscrypt as first provider
public class Start {

	@Test
	public void run() throws Exception {
		TicketServer server = TicketServer.start();
		server.useAsProxy();
		Application app = RuntimeEnvironment.getApplication();
		PlayStoreStub.install(app);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		System.out.println("Screen shown: " + splash.getClass().getSimpleName());
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) == null) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("Screen shown: " + shown.getClass().getSimpleName());
		server.stop();
	}
}
