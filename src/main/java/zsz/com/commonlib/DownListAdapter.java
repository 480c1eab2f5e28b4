/*
 * Binds BaseItem rows to the down_item layout and reports taps to two callbacks the owner sets,
 * passing the row index. Each item's isShow flag chooses which pair of controls appears: delete
 * with its label when true, download with its label when false, so exactly one pair shows on each
 * row. Both callbacks must be set before any row is tapped, because the click handlers call them
 * directly.
 */
package zsz.com.commonlib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zsz.com.commonlib.model.BaseItem;
import zsz.com.comonlib.R;

/**
 * Rows of the download list: icon and name, then delete when the file is there (isShow) or
 * download when it is not. Each control hands its row's index to its listener.
 */
public class DownListAdapter extends ArrayAdapter<BaseItem> {
	/**
	 * Each callback receives the row position, not the item.
	 */
	private DeleteClickListerner mDeleteClickListerner;
	private DownClickListerner mDownClickListerner;

	public interface DeleteClickListerner {
		void onDeleteClickListerner(int nIndex);
	}

	public interface DownClickListerner {
		void onDownClickListerner(int nIndex);
	}

	public DownListAdapter(List<BaseItem> list, Context context) {
		super(context, 0, list);
	}

	public void setDeleteClickListerner(DeleteClickListerner listerner) {
		mDeleteClickListerner = listerner;
	}

	public void setDownClickListerner(DownClickListerner listerner) {
		mDownClickListerner = listerner;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.down_item, parent, false);
		}
		BaseItem item = getItem(position);
		((ImageView) convertView.findViewById(R.id.imgLogo)).setImageResource(item.getIconId());
		((TextView) convertView.findViewById(R.id.txtTitle)).setText(item.getContent());
		View.OnClickListener onDelete = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDeleteClickListerner.onDeleteClickListerner(position);
			}
		};
		View.OnClickListener onDown = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDownClickListerner.onDownClickListerner(position);
			}
		};
		// Both visibilities come from one flag, e.g. isShow true gives delete VISIBLE and download
		// GONE; GONE rather than INVISIBLE frees the space for the other pair.
		int deleteVisibility = item.getIsShow() ? View.VISIBLE : View.GONE;
		int downVisibility = item.getIsShow() ? View.GONE : View.VISIBLE;
		int[] deleteIds = { R.id.imgDelete, R.id.txtDelete };
		int[] downIds = { R.id.imgDown, R.id.txtDown };
		// Index 0 is the icon and index 1 the text of each pair, and both get the same listener.
		for (int i = 0; i < 2; i++) {
			View delete = convertView.findViewById(deleteIds[i]);
			delete.setVisibility(deleteVisibility);
			delete.setOnClickListener(onDelete);
			View down = convertView.findViewById(downIds[i]);
			down.setVisibility(downVisibility);
			down.setOnClickListener(onDown);
		}
		return convertView;
	}
}
