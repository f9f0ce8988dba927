/*
 * Robolectric tests of the static AppServices entry points that the native side calls, with App
 * launched before each test. NativeGame.ShadowAppServices replaces the native download callbacks
 * and records each one in NativeGame.calls. Dialogs are read after the main looper is idled, and
 * buttons are pressed through performClick. An opened URL is checked as the next ACTION_VIEW
 * intent the activity started.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeGame.ShadowAppServices.class)
public class AppServicesTest {

	private App app;

	@Before
	public void launch() {
		app = Robolectric.setupActivity(App.class);
		// calls is static and shared by every test, so it is cleared after the launch; anything
		// the launch itself reported is dropped as well.
		NativeGame.calls.clear();
	}

	private static AlertDialog shownDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		// getLatestAlertDialog returns the last dialog ever built and is not emptied when the
		// dialog is read. assertSame against an earlier dialog is therefore how these tests prove
		// that no new dialog appeared.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertOpened(String url) {
		// getNextStartedActivity takes the intent off the queue, so consecutive assertOpened calls
		// check successive activity starts in order.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void showMessageShowsADialogOrANotificationToast() {
		AppServices.androidShowMessage("Level", "Well done", "OK", 0);
		AlertDialog dialog = shownDialog();
		assertEquals("Level", shadowOf(dialog).getTitle());
		assertEquals("Well done", shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());

		// With the last argument set to 1, the message becomes a toast. The latest dialog is still
		// the first one, and the toast carries the message text.
		AppServices.androidShowMessage("Level", "Saved", "OK", 1);
		assertSame(dialog, shownDialog());
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openURLAndItsMessageBoxStartTheViewer() {
		AppServices.openURL("http://example.com/a");
		assertOpened("http://example.com/a");

		AppServices.openURLMessageBox("More", "See more games?", "Yes", "No", "http://example.com/b");
		// The positive button is the box's "Yes", and pressing it must start the viewer with the
		// URL that was given to the box, not the one opened earlier.
		click(shownDialog(), AlertDialog.BUTTON_POSITIVE);
		assertOpened("http://example.com/b");
	}

	@Test
	public void ratingAlertCountsCallsAndRemembersTheAnswer() {
		// With a threshold of 3, the first and second calls show nothing and the third shows the
		// dialog, so the count includes the current call.
		AppServices.showRatingAlert("RopeFly", "http://example.com/rate", 3);
		AppServices.showRatingAlert("RopeFly", "http://example.com/rate", 3);
		assertNull(shownDialog());
		AppServices.showRatingAlert("RopeFly", "http://example.com/rate", 3);
		AlertDialog dialog = shownDialog();
		assertEquals("Rate RopeFly", shadowOf(dialog).getTitle());

		// Remind me later: the count starts anew, so the next call shows nothing
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		AppServices.showRatingAlert("RopeFly", "http://example.com/rate", 3);
		assertSame(dialog, shownDialog());

		// Rate opens the URL and it never asks again
		AppServices.showRatingAlert("RopeFly", "http://example.com/rate", 1);
		dialog = shownDialog();
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertOpened("http://example.com/rate");
		AppServices.showRatingAlert("RopeFly", "http://example.com/rate", 1);
		assertSame(dialog, shownDialog());

		// No, thanks: it never asks again
		app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().clear().commit();
		AppServices.showRatingAlert("RopeFly", "http://example.com/rate", 1);
		dialog = shownDialog();
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		AppServices.showRatingAlert("RopeFly", "http://example.com/rate", 1);
		assertSame(dialog, shownDialog());
	}

	@Test
	public void downloadConfigurationHandsTheBytesOrTheFailureToTheGame() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// more than the 8 KB read buffer
		String config = "speed=3\n".repeat(1200);
		server.createContext("/config", exchange -> {
			byte[] body = config.getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		int closedPort;
		// Binding port 0 picks a free port, and closing the socket when the try ends leaves a port
		// where nothing listens. The second download therefore fails with a refused connection.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		try {
			// The assertion follows without any waiting, so the test expects each download to have
			// reported to the game by the time its call returns, in the same order as the calls.
			AppServices.downloadConfiguration("http://127.0.0.1:" + server.getAddress().getPort() + "/config");
			AppServices.downloadConfiguration("http://127.0.0.1:" + closedPort + "/config");
			AppServices.downloadConfiguration("not a url");
		} finally {
			server.stop(0);
		}
		// A success hands the game the bytes and their length, while both the refused connection
		// and the malformed URL report failed.
		assertEquals(Arrays.asList("success " + config, "failed", "failed"), NativeGame.calls);
	}
}
