// Stand-in for the ad service's banner view, which no registry serves: a plain view that shows
// nothing and keeps the listener it is given. No ad is fetched.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdViewListener mListener;

	public AdView(Context context, String adPlaceId) {
		super(context);
	}

	public void setListener(AdViewListener listener) {
		// Never called back here, unlike the real AdView.
		mListener = listener;
	}
}
