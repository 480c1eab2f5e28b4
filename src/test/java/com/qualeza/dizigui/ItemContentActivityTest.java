/*
 * Robolectric tests of the chapter screen: its text grid, its two audio buttons, the embedded
 * PlayerToolView and its ad container. The static helpers are shared with DownListActivityTest.
 * local() is the app's download folder, makeFile creates files of a given size there, and addMedia
 * registers sources with the shadow media player. player() reaches into PlayerToolView to inspect
 * the live MediaPlayer.
 */
package com.qualeza.dizigui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baidu.mobads.AdView;
import com.qualeza.dizigui.dao.DataItemDAO;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import zsz.com.commonlib.dao.FileDownLoad;
import zsz.com.commonlib.model.BaseItem;

@RunWith(RobolectricTestRunner.class)
public class ItemContentActivityTest {
	/**
	 * The stream address the screen builds once setUp has redirected BASEURL; each file name is
	 * appended to it.
	 */
	static final String SERVER = "http://127.0.0.1:8080/find/music/dizigui/";

	@Before
	public void setUp() {
		// BASEURL is static, so the redirect stays in force after this class's tests have run.
		FileDownLoad.BASEURL = "http://127.0.0.1:8080";
	}

	static String local() {
		return Environment.getExternalStorageDirectory() + "/download/dizigui/";
	}

	static ActivityController<ItemContentActivity> start(BaseItem item) {
		// The item travels as a serializable extra under the key the screen reads.
		Intent intent = new Intent().putExtra("com.qualeza.baseitem", item);
		// setup() runs create, start and resume and makes the screen visible, so it is ready for
		// clicks.
		return Robolectric.buildActivity(ItemContentActivity.class, intent).setup();
	}

	/** Makes a file of the given length in the download folder. */
	static void makeFile(String name, long length) throws Exception {
		new File(local()).mkdirs();
		// The folder is created first, because RandomAccessFile does not create it, and setLength
		// sets the size without writing each byte.
		RandomAccessFile file = new RandomAccessFile(new File(local(), name), "rw");
		file.setLength(length);
		file.close();
	}

	/** Registers the paths with Robolectric's player, one minute of audio each. */
	static void addMedia(String... paths) {
		for (String path : paths) {
			// Each source gets a 60000 ms duration and a preparation delay of 0.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
	}

	/** The player of the screen's PlayerToolView, once the main looper has run. */
	static MediaPlayer player(android.app.Activity screen) {
		ShadowLooper.idleMainLooper();
		// Reads the private field by name, so renaming mPlayer in PlayerToolView breaks this
		// helper; idling first lets the prepared callback start playback.
		return ReflectionHelpers.getField(screen.findViewById(R.id.playerView), "mPlayer");
	}

	static void assertPlaying(String path, MediaPlayer player) {
		assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
		// STARTED shows that onPrepared ran and called start, not just that a source was set.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
	}

	@Test
	public void chapterGridInterleavesBothFilesAndAnUnknownIdShowsNothing() {
		ItemContentActivity screen = start(new DataItemDAO(null).getDataItems().get(0)).get();
		GridView grid = (GridView) screen.findViewById(R.id.grdItem);
		// The two columns put the two files' lines side by side.
		assertEquals(2, grid.getNumColumns());
		// row i: line i of data1_1, then line i of data1; the header row first
		String[] cells = { "总叙", "白话解读", "弟子规 圣人训 首孝悌 次谨信", "弟子规是圣人的教诲，首先要孝敬父母、友爱兄弟，其次要谨慎守信。" };
		// Six cells are three rows of two: the header row and two text rows.
		assertEquals(6, grid.getAdapter().getCount());
		for (int i = 0; i < cells.length; i++) {
			assertEquals(cells[i], ((BaseItem) grid.getAdapter().getItem(i)).getContent());
		}
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnPlay2).getVisibility());

		BaseItem unknown = new BaseItem();
		unknown.setId(900);
		unknown.setContent("x");
		unknown.setPicFilename("x.pgd");
		unknown.setPrompt("y.pgd");
		screen = start(unknown).get();
		// An id the DAO does not know gives an empty grid and hides the second play button, even
		// though both file names are set.
		assertEquals(0, ((GridView) screen.findViewById(R.id.grdItem)).getAdapter().getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.btnPlay2).getVisibility());
	}

	@Test
	public void playButtonsStreamUntilTheFilesAreDownloaded() throws Exception {
		BaseItem item = new DataItemDAO(null).getDataItems().get(1);
		addMedia(SERVER + "l2.pgd", SERVER + "o2.pgd", local() + "l2.pgd", local() + "o2.pgd");
		ItemContentActivity screen = start(item).get();
		screen.findViewById(R.id.btnPlay).performClick();
		// Starting playback hides both play buttons and reveals the player bar.
		assertEquals(View.GONE, screen.findViewById(R.id.btnPlay).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.btnPlay2).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.playerView).getVisibility());
		assertPlaying(SERVER + "l2.pgd", player(screen));
		// performClick ignores visibility, so the hidden second button still switches the stream
		// to the prompt file.
		screen.findViewById(R.id.btnPlay2).performClick();
		assertPlaying(SERVER + "o2.pgd", player(screen));

		// the chapter's file counts once it has its full size; the prompt's as soon as it exists
		makeFile("l2.pgd", 2763900);
		makeFile("o2.pgd", 1);
		// A new screen is started after the files exist, and its buttons now choose the local
		// copies.
		screen = start(item).get();
		screen.findViewById(R.id.btnPlay).performClick();
		assertPlaying(local() + "l2.pgd", player(screen));
		screen.findViewById(R.id.btnPlay2).performClick();
		assertPlaying(local() + "o2.pgd", player(screen));
	}

	@Test
	public void exitStopsPlaybackAndFinishes() {
		BaseItem item = new DataItemDAO(null).getDataItems().get(0);
		addMedia(SERVER + "l1.pgd");
		ItemContentActivity screen = start(item).get();
		screen.findViewById(R.id.btnPlay).performClick();
		MediaPlayer player = player(screen);
		// The stop control releases the player into the END state, and the exit listener then
		// finishes the screen.
		screen.findViewById(R.id.btnStop).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertTrue(screen.isFinishing());

		ActivityController<ItemContentActivity> controller = start(item);
		controller.get().findViewById(R.id.btnPlay).performClick();
		player = player(controller.get());
		// Destroying the screen without the stop control must also release the player.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// nothing played: destroying is still safe
		start(item).pause().stop().destroy();
	}

	@Test
	public void titleNamesTheChapterAndTheAdSitsInItsContainer() {
		ItemContentActivity screen = start(new DataItemDAO(null).getDataItems().get(2)).get();
		// The window title joins the book name and the chapter name with a hyphen.
		assertEquals("弟子规-出则悌", shadowOf(screen.getWindow()).getTitle().toString());
		LinearLayout ad = (LinearLayout) screen.findViewById(R.id.linearAd);
		// The ad view is the first child of the linearAd container.
		assertTrue(ad.getChildAt(0) instanceof AdView);
	}
}
