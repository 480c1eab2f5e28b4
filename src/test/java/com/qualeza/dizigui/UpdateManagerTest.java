/*
 * Runs the update check against a fresh TestServer per test, started in setUp and stopped in
 * tearDown. The server returns a version file whose number the app compares with its own. The
 * tests cover three outcomes: a newer version offers the APK and downloads it, declining closes
 * the offer, and an equal version or an unreadable or missing file shows no dialog.
 */
package com.qualeza.dizigui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The update check that MainActivity runs at start, against the installed versionCode 1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	private static final String XML = "/find/apk/bookdizigui_version.xml";
	private TestServer server;

	@Before
	public void setUp() throws Exception {
		server = new TestServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void serveVersion(String version) throws Exception {
		// The download URL in the file points back at this same server, so this must run after
		// setUp has set BASEURL.
		server.files.put(XML, ("<update><version>" + version + "</version><url>" + zsz.com.commonlib.dao.FileDownLoad.BASEURL
				+ "/find/apk/BookDizigui.apk</url></update>").getBytes("UTF-8"));
	}

	/** Starts the app and waits until its update check has been answered. */
	private void startApp() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		TestServer.waitFor(() -> server.requests.get() == 1);
		// One answered request only proves the reply was sent; the short sleep and extra idle let
		// the background check post its result to the main looper before a test looks for a
		// dialog.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aHigherVersionOffersTheApk() throws Exception {
		serveVersion("2");
		byte[] apk = "new apk".getBytes("UTF-8");
		server.files.put("/find/apk/BookDizigui.apk", apk);
		startApp();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		final Dialog progress = ShadowDialog.getLatestDialog();
		// The download runs off the main thread, and the progress dialog closing marks its end;
		// after that the saved file must hold exactly the served bytes.
		TestServer.waitFor(() -> !progress.isShowing());
		File file = new File(Environment.getExternalStorageDirectory() + "/download/", "BookDizigui.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void decliningClosesTheOffer() throws Exception {
		serveVersion("5");
		startApp();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(offer.isShowing());
	}

	@Test
	public void theSameVersionOrAFileThatCannotBeReadShowsNothing() throws Exception {
		serveVersion("1");
		startApp();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Without this reset the count would already be 1, and the next startApp would return
		// before its own request was answered.
		server.requests.set(0);
		// Truncated XML that cannot be parsed.
		server.files.put(XML, "<update><version>two".getBytes("UTF-8"));
		startApp();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		server.requests.set(0);
		// With the file removed, the server answers 404.
		server.files.remove(XML);
		startApp();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
