/*
 * Robolectric tests of the download manager screen, which lists 17 audio files through
 * DownListAdapter. A file counts as downloaded when its row shows the delete pair instead of the
 * download pair. Helpers from ItemContentActivityTest place files of exact sizes in the local
 * folder before the screen reads it.
 */
package com.qualeza.dizigui;

import static com.qualeza.dizigui.ItemContentActivityTest.local;
import static com.qualeza.dizigui.ItemContentActivityTest.makeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownListActivityTest {
	private TestServer server;
	private DownListActivity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = new TestServer();
		// o1.pgd (row 1) is already complete on disk
		makeFile("o1.pgd", 110550);
		screen = Robolectric.buildActivity(DownListActivity.class).setup().get();
		list = (ListView) screen.findViewById(R.id.appList);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private View row(int index) {
		return list.getAdapter().getView(index, null, list);
	}

	private boolean downloaded(int index) {
		View row = row(index);
		// First asserts that delete and download never show together, then answers by the delete
		// icon.
		assertEquals(row.findViewById(R.id.imgDelete).getVisibility() == View.VISIBLE,
				row.findViewById(R.id.imgDown).getVisibility() != View.VISIBLE);
		return row.findViewById(R.id.imgDelete).getVisibility() == View.VISIBLE;
	}

	@Test
	public void listsTheSeventeenFilesMarkedByWhatIsOnDisk() {
		assertEquals("下载管理:17个音频", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals(17, list.getAdapter().getCount());
		View first = row(0);
		assertEquals("全文朗读", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals(R.drawable.list0, shadowOf(((ImageView) first.findViewById(R.id.imgLogo)).getDrawable()).getCreatedFromResId());
		assertEquals("总叙-白话解读", ((TextView) row(9).findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("余力学文-白话解读", ((TextView) row(16).findViewById(R.id.txtTitle)).getText().toString());
		// Row 0's file is absent, while row 1's was created in setUp.
		assertFalse(downloaded(0));
		assertTrue(downloaded(1));
	}

	/**
	 * Starts the download from the text control, checks that the progress dialog appeared, then
	 * waits for the worker to dismiss it.
	 */
	private void download(int index) throws Exception {
		row(index).findViewById(R.id.txtDown).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TestServer.waitFor(() -> !dialog.isShowing());
	}

	@Test
	public void downloadFetchesTheFileAndChecksItsSize() throws Exception {
		// The served file has the full length the screen requires for 1.pgd, so after the download
		// row 0 switches to delete.
		server.files.put("/find/music/dizigui/1.pgd", new byte[4477800]);
		download(0);
		// The progress dialog's title wraps the item's title the same way AppListActivity's
		// downloads do.
		assertEquals("《全文朗读》下载", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		assertEquals(4477800, new File(local(), "1.pgd").length());
		assertTrue(downloaded(0));

		// a short file stays not downloaded, and so does a failed fetch
		server.files.put("/find/music/dizigui/o2.pgd", new byte[100]);
		download(2);
		assertFalse(downloaded(2));
		// Nothing is registered for row 3's file, so its fetch fails.
		download(3);
		assertFalse(downloaded(3));
		assertFalse(new File(local(), "o3.pgd").length() > 0);
	}

	@Test
	public void deleteAsksThenRemovesTheFile() {
		File file = new File(local(), "o1.pgd");
		row(1).findViewById(R.id.imgDelete).performClick();
		// Cancelling the dialog keeps both the file and the row's state.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the work the click posted to the main looper before the checks.
		ShadowLooper.idleMainLooper();
		assertTrue(file.exists());
		assertTrue(downloaded(1));

		// The text control of the pair opens the same dialog as the icon.
		row(1).findViewById(R.id.txtDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(file.exists());
		assertFalse(downloaded(1));
	}

	@Test
	public void backFinishes() {
		screen.findViewById(R.id.btnBack).performClick();
		assertTrue(screen.isFinishing());
	}
}
