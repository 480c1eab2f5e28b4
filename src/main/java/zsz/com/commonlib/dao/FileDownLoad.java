/*
 * Runs one download per call. downLoad shows a non-cancelable progress dialog on the calling
 * thread and copies the URL to disk on a new thread. The worker then posts to the main looper to
 * dismiss the dialog and notify the listener. The finish listener is optional, and it is called
 * only if it was set before the worker's post runs.
 */
package zsz.com.commonlib.dao;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches one file in the background while a dialog shows the item's title and message, then
 * calls the finish listener on the main thread, whether the fetch succeeded or not.
 */
public class FileDownLoad {
	/**
	 * The server that every address of the apps is built on; a setting, so it can point elsewhere.
	 */
	public static String BASEURL = "http://www.vendor.example";

	private Context mContext;
	private OnDownFinishListerner mDownFinishListerner;

	public interface OnDownFinishListerner {
		void onDownFinish();
	}

	public FileDownLoad(Context context) {
		mContext = context;
	}

	public void setDownFinishListerner(OnDownFinishListerner listerner) {
		mDownFinishListerner = listerner;
	}

	public void downLoad(final DownFileItem item) {
		final ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setTitle(item.getDownTitle());
		dialog.setMessage(item.getDownMsg());
		// The dialog can't be cancelled, so it stays up until the worker's posted runnable
		// dismisses it.
		dialog.setCancelable(false);
		dialog.show();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					save(item);
				} catch (IOException e) {
					// A failed fetch is only logged: the dialog still closes and the listener
					// still runs, so a listener has to check the file itself.
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (mDownFinishListerner != null) {
							mDownFinishListerner.onDownFinish();
						}
					}
				});
			}
		}.start();
	}

	private static void save(DownFileItem item) throws IOException {
		File dir = new File(item.getDownPath());
		// mkdirs returns false when the folder already exists, so its result is not checked.
		dir.mkdirs();
		// Try-with-resources closes both streams, in reverse order, even when the copy throws.
		try (InputStream in = new URL(item.getDownUrl()).openStream();
				OutputStream out = new FileOutputStream(new File(dir, item.getDownFileName()))) {
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at the end; writing only n bytes keeps a shorter last chunk from
			// carrying stale bytes left in the buffer.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		}
	}
}
