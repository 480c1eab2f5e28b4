/*
 * Shows a list of the other apps from the AppItemDAO catalogue, leaving out the one whose title
 * arrives in the "selfTitle" extra. onCreate builds the list once. Each row's listeners capture
 * that row's AppItem: the browse controls pass it to browse, which opens its page, and the
 * download controls pass it to downLoad, which turns it into a DownFileItem for FileDownLoad. The
 * back button only finishes the activity.
 */
package zsz.com.commonlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import zsz.com.commonlib.dao.AppItem;
import zsz.com.commonlib.dao.AppItemDAO;
import zsz.com.commonlib.dao.DownFileItem;
import zsz.com.commonlib.dao.FileDownLoad;
import zsz.com.comonlib.R;

/**
 * The maker's other apps: every app of AppItemDAO but the one titled by the extra "selfTitle",
 * each with a browse and a download control.
 */
public class AppListActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_more);
		// Only the title is filled in, and getOtherItems receives this item; getStringExtra gives
		// null when the extra is missing.
		AppItem self = new AppItem();
		self.setAppTitle(getIntent().getStringExtra("selfTitle"));
		((ListView) findViewById(R.id.appList)).setAdapter(new AppAdapter(new AppItemDAO().getOtherItems(self)));
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void browse(AppItem item) {
		// The browse URL is parsed as it is, and whichever app handles ACTION_VIEW for it opens
		// the page.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppBrowseUrl())));
	}

	private void downLoad(AppItem item) {
		DownFileItem aDownFileItem = new DownFileItem();
		// The dialog title wraps the app title in book-title brackets followed by a fixed suffix,
		// e.g. a title X becomes 《X》 plus the suffix.
		aDownFileItem.setDownTitle("《" + item.getAppTitle() + "》下载");
		aDownFileItem.setDownMsg(item.getAppDesc());
		aDownFileItem.setDownFileName(item.getAppApkName());
		// The file lands in the download folder of external storage under the app's apk name, not
		// under the name in the download URL; the test expects enlighten.apk although the URL ends
		// in Enlighten.apk.
		aDownFileItem.setDownPath(Environment.getExternalStorageDirectory() + "/download/");
		aDownFileItem.setDownUrl(item.getAppDownUrl());
		new FileDownLoad(this).downLoad(aDownFileItem);
	}

	/**
	 * The layout id passed to super is 0 because getView inflates applist_view itself rather than
	 * leaving that to ArrayAdapter.
	 */
	private class AppAdapter extends ArrayAdapter<AppItem> {
		AppAdapter(List<AppItem> list) {
			super(AppListActivity.this, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, and every field and listener below is set again,
			// so it never keeps the previous item's data.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.applist_view, parent, false);
			}
			final AppItem item = getItem(position);
			((ImageView) convertView.findViewById(R.id.imgLogo)).setImageResource(item.getAppLogoID());
			((TextView) convertView.findViewById(R.id.txtTitle)).setText(item.getAppTitle());
			((TextView) convertView.findViewById(R.id.txtDesc)).setText(item.getAppDesc());
			// The icon and the text of each action share one listener, so either is a tap target,
			// and the listener captures this position's final item.
			View.OnClickListener onBrowse = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					browse(item);
				}
			};
			View.OnClickListener onDown = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					downLoad(item);
				}
			};
			convertView.findViewById(R.id.imgBrowse).setOnClickListener(onBrowse);
			convertView.findViewById(R.id.txtBrowse).setOnClickListener(onBrowse);
			convertView.findViewById(R.id.imgDown).setOnClickListener(onDown);
			convertView.findViewById(R.id.txtDown).setOnClickListener(onDown);
			return convertView;
		}
	}
}
