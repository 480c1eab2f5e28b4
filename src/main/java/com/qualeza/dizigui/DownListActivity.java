/*
 * Shows a download manager for the app's audio: nine fixed recitation tracks plus every item the
 * DAO returns, each row marked by whether its file is already on external storage. Tapping
 * download builds a DownFileItem that points at the server copy, and when the download reports it
 * has finished, that row is checked again. Tapping delete asks for confirmation, removes the local
 * file and checks the row again. isDownReady is the shared test for "present and big enough", and
 * ItemContentActivity reuses it to choose between local and remote playback.
 */
package com.qualeza.dizigui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.qualeza.dizigui.dao.DataItemDAO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zsz.com.commonlib.DownListAdapter;
import zsz.com.commonlib.dao.DownFileItem;
import zsz.com.commonlib.dao.DownFiles;
import zsz.com.commonlib.dao.FileDownLoad;
import zsz.com.commonlib.model.BaseItem;

public class DownListActivity extends Activity {

	private ImageButton btnBack;
	private ListView appList;
	private TextView txtTitle;
	/**
	 * Rows shown by the adapter, in display order; the index passed back by the adapter's click
	 * listeners is used directly as an index into this list.
	 */
	List<BaseItem> mDownlist;
	DataItemDAO dataItemDAO;
	DownListAdapter adapter;
	/**
	 * Root download folder ending in a slash; the audio lives in its dizigui subfolder, which
	 * every path built here appends.
	 */
	String downFilePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or the platform throws, so it comes
		// before the layout is set.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.down_list);

		downFilePath = Environment.getExternalStorageDirectory() + "/download/";
		appList = (ListView) findViewById(R.id.appList);
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		dataItemDAO = new DataItemDAO(this);
		mDownlist = new ArrayList<BaseItem>();

		// The fixed tracks use ids 10 and 101, 201 through 801; isDownReady keys its size limits
		// on these ids, so changing one here needs a matching case there.
		BaseItem aBaseItem = new BaseItem();
		aBaseItem.setId(10);
		aBaseItem.setIconId(R.drawable.list0);
		aBaseItem.setContent("全文朗读");
		aBaseItem.setPicFilename("1.pgd");
		mDownlist.add(aBaseItem);

		aBaseItem = new BaseItem();
		aBaseItem.setId(101);
		aBaseItem.setIconId(R.drawable.list1);
		aBaseItem.setContent("总叙-古文朗读");
		aBaseItem.setPicFilename("o1.pgd");
		mDownlist.add(aBaseItem);

		aBaseItem = new BaseItem();
		aBaseItem.setId(201);
		aBaseItem.setIconId(R.drawable.list2);
		aBaseItem.setPicFilename("o2.pgd");
		aBaseItem.setContent("入则孝-古文朗读");
		mDownlist.add(aBaseItem);

		aBaseItem = new BaseItem();
		aBaseItem.setId(301);
		aBaseItem.setIconId(R.drawable.list3);
		aBaseItem.setPicFilename("o3.pgd");
		aBaseItem.setContent("出则悌-古文朗读");
		mDownlist.add(aBaseItem);

		aBaseItem = new BaseItem();
		aBaseItem.setId(401);
		aBaseItem.setIconId(R.drawable.list4);
		aBaseItem.setPicFilename("o4.pgd");
		aBaseItem.setContent("谨-古文朗读");
		mDownlist.add(aBaseItem);

		aBaseItem = new BaseItem();
		aBaseItem.setId(501);
		aBaseItem.setIconId(R.drawable.list5);
		aBaseItem.setPicFilename("o5.pgd");
		aBaseItem.setContent("信-古文朗读");
		mDownlist.add(aBaseItem);

		aBaseItem = new BaseItem();
		aBaseItem.setId(601);
		aBaseItem.setIconId(R.drawable.list6);
		aBaseItem.setPicFilename("o6.pgd");
		aBaseItem.setContent("泛爱众-古文朗读");
		mDownlist.add(aBaseItem);

		aBaseItem = new BaseItem();
		aBaseItem.setId(701);
		aBaseItem.setIconId(R.drawable.list7);
		aBaseItem.setPicFilename("o7.pgd");
		aBaseItem.setContent("亲仁-古文朗读");
		mDownlist.add(aBaseItem);

		aBaseItem = new BaseItem();
		aBaseItem.setId(801);
		aBaseItem.setIconId(R.drawable.list8);
		aBaseItem.setPicFilename("o8.pgd");
		aBaseItem.setContent("余力学文-古文朗读");
		mDownlist.add(aBaseItem);

		// The suffix is written into each DAO item through setContent rather than into a copy made
		// here.
		for (int i = 0; i < dataItemDAO.getDataItems().size(); i++) {
			aBaseItem = dataItemDAO.getDataItems().get(i);
			String strContent = aBaseItem.getContent();
			aBaseItem.setContent(strContent + "-白话解读");
			mDownlist.add(aBaseItem);
		}

		// The count covers both the fixed and the DAO rows; for example, nine fixed rows plus
		// eight DAO items would show 17.
		txtTitle.setText("下载管理:" + String.valueOf(mDownlist.size()) + "个音频");

