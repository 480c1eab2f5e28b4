/*
 * Adapts a list of BaseItem to cells of the dataitem layout, showing each item's icon resource and
 * content text. A cell is inflated only when no recycled view is passed in, and both fields are
 * set again on every call.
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
 * Tiles of a home page: each item's icon above its content.
 */
public class DataAdapter extends ArrayAdapter<BaseItem> {
	public DataAdapter(Context context, List<BaseItem> list) {
		// Layout id 0 is never used, because getView inflates its own layout.
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.dataitem, parent, false);
		}
		BaseItem item = getItem(position);
		((ImageView) convertView.findViewById(R.id.imgPic)).setImageResource(item.getIconId());
		((TextView) convertView.findViewById(R.id.txtData)).setText(item.getContent());
		return convertView;
	}
}
