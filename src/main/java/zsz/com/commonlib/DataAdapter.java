package zsz.com.commonlib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zsz.com.commonlib.model.BaseItem;
import zsz.com.comonlib.R;

/**
 * Tiles of a home page: each item's icon above its content.
 */
public class DataAdapter extends BaseAdapter {
	private Context mContext;
	private List<BaseItem> mList;

	public DataAdapter(Context context, List<BaseItem> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dataitem, parent, false);
		}
		BaseItem item = mList.get(position);
		((ImageView) convertView.findViewById(R.id.imgPic)).setImageResource(item.getIconId());
		((TextView) convertView.findViewById(R.id.txtData)).setText(item.getContent());
		return convertView;
	}
}
