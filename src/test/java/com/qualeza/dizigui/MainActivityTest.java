/*
 * Drives MainActivity's home screen through Robolectric and checks where each control leads: the
 * chapter grid and its tiles, the read, download and more screens, the about and exit dialogs, the
 * options menu and the device-info JSON. setUp builds a fresh resumed activity before every test,
 * after aiming the update check at a local port.
 */
package com.qualeza.dizigui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import zsz.com.commonlib.AppListActivity;
import zsz.com.commonlib.dao.FileDownLoad;
import zsz.com.commonlib.model.BaseItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Rebuilt by setUp for each test, so no test sees another's activity state.
	 */
	private MainActivity activity;

	@Before
	public void setUp() {
		// nothing listens there: the update check fails quietly
		FileDownLoad.BASEURL = "http://127.0.0.1:1";
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private GridView grid() {
		// Assumes the grid is the first child of the first child of scrollLayouts; if the layout
		// changes there, every test using this helper fails with a cast or null error.
		return (GridView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.scrollLayouts)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void startShowsTitleAndTheEightChaptersInTwoColumns() {
		assertEquals("弟子规-目录", shadowOf(activity.getWindow()).getTitle().toString());
		GridView grid = grid();
		assertEquals(2, grid.getNumColumns());
		String[] titles = { "总叙", "入则孝", "出则悌", "谨", "信", "泛爱众", "亲仁", "余力学文" };
		int[] icons = { R.drawable.list1, R.drawable.list2, R.drawable.list3, R.drawable.list4, R.drawable.list5,
				R.drawable.list6, R.drawable.list7, R.drawable.list8 };
		assertEquals(8, grid.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			// Asking the adapter for each view with a null convertView inflates every tile afresh,
			// so all eight are checked whether or not the grid has laid them out.
			View tile = grid.getAdapter().getView(i, null, grid);
			assertEquals(titles[i], ((TextView) tile.findViewById(R.id.txtData)).getText().toString());
			// getCreatedFromResId compares the resource the drawable was loaded from, not its
			// pixels.
			assertEquals(icons[i], shadowOf(((ImageView) tile.findViewById(R.id.imgPic)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void tappingATileOpensItsChapter() {
		GridView grid = grid();
		// Clicks the second tile (position 1, id 1); the test expects that chapter's BaseItem,
		// with id 200, to arrive as a serializable extra.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(200, ((BaseItem) next.getSerializableExtra("com.qualeza.baseitem")).getId());
	}

	@Test
	public void readDownloadAndMoreStartTheirScreens() {
		// views and screens are parallel arrays: the icon and the label of each pair must open the
		// same screen.
		int[] views = { R.id.btnRead, R.id.tvRead, R.id.btnDown, R.id.tvDown, R.id.btnMore, R.id.tvMore };
		Class<?>[] screens = { ReadActivity.class, ReadActivity.class, DownListActivity.class, DownListActivity.class,
				AppListActivity.class, AppListActivity.class };
		for (int i = 0; i < views.length; i++) {
			activity.findViewById(views[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// start caused by its own click.
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			if (screens[i] == AppListActivity.class) {
				assertEquals("弟子规", next.getStringExtra("selfTitle"));
			}
		}
	}

	@Test
	public void aboutShowsTheGameruleText() {
		activity.findViewById(R.id.tvAbout).performClick();
		// The latest AlertDialog is the one this click just built.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("关于", shadowOf(dialog).getTitle().toString());
		String text = ((TextView) shadowOf(dialog).getView()).getText().toString();
		assertTrue(text.startsWith("《弟子规》有声读物"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's dismissal is posted to the main looper, so the looper must be idled before
		// isShowing turns false.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitAndBackAskBeforeFinishing() {
		activity.findViewById(R.id.btnExit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Back must be consumed and only raise the confirmation; the activity finishes only after
		// the positive button.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsMenuHasSettings() {
		// The PopupMenu only supplies a real Menu to inflate into; with its null anchor it is
		// never shown.
		Menu menu = new PopupMenu(activity, null).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	@Test
	public void deviceInfoFallsBackToTheMacAddress() throws Exception {
		// the device id is empty under Robolectric, so the Wi-Fi MAC address stands in
		JSONObject json = new JSONObject(MainActivity.getDeviceInfo(activity));
		// Both keys must be present, or getString throws and fails the test.
		assertEquals(json.getString("mac"), json.getString("device_id"));
		assertFalse(json.getString("mac").isEmpty());
	}
}