		// isShow holds the isDownReady result for each row; the handlers below recompute it after
		// a delete or a finished download.
		for (int i = 0; i < mDownlist.size(); i++) {
			Boolean isDown = isDownReady(downFilePath, mDownlist.get(i));
			mDownlist.get(i).setIsShow(isDown);
		}

		adapter = new DownListAdapter(mDownlist, this);

		adapter.setDeleteClickListerner(new DownListAdapter.DeleteClickListerner() {

			public void onDeleteClickListerner(int nIndex) {
				// The index is captured as final so the dialog's button handler, which runs later,
				// still knows which row was tapped.
				final int clickIndex = nIndex;
				AlertDialog.Builder builder = new AlertDialog.Builder(DownListActivity.this);
				builder.setTitle("删除提示");
				builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BaseItem aBaseItem = mDownlist.get(clickIndex);
						// After deleting, the row is re-tested with isDownReady instead of simply
						// being set to false, so it shows what is on disk.
						DownFiles.deleteFile(downFilePath + "dizigui/" + aBaseItem.getPicFilename());
						Boolean isDown = isDownReady(downFilePath, aBaseItem);
						aBaseItem.setIsShow(isDown);
						adapter.notifyDataSetChanged();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				Dialog noticeDialog = builder.create();
				noticeDialog.show();
			}
		});

		adapter.setDownClickListerner(new DownListAdapter.DownClickListerner() {

			public void onDownClickListerner(int nIndex) {
				final int clickIndex = nIndex;
				BaseItem aBaseItem = mDownlist.get(nIndex);
				DownFileItem aDownFileItem = new DownFileItem();
				aDownFileItem.setDownTitle("《" + aBaseItem.getContent() + "》下载");
				aDownFileItem.setDownFileName(aBaseItem.getPicFilename());
				aDownFileItem.setDownMsg("下载后，播放更流畅。");
				aDownFileItem.setDownPath(downFilePath + "dizigui/");
				// The remote URL mirrors the local layout: the same dizigui folder and the item's
				// PicFilename, under FileDownLoad.BASEURL.
				aDownFileItem.setDownUrl(FileDownLoad.BASEURL + "/find/music/dizigui/" + aBaseItem.getPicFilename());
				FileDownLoad aFileDownLoad = new FileDownLoad(DownListActivity.this);
				aFileDownLoad.downLoad(aDownFileItem);
				// The completion callback looks up the same row by clickIndex, re-tests it and
				// refreshes the list, so the row flips only once the file passes the size test.
				aFileDownLoad.setDownFinishListerner(new FileDownLoad.OnDownFinishListerner() {
					@Override
					public void onDownFinish() {
						Boolean isDown = isDownReady(downFilePath, mDownlist.get(clickIndex));
						mDownlist.get(clickIndex).setIsShow(isDown);
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
		appList.setAdapter(adapter);

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Returns true when the item's PicFilename exists under strDownPath plus dizigui/ and, for ids
	 * with a case below, is at least that id's byte count; ids without a case count as ready once
	 * the file exists. A missing file gives false. Example: id 101 with a 100000-byte file gives
	 * false because 100000 < 110550, and 110550 bytes or more gives true.
	 */
	public static Boolean isDownReady(String strDownPath, BaseItem aBaseItem) {
		Boolean isDown = true;

		// strDownPath must end with a slash, because dizigui/ is appended to it directly.
		File downFile = new File(strDownPath + "dizigui/", aBaseItem.getPicFilename());

		if (!downFile.exists()) {
			isDown = false;
		} else {
			// A file shorter than its id's limit fails here, so a partly written file is treated
			// as absent and ItemContentActivity plays that track from the server instead.
			switch (aBaseItem.getId()) {
				case 10:
					if (downFile.length() < 4477800) {
						isDown = false;
					}
					break;
				case 100:
					if (downFile.length() < 505300) {
						isDown = false;
					}

					break;
				case 101:
					if (downFile.length() < 110550) {
						isDown = false;
					}

					break;
				case 200:
					if (downFile.length() < 2763900) {
						isDown = false;
					}

					break;
				case 201:
					if (downFile.length() < 770290) {
						isDown = false;
					}

					break;

				case 300:
					if (downFile.length() < 2210600) {
						isDown = false;
					}

					break;
				case 301:
					if (downFile.length() < 585090) {
						isDown = false;
					}

					break;
				case 400:
					if (downFile.length() < 3214900) {
						isDown = false;
					}

					break;
				case 401:
					if (downFile.length() < 898870) {
						isDown = false;
					}

					break;
				case 500:
					if (downFile.length() < 2672000) {
						isDown = false;
					}

					break;
				case 501:
					if (downFile.length() < 754520) {
						isDown = false;
					}

					break;
				case 600:
					if (downFile.length() < 2952000) {
						isDown = false;
					}

					break;
				case 601:
					if (downFile.length() < 736340) {
						isDown = false;
					}

					break;
				case 700:
					if (downFile.length() < 929900) {
						isDown = false;
					}

					break;
				case 701:
					if (downFile.length() < 184310) {
						isDown = false;
					}

					break;
				case 800:
					if (downFile.length() < 2306200) {
						isDown = false;
					}

					break;
				case 801:
					if (downFile.length() < 613300) {
						isDown = false;
					}

					break;
			}
		}
		return isDown;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking pairs MobclickAgent.onResume here with MobclickAgent.onPause
		// in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
