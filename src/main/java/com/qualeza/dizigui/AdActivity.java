/*
 * Gives activities a helper that places a banner ad view, built for a given placement id, at the
 * bottom of the container with id linearAd. Subclasses must call it after setContentView, because
 * the container is looked up in the current layout.
 */
package com.qualeza.dizigui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class AdActivity extends Activity {
	protected AdView mAdView;
	protected LinearLayout mLinearAd;

	protected void AddAdView(String adPlaceId) {
		mLinearAd = (LinearLayout) findViewById(R.id.linearAd);
		mAdView = new AdView(this, adPlaceId);
		// Every ad callback is left empty, so load failures, shows, clicks and closes have no
		// effect on the activity.
		mAdView.setListener(new AdViewListener() {

			@Override
			public void onAdSwitch() {

			}

			@Override
			public void onAdShow(JSONObject info) {

			}

			@Override
			public void onAdReady(AdView mAdView) {

			}

			@Override
			public void onAdFailed(String reason) {

			}

			@Override
			public void onAdClick(JSONObject info) {

			}

			@Override
			public void onAdClose(JSONObject info) {

			}
		});
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		adParams.bottomMargin = 0;
		adParams.gravity = Gravity.BOTTOM;
		mLinearAd.addView(mAdView, adParams);
	}
}
