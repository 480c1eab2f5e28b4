/*
 * Robolectric tests of the other-apps screen, launched as the app titled 弟子规, so that title must
 * be filtered out of the list. Rows are built straight from the adapter, without the list's own
 * scrolling. Each test starts its own local test server, which serves the download, and stops it
 * afterwards.
 */
package com.qualeza.dizigui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zsz.com.commonlib.AppListActivity;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
	private TestServer server;
	private AppListActivity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = new TestServer();
		Intent intent = new Intent().putExtra("selfTitle", "弟子规");
		// setup() drives the activity through create, start and resume, so the list is filled
		// before any test runs.
		screen = Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
		list = (ListView) screen.findViewById(R.id.appList);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private View row(int index) {
		// A null convertView forces a fresh row on each call, so clicks land on listeners bound
		// for that index.
		return list.getAdapter().getView(index, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheOtherEighteenApps() {
		assertEquals(18, list.getAdapter().getCount());
		for (int i = 0; i < 18; i++) {
			// No row may carry the title passed as selfTitle.
			assertNotEquals("弟子规", text(row(i), R.id.txtTitle));
		}
		View first = row(0);
		assertEquals("幼儿启蒙算术", text(first, R.id.txtTitle));
		assertEquals("10之内的加减法以及口算技巧，趣味24点，连线速算等", text(first, R.id.txtDesc));
		// The logo is checked through the drawable's source resource, since the ImageView holds
		// only a Drawable.
		assertEquals(R.drawable.logo_enlighten, shadowOf(((ImageView) first.findViewById(R.id.imgLogo)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void browseOpensThePageAndDownloadFetchesTheApk() throws Exception {
		row(0).findViewById(R.id.txtBrowse).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://www.vendor.example/product/enlighten.html"), view.getData());

		byte[] apk = "apk".getBytes("UTF-8");
		// The apk bytes are registered under the download path before the click, so the worker
		// thread can fetch them.
		server.files.put("/find/apk/Enlighten.apk", apk);
		row(0).findViewById(R.id.imgDown).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		// The download runs on its own thread; the dialog closing shows that the copy has
		// finished, after which the file must match byte for byte.
		TestServer.waitFor(() -> !dialog.isShowing());
		// The local name is the app's lowercase apk name, not the file name in the URL.
		File file = new File(Environment.getExternalStorageDirectory() + "/download/", "enlighten.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void backFinishes() {
		screen.findViewById(R.id.btnBack).performClick();
		assertTrue(screen.isFinishing());
	}
}
