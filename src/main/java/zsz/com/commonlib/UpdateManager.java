/*
 * Checks for a newer build of a package and offers to download it. Both setters must be called
 * before checkUpdateInfo: one gives the XML address, the other the package whose installed
 * versionCode is compared. The fetch and the parse run on a new thread, which then posts to the
 * main looper to show the dialog, because dialogs must be built on the UI thread. The dialog's
 * download button hands the apk address to FileDownLoad.
 */
package zsz.com.commonlib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;

import zsz.com.commonlib.dao.DownFileItem;
import zsz.com.commonlib.dao.FileDownLoad;

/**
 * Reads the version file in the background, e.g.
 * <update><version>2</version><url>http://host/find/apk/App.apk</url></update>,
 * and offers the new apk when its version is above the installed versionCode of the package.
 * A file that can't be fetched or read shows nothing.
 */
public class UpdateManager {
	private Context mContext;
	private String mPackageName;
	private String mVersionXml;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	public void setVersionXml(String versionXml) {
		mVersionXml = versionXml;
	}

	public void checkUpdateInfo() {
		// The handler is bound to the main looper explicitly, so the post works whichever thread
		// called checkUpdateInfo.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					int version = 0;
					String url = null;
					InputStream in = new URL(mVersionXml).openStream();
					try {
						XmlPullParser parser = Xml.newPullParser();
						parser.setInput(in, "UTF-8");
						// nextText leaves the parser on the element's end tag, so the loop's
						// next() steps past it and each value is read once; a tag that appears
						// twice keeps its last value.
						while (parser.next() != XmlPullParser.END_DOCUMENT) {
							if ("version".equals(parser.getName())) {
								// A non-numeric version throws NumberFormatException, which is
								// caught below, so no dialog appears.
								version = Integer.parseInt(parser.nextText().trim());
							} else if ("url".equals(parser.getName())) {
								url = parser.nextText().trim();
							}
						}
					} finally {
						in.close();
					}
					// An unknown package throws NameNotFoundException, also caught below. Example:
					// a file with version 2 against an installed versionCode of 1 shows the
					// dialog, while equal values show nothing.
					int current = mContext.getPackageManager().getPackageInfo(mPackageName, 0).versionCode;
					if (version > current && url != null) {
						final String apkUrl = url;
						handler.post(new Runnable() {
							@Override
							public void run() {
								showNoticeDialog(apkUrl);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Runs only on the main thread, because the checker thread posts it there.
	 */
	private void showNoticeDialog(final String apkUrl) {
		new AlertDialog.Builder(mContext).setTitle("软件版本更新").setMessage("有新版本，是否下载？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DownFileItem item = new DownFileItem();
						item.setDownTitle("软件版本更新");
						item.setDownMsg("正在下载新版本");
						// The file name is everything after the last slash, e.g. App.apk for the
						// address in the class comment; an address without a slash keeps its whole
						// text, since lastIndexOf gives -1 and the substring starts at 0.
						item.setDownFileName(apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
						item.setDownPath(Environment.getExternalStorageDirectory() + "/download/");
						item.setDownUrl(apkUrl);
						new FileDownLoad(mContext).downLoad(item);
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}
}
