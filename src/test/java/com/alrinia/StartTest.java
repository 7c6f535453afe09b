/*
 * Checks the launch path: the package's launcher intent opens the splash screen, the splash then
 * starts the login screen, and the login button is visible there.
 */
package com.alrinia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.alrinia.view.LoginActivity;
import com.alrinia.view.SplashActivity;

import org.junit.Test;

public class StartTest extends AppHost {

	@Test
	public void launcherSplashOpensLogin() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(launcher);
		assertEquals(SplashActivity.class, splash.getClass());
		// nextStarted drives the main looper until the splash has queued its next start.
		Activity login = open(nextStarted());
		assertEquals(LoginActivity.class, login.getClass());
		assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.login_button).getVisibility());
	}
}
