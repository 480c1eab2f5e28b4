/*
 * Full-screen portrait reader that shows the "content" asset text in an EditText and plays the
 * full recitation through PlayerToolView, adding an ad once setup is done. Audio plays from the
 * local file under download/dizigui on external storage when DownListActivity reports it is ready,
 * and from the server URL otherwise.
 */
package com.qualeza.dizigui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import zsz.com.commonlib.MsgBox;
import zsz.com.commonlib.PlayerToolView;
import zsz.com.commonlib.dao.FileDownLoad;
import zsz.com.commonlib.model.BaseItem;

public class ReadActivity extends AdActivity {
	EditText tvContent;
	PlayerToolView playerView;
	Boolean mIsDown;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.readbook);          
	    init();
	    AddAdView(MainActivity.AD_APP_ID);
	}
	private void init(){
		tvContent=(EditText)findViewById(R.id.tvContent);
		try {
			// If the asset read fails, the text stays empty and playback still starts.
			String msg=MsgBox.readFile(getAssets().open("content"));
			tvContent.setText(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A fixed BaseItem for the recitation is built only so DownListActivity can check whether
		// its file is already downloaded.
		BaseItem baseItem=new BaseItem();
		baseItem.setId(10);
		baseItem.setContent("全文朗读");
		baseItem.setPicFilename("1.pgd");
		mIsDown=DownListActivity.isDownReady(Environment.getExternalStorageDirectory()
				+ "/download/", baseItem);
		playerView=(PlayerToolView)findViewById(R.id.playerView);
		String mPath;
		if(mIsDown){
			mPath=Environment.getExternalStorageDirectory()
					+"/download/dizigui/"
					+baseItem.getPicFilename();
		}else{
			mPath=FileDownLoad.BASEURL+"/find/music/dizigui/1.pgd";
		}
		playerView.StartPlay(mPath);
		// The player's exit control closes this activity.
		playerView.setExitListener(new PlayerToolView.ExitListener(){
			@Override
			public void onExitListener() {
				finish();
                }
		});			
	}
	@Override
	protected void onPause() { 
		super.onPause();
		MobclickAgent.onPause(this); 
	}
	
	@Override
	 protected void onResume() { 
		super.onResume();
		MobclickAgent.onResume(this);  
	 } 
	@Override
	protected void onDestroy() {
		// Stops the playback started in init before the activity is torn down.
		playerView.ExitPlay();
		super.onDestroy();
	}
}
