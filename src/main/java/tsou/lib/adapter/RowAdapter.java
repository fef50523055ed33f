package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.common.Async;
import tsou.widget.XImageView;

/**
 * Base of the list adapters: every row inflates one layout and binds one bean. Rows of a
 * TsouListView stay unclickable, so the list's item click and long click see the taps.
 */
abstract class RowAdapter<T extends TsouBean> extends TsouAdapter<T> {
	private final int mLayout;

	RowAdapter(Context context, int layout) {
		super(context);
		mLayout = layout;
	}

	RowAdapter(Context context, List<T> list, int layout) {
		super(context, list);
		mLayout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(mContext, mLayout, null);
		bind(convertView, getItem(position), position);
		return convertView;
	}

	abstract void bind(View row, T bean, int position);

	static void text(View row, int id, CharSequence text) {
		((TextView) row.findViewById(id)).setText(text);
	}

	/** Shows the row's delete button or not; a tap asks the server (url) and reloads on 1. */
	void deleteButton(View row, boolean shown, final String url,
			final ShoppingAdapter.ReflushListener reflush) {
		View delete = row.findViewById(R.id.delete);
		delete.setVisibility(shown ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Async(mContext).taskDeleteItem(url, reflush);
			}
		});
	}

	static void image(View row, int id, String url) {
		((XImageView) row.findViewById(id)).setImageURL(url);
	}
}
