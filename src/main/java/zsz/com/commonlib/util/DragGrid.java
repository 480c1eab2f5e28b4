/*
 * A GridView that has only the code constructor, so it is created in code rather than inflated
 * from XML.
 */
package zsz.com.commonlib.util;

import android.content.Context;
import android.widget.GridView;

/**
 * The grid of one page in ScrollLayout.
 */
public class DragGrid extends GridView {
	public DragGrid(Context context) {
		super(context);
	}
}
