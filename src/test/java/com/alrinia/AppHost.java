package com.alrinia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alrinia.core.CommonUtils;
import com.torvivel.framework.core.AppConstant;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import playstore.PlayStoreStub;
import ticketservice.TicketServer;

/** The host's part for the tests: stand-in server and Play Store, main looper driving, screen helpers. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)	// the JDK's TLS (the stand-in's https) fails to start with Conscrypt as first provider
public abstract class AppHost {
	protected TicketServer server;
	protected Application app;
	protected PlayStoreStub store;

	@Before
	public void startHost() {
		server = TicketServer.start();
		server.useAsProxy();
		app = RuntimeEnvironment.getApplication();
		AppConstant.m_sharedPreference = null;	// the settings store is cached in statics that outlive a test
		AppConstant.m_sharedPrefEditor = null;
		store = PlayStoreStub.install(app);
		CommonUtils.initialization(app);
	}

	@After
	public void stopHost() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next activity the app started, waiting for it. */
	protected Intent nextStarted() {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the screen an intent names, as the system would. */
	protected Activity open(Intent intent) {
		assertNotNull(intent.getComponent());
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected <T extends Activity> T open(Class<T> screen) {
		return screen.cast(open(new Intent(app, screen)));
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static void tap(Activity screen, int id) {
		View view = screen.findViewById(id);
		view.performClick();
	}
}
