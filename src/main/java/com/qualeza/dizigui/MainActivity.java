/*
 * Builds the portrait main menu: a row of buttons that open reading, downloads, other apps, an
 * about dialog or an exit prompt, plus a paged two-column grid of data items loaded from
 * DataItemDAO. onCreate runs init, which wires one shared click listener, sets grid margins from
 * the screen width and fills the page lists before building one DragGrid per page, and then starts
 * an update check. Tapping a grid cell hands that item to ItemContentActivity as a Serializable
 * extra. The back key and the exit button both go through the same confirm dialog.
 */
package com.qualeza.dizigui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.qualeza.dizigui.dao.DataItemDAO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zsz.com.commonlib.AppListActivity;
import zsz.com.commonlib.DataAdapter;
import zsz.com.commonlib.MsgBox;
import zsz.com.commonlib.UpdateManager;
import zsz.com.commonlib.dao.FileDownLoad;
import zsz.com.commonlib.model.BaseItem;
import zsz.com.commonlib.util.Configure;
import zsz.com.commonlib.util.DragGrid;
import zsz.com.commonlib.util.ScrollLayout;

public class MainActivity extends Activity {
	ImageButton btnRead;
	ImageButton btnExit;
	ImageButton btnAbout;
	TextView tvRead;
	TextView tvExit;
	TextView tvAbout;
	private ImageButton btnDown;
	private TextView tvDown;
	private ImageButton btnMore;
	private TextView tvMore;
	/**
	 * Static, so the DAO created in init outlives this instance and is replaced each time init
	 * runs.
	 */
	private static DataItemDAO dataItemDAO;
	/**
	 * 每页有8个数据项
	 */
	public static final int PAGE_SIZE=8;
	private UpdateManager mUpdateManager;
	DragGrid dragGridView;
	ScrollLayout scrollLayouts;
	/**
	 * Collects every grid built by addDragGridView, in build order.
	 */
	private List<DragGrid> dragGridViews;
	LinearLayout linear;
	/**
	 * Shared layout params applied to each page's grid; its margins are set once in init.
	 */
	LinearLayout.LayoutParams param;
	/**
	 * 保存每页数据项到数组中
	 */
	private List<List<BaseItem>> lstEveryPageDataItems;
	/**
	 * Key passed to AddAdView by ReadActivity.
	 */
	public final static String AD_APP_ID = "AD_APP_ID";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		init();
		afterRefreshHandler();
	}
	/** 获取设备信息 **/
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			// Device id falls back first to the MAC address and then to ANDROID_ID when the
			// earlier value is empty.
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Points UpdateManager at a version XML under FileDownLoad.BASEURL for this package, then asks
	 * it to check.
	 */
	private void afterRefreshHandler() {
		mUpdateManager = new UpdateManager(this);
		mUpdateManager.setPackageName("com.qualeza.dizigui");
		mUpdateManager
				.setVersionXml(FileDownLoad.BASEURL + "/find/apk/bookdizigui_version.xml");
		mUpdateManager.checkUpdateInfo();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Title is reset to the app name plus "-目录" on every resume.
		String titleString=getString(R.string.app_name)+"-目录";
		getWindow().setTitle(titleString);
	    // Paired with MobclickAgent.onPause in onPause so the analytics session covers only the
	    // visible time.
	    MobclickAgent.onResume(this);    
	}
	
	@Override
	protected void onPause() { 
		super.onPause();
		MobclickAgent.onPause(this); 
	}
	
	void init() {
		// Configure.init runs first because screenWidth is read below.
		Configure.init(this);
		btnAbout=(ImageButton)findViewById(R.id.btnAbout);
		btnExit=(ImageButton)findViewById(R.id.btnExit);
		btnRead=(ImageButton)findViewById(R.id.btnRead);
		tvAbout=(TextView)findViewById(R.id.tvAbout);
		tvExit=(TextView)findViewById(R.id.tvExit);
		tvRead=(TextView)findViewById(R.id.tvRead);
		btnMore=(ImageButton)findViewById(R.id.btnMore);
		tvMore=(TextView)findViewById(R.id.tvMore);
		btnDown=(ImageButton)findViewById(R.id.btnDown);
		tvDown=(TextView)findViewById(R.id.tvDown);
		btnDown.setOnClickListener(listener);
		tvDown.setOnClickListener(listener);
		btnAbout.setOnClickListener(listener);
		btnExit.setOnClickListener(listener);
		btnRead.setOnClickListener(listener);
		tvRead.setOnClickListener(listener);
		tvAbout.setOnClickListener(listener);
		tvExit.setOnClickListener(listener);
		btnMore.setOnClickListener(listener);
		tvMore.setOnClickListener(listener);
		
		dataItemDAO=new DataItemDAO(this);
		dragGridViews = new ArrayList<DragGrid>();
		lstEveryPageDataItems=new ArrayList<List<BaseItem>>();
		
		scrollLayouts=(ScrollLayout)findViewById(R.id.scrollLayouts);
		// Only one page exists; initData clamps its PageCount to this value.
		Configure.countPages=1;

		param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Margins scale with width per 320 units; for example, width 480 takes the middle branch,
		// giving right 480*75/320=112 with integer division and left 480*20/320=30.
		if(Configure.screenWidth>490){
		param.rightMargin=Configure.screenWidth*65/320;
		param.leftMargin=Configure.screenWidth*15/320;
		}else if(Configure.screenWidth>330){
			param.rightMargin=Configure.screenWidth*75/320;
			param.leftMargin=Configure.screenWidth*20/320;
		}else{
			param.rightMargin=Configure.screenWidth*80/320;
			param.leftMargin=Configure.screenWidth*25/320;	
		}
		// Builds page 0 only, which holds at most PAGE_SIZE items.
		initData(0,1);
		
	}
	/**
	 * Clears the ScrollLayout, clamps PageCount to Configure.countPages, then slices the DAO items
	 * into PAGE_SIZE chunks and adds one grid view per page from PageStart up to, not including,
	 * PageCount.
	 */
	public void initData(int PageStart, int PageCount) {
		scrollLayouts.deleteAllView();
		if (PageCount > Configure.countPages) {
			PageCount = Configure.countPages;
		}
		//按页码先把数据加载到页集合中
		for (int i = PageStart; i < PageCount; i++) {
			lstEveryPageDataItems.add(new ArrayList<BaseItem>());
			// The upper bound is min((i+1)*PAGE_SIZE, size); with 11 items, page 0 takes indexes
			// 0–7 and page 1 takes 8–10, and an empty DAO leaves the page empty.
			for (int j = i * PAGE_SIZE; j < ((i + 1) * PAGE_SIZE > dataItemDAO.size() ? dataItemDAO.size()
					: (i + 1) * PAGE_SIZE); j++) {
				lstEveryPageDataItems.get(i).add(dataItemDAO.getDataItems().get(j));
			}
		}
		// Views are built in a second pass, after every page list has been filled.
		for (int i = PageStart; i < PageCount; i++) {
			scrollLayouts.addView(addDragGridView(i));
		}
	}
	/**
	 * Wraps a new two-column DragGrid for one page in a LinearLayout with the shared margins; the
	 * fields linear and dragGridView are overwritten on each call, so they refer only to the last
	 * page built.
	 */
	public LinearLayout addDragGridView(final int page) {	
		linear= new LinearLayout(this);
		dragGridView = new DragGrid(this);
		dragGridView.setAdapter(new DataAdapter(this, lstEveryPageDataItems.get(page)));
		dragGridView.setNumColumns(2);
		dragGridView.setVerticalScrollBarEnabled(false);
		dragGridView.setHorizontalSpacing(0);
		dragGridView.setVerticalSpacing(0);		
		dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle=new Bundle();    //创建 Bundle 对象,使用Bundle传值
				// page is captured per grid, so position indexes that page's list.
				bundle.putSerializable("com.qualeza.baseitem", lstEveryPageDataItems.get(page).get(position));
				Intent intent=new Intent();
				intent.setClass(MainActivity.this, ItemContentActivity.class);				
				intent.putExtras(bundle);
				startActivity(intent);				
			}        	
		});
		dragGridViews.add(dragGridView);
		linear.addView(dragGridView, param);
		return linear;
	}
	/**
	 * One listener shared by each button and its label; the two ids in each case pair behave the
	 * same.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.btnRead:
			case R.id.tvRead:
				intent=new Intent();
				intent.setClass(MainActivity.this, ReadActivity.class);
				startActivity(intent);
				break;
			case R.id.btnExit:
			case R.id.tvExit:
				doExit();
				break;
			case R.id.btnDown:
			case R.id.tvDown:
				intent=new Intent();
				intent.setClass(MainActivity.this, DownListActivity.class);
				startActivity(intent);
				break;
			case R.id.btnAbout:
			case R.id.tvAbout:
				try {
					// About text comes from the "gamerule" asset; on IOException no dialog is
					// shown and the error is only printed.
					String msg=MsgBox.readFile(getAssets().open("gamerule"));
					AlertDialog.Builder builder = MsgBox.showAlert(R.string.about,msg, R.drawable.message, R.drawable.alert, MainActivity.this);
					AlertDialog alert = builder
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
										}
									}).create();
					alert.show();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case R.id.btnMore:
			case R.id.tvMore:
				intent=new Intent();
				intent.setClass(MainActivity.this, AppListActivity.class);
				// AppListActivity receives its title through the "selfTitle" extra.
				intent.putExtra("selfTitle","弟子规");
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};	

	/**
	 * The cancel button only dismisses the dialog; only the OK button finishes the activity.
	 */
	private void doExit() {
		AlertDialog.Builder builder = MsgBox.showAlert(R.string.exit_title,
				getResources().getString(R.string.exit_msg), R.drawable.exit, R.drawable.alert, MainActivity.this);
		AlertDialog alert = builder.setNegativeButton(R.string.cancel_btn,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				}).setPositiveButton(R.string.ok_btn,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				}).create();
		alert.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Back is consumed so it never reaches the default finish; every other key goes to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doExit();
			// the dialog decides whether to finish
			return true;
		}
		return super.onKeyDown(keyCode, event);	
	}

	
	/**
	 * Posts a notification under the id R.drawable.logo, so a later post with that id replaces it;
	 * tapping it opens MainActivity with FLAG_ACTIVITY_SINGLE_TOP, reusing an instance already on
	 * top.
	 */
	private void showNotification() {
		CharSequence tickerText=getText(R.string.app_name);
		Notification notification = new Notification(R.drawable.logo, tickerText,
		        System.currentTimeMillis());

		Intent intent =new Intent(this, MainActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.setLatestEventInfo(this, getText(R.string.app_name),
		        getText(R.string.gaming), pIntent);
		
		NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(R.drawable.logo, notification);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onStart(){
		super.onStart();
	}
}
