/*
 * Boots the manifest's launcher activity under Robolectric and prints a text outline of its
 * visible views. launch finds the activity class through the package manager and drives it through
 * its setup lifecycle. It then drains the main looper and hands the window's decor view to print,
 * which walks the tree depth first.
 */
package com.qualeza.dizigui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import zsz.com.commonlib.dao.FileDownLoad;
import zsz.com.commonlib.model.BaseItem;

/**
 * Starts the app under Robolectric as its host: resolves the manifest's launcher intent, starts
 * that activity and prints what the home screen shows. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void launch() throws Exception {
		// The update check asks this server: point it at this machine.
		FileDownLoad.BASEURL = System.getProperty("baseurl", "http://127.0.0.1:8080");
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The package restriction limits resolution to this app; if its manifest has no launcher
		// entry, info is null and the next line throws.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, main).setup().get();
		// Runs the work posted during start-up, so the printed tree includes its effects.
		ShadowLooper.idleMainLooper();
		System.out.println("Started " + cls.getName());
		System.out.println("Title: " + shadowOf(activity.getWindow()).getTitle());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped along with its whole subtree. Grid items must be
		// BaseItem or the cast fails. The branches are exclusive, so a clickable ViewGroup with an
		// id prints as a button and its children are never visited.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof GridView) {
			GridView grid = (GridView) view;
			System.out.println(indent + "Grid, " + grid.getNumColumns() + " columns:");
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				System.out.println(indent + "  tile " + (i + 1) + ": " + ((BaseItem) grid.getAdapter().getItem(i)).getContent());
			}
		} else if (view instanceof TextView && view.getId() != View.NO_ID) {
			System.out.println(indent + "Label: " + ((TextView) view).getText());
		} else if (view.isClickable() && view.getId() != View.NO_ID) {
			System.out.println(indent + "Button: " + view.getResources().getResourceEntryName(view.getId()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
