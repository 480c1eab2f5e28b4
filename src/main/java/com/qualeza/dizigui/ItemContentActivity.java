/*
 * Shows one chapter: a grid of text items loaded by MsgBox.readItemFromFile from paths chosen by
 * the item's id, and two play buttons, one for the item's main audio and one for a second track
 * named by its prompt. Each source is a local file under the download folder when it is present,
 * or a server URL otherwise. Pressing either button hides both buttons and hands the source to the
 * PlayerToolView, whose exit closes the activity. The ad view is added once the layout and the
 * grid are built.
 */
package com.qualeza.dizigui;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.umeng.analytics.MobclickAgent;
import com.qualeza.dizigui.util.GridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zsz.com.commonlib.MsgBox;
import zsz.com.commonlib.PlayerToolView;
import zsz.com.commonlib.dao.FileDownLoad;
import zsz.com.commonlib.model.BaseItem;

public class ItemContentActivity extends AdActivity {
	Button btnPlay;
	Button btnPlay2;
	PlayerToolView playerView;
	GridView grdItem;
	BaseItem mBaseItem;
	String mPlayDataSource;
	String mPlayDataSource2;
	/**
	 * A copy of mBaseItem's id; only ids 100 to 800 in steps of 100 load grid data.
	 */
	int nId;

	Boolean mIsDown;
	List<BaseItem> lstData;
	GridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置竖屏
		super.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.itemcontent);
		// The starting intent must carry a BaseItem under "com.qualeza.baseitem". Its id selects the
		// data files and its file names select the audio.
		mBaseItem = (BaseItem) getIntent().getSerializableExtra("com.qualeza.baseitem");

		nId = mBaseItem.getId();

		lstData = new ArrayList<BaseItem>();

		init();

		// This must come after setContentView, because AddAdView looks up the linearAd container
		// in this layout.
		AddAdView("3654100");

	}
	
    
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		//根据类别名修改标题。
		String titleString = getString(R.string.app_name) +"-"+ mBaseItem.getContent();
		// The title is rebuilt on every resume from the app name and the item's content.
		getWindow().setTitle(titleString);
		MobclickAgent.onResume(this);

	}

	private void init() {
		btnPlay = (Button) findViewById(R.id.btnPlay);
		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnPlay.setVisibility(View.GONE);
				btnPlay2.setVisibility(View.GONE);
				playerView.setVisibility(View.VISIBLE);
				playerView.StartPlay(mPlayDataSource);
			}
		});

		btnPlay2 = (Button) findViewById(R.id.btnPlay2);
		btnPlay2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnPlay.setVisibility(View.GONE);
				btnPlay2.setVisibility(View.GONE);
				playerView.setVisibility(View.VISIBLE);
				// Unlike init, this checks only that the prompt file exists and not its size, so a
				// partial local file is still chosen over the URL.
				String strDownPath = Environment.getExternalStorageDirectory() + "/download/";

				File downFile = new File(strDownPath + "dizigui/", mBaseItem.getPrompt());
				if (!downFile.exists()) {
					mPlayDataSource2 = FileDownLoad.BASEURL + "/find/music/dizigui/" + mBaseItem.getPrompt();
				} else {
					mPlayDataSource2 = Environment.getExternalStorageDirectory() + "/download/dizigui/" + mBaseItem.getPrompt();
				}
				playerView.StartPlay(mPlayDataSource2);
			}
		});

		playerView = (PlayerToolView) findViewById(R.id.playerView);
		playerView.setExitListener(new PlayerToolView.ExitListener() {

			@Override
			public void onExitListener() {
				finish();
			}
		});

		grdItem = (GridView) findViewById(R.id.grdItem);

		List<BaseItem> aBaseItems = null;
		List<BaseItem> aBaseItems2 = null;

		String mPath;
		String strDownPath = Environment.getExternalStorageDirectory() + "/download/";
		// The readiness test checks the PicFilename file, yet its result also picks
		// mPlayDataSource2; that initial value is replaced whenever btnPlay2 is tapped.
		mIsDown = DownListActivity.isDownReady(strDownPath, mBaseItem);
		if (!mIsDown) {
			mPath = FileDownLoad.BASEURL + "/find/music/dizigui/" + mBaseItem.getPicFilename();
			mPlayDataSource2 = FileDownLoad.BASEURL + "/find/music/dizigui/" + mBaseItem.getPrompt();
		} else {
			mPath = Environment.getExternalStorageDirectory() + "/download/dizigui/" + mBaseItem.getPicFilename();
			mPlayDataSource2 = Environment.getExternalStorageDirectory() + "/download/dizigui/" + mBaseItem.getPrompt();
		}
		// For an id outside these cases both lists stay null, the grid ends up empty and btnPlay2
		// keeps the visibility set in the layout.
		switch (nId) {
			case 100:
				aBaseItems = MsgBox.readItemFromFile(this, "data/data1");
				aBaseItems2 = MsgBox.readItemFromFile(this, "data/data1_1");
				btnPlay2.setVisibility(View.VISIBLE);
				break;

			case 200:
				aBaseItems = MsgBox.readItemFromFile(this, "data/data2");
				aBaseItems2 = MsgBox.readItemFromFile(this, "data/data2_1");
				btnPlay2.setVisibility(View.VISIBLE);
				break;

			case 300:
				aBaseItems = MsgBox.readItemFromFile(this, "data/data3");
				aBaseItems2 = MsgBox.readItemFromFile(this, "data/data3_1");
				btnPlay2.setVisibility(View.VISIBLE);
				break;

			case 400:
				aBaseItems = MsgBox.readItemFromFile(this, "data/data4");
				aBaseItems2 = MsgBox.readItemFromFile(this, "data/data4_1");
				btnPlay2.setVisibility(View.VISIBLE);
				break;

			case 500:
				aBaseItems = MsgBox.readItemFromFile(this, "data/data5");
				aBaseItems2 = MsgBox.readItemFromFile(this, "data/data5_1");
				btnPlay2.setVisibility(View.VISIBLE);
				break;

			case 600:
				aBaseItems = MsgBox.readItemFromFile(this, "data/data6");
				aBaseItems2 = MsgBox.readItemFromFile(this, "data/data6_1");
				btnPlay2.setVisibility(View.VISIBLE);
				break;

			case 700:
				aBaseItems = MsgBox.readItemFromFile(this, "data/data7");
				aBaseItems2 = MsgBox.readItemFromFile(this, "data/data7_1");
				btnPlay2.setVisibility(View.VISIBLE);
				break;

			case 800:
				aBaseItems = MsgBox.readItemFromFile(this, "data/data8");
				aBaseItems2 = MsgBox.readItemFromFile(this, "data/data8_1");
				btnPlay2.setVisibility(View.VISIBLE);
				break;
		}

		mPlayDataSource = mPath;

		// Interleaves the two files row by row with the secondary item first: with two items in
		// each, the grid gets b2[0], b[0], b2[1], b[1]. aBaseItems2 must be at least as long as
		// aBaseItems, or get(i) throws.
		lstData.clear();
		if (aBaseItems != null) {
			for (int i = 0; i < aBaseItems.size(); i++) {
				lstData.add(aBaseItems2.get(i));
				lstData.add(aBaseItems.get(i));

			}
		}

		adapter = new GridAdapter(this, lstData);
		grdItem.setAdapter(adapter);
		// The main play button starts out visible and the player hidden until a button is pressed.
		btnPlay.setVisibility(View.VISIBLE);
		playerView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		playerView.ExitPlay();
		super.onDestroy();
	}

}
