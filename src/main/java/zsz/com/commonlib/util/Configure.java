/*
 * Global screen values that init writes and other code reads. init must run from an activity
 * before screenWidth is used, and callers set countPages themselves.
 */
package zsz.com.commonlib.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen facts shared by the pages: the width in pixels and the number of pages to build.
 */
public class Configure {
	public static int screenWidth = 0;
	public static int countPages = 0;

	public static void init(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// This is the pixel width of the default display at the moment of the call; a later
		// rotation does not update it.
		screenWidth = dm.widthPixels;
	}
}
