/*
 * Lets the region spinner adapters share one row type: a subclass only supplies name(), and each
 * row is a spinner_item TextView showing that name for the item at its position. The list is kept
 * as passed in, and its size is the count.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;

/** Base of the region spinner adapters: each row shows the name of one entry. */
abstract class NameAdapter<T> extends BaseAdapter {
	private final Context mContext;
	private final List<T> mList;

	NameAdapter(Context context, List<T> list) {
		mContext = context;
		mList = list;
	}

	abstract String name(T item);

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused, and spinner_item is inflated only when there is none; its
		// root must be a TextView.
		TextView view = (TextView) (convertView == null ? View.inflate(mContext, R.layout.spinner_item, null) : convertView);
		view.setText(name(getItem(position)));
		return view;
	}
}
