/*
 * Drives App through create, start, resume and visible, then prints each child view of
 * R.id.relative and every log line Robolectric captured. The launched screen and the SDK calls
 * made during launch can then be read from the console. It asserts nothing, so it passes unless
 * the launch throws.
 */
package com.welnozo.framework;

import android.view.ViewGroup;

import com.welnozo.RopeFly.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the host would (create, start, resume) and prints what the screen holds.
 * Not a test: run it with mvn -B -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() {
		App app = Robolectric.buildActivity(App.class).create().start().resume().visible().get();
		ViewGroup relative = app.findViewById(R.id.relative);
		System.out.println("Views under @id/relative:");
		for (int i = 0; i < relative.getChildCount(); i++)
			System.out.println("  " + relative.getChildAt(i));
		System.out.println("Log:");
		for (ShadowLog.LogItem log : ShadowLog.getLogs())
			System.out.println("  " + log.tag + ": " + log.msg);
	}
}
