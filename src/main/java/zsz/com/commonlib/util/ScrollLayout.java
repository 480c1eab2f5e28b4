/*
 * Lays its children out as full-size pages in a horizontal row, so only the first page sits inside
 * the container's bounds and the others start past its right edge.
 */
package zsz.com.commonlib.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Paged container: each child is one page, as large as the container, laid side by side.
 */
public class ScrollLayout extends ViewGroup {
	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is measured to exactly the container's size, whatever its own layout params
		// ask for.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Page i spans i*width to (i+1)*width; e.g. with a width of 480 px, page 2 covers 960
			// to 1440.
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
	}

	public void deleteAllView() {
		removeAllViews();
	}
}
