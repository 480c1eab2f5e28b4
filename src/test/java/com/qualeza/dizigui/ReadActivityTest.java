/*
 * Checks ReadActivity twice in one test. First no local copy exists and the recitation is expected
 * from the server address; then a local file is created and a second start is expected to play it.
 * The media helpers and paths are imported from ItemContentActivityTest.
 */
package com.qualeza.dizigui;

import static com.qualeza.dizigui.ItemContentActivityTest.SERVER;
import static com.qualeza.dizigui.ItemContentActivityTest.addMedia;
import static com.qualeza.dizigui.ItemContentActivityTest.assertPlaying;
import static com.qualeza.dizigui.ItemContentActivityTest.local;
import static com.qualeza.dizigui.ItemContentActivityTest.makeFile;
import static com.qualeza.dizigui.ItemContentActivityTest.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.mobads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import zsz.com.commonlib.dao.FileDownLoad;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
	@Test
	public void showsTheTextAndPlaysTheWholeRecitation() throws Exception {
		FileDownLoad.BASEURL = "http://127.0.0.1:8080";
		addMedia(SERVER + "1.pgd", local() + "1.pgd");
		ReadActivity screen = Robolectric.buildActivity(ReadActivity.class).setup().get();
		String text = ((EditText) screen.findViewById(R.id.tvContent)).getText().toString();
		assertTrue(text.startsWith("弟子规\n\n弟子规 圣人训 首孝悌 次谨信"));
		assertTrue(((LinearLayout) screen.findViewById(R.id.linearAd)).getChildAt(0) instanceof AdView);
		// With no local file yet, the player must be on the server address.
		assertPlaying(SERVER + "1.pgd", player(screen));
		screen.findViewById(R.id.btnStop).performClick();
		// The stop button ends the screen rather than just halting playback.
		assertTrue(screen.isFinishing());

		// A 4477800-byte local file is created; with it present, the next start is expected to
		// play the local path.
		makeFile("1.pgd", 4477800);
		ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class).setup();
		MediaPlayer player = player(controller.get());
		assertPlaying(local() + "1.pgd", player);
		// Pausing, stopping and destroying the activity must release the player, which the shadow
		// reports as END.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
