package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.ChannelBean;

/** The home page's channel list: logo, title and description; a tap opens the channel. */
public class ListAdapter extends RowAdapter<ChannelBean> {

	public ListAdapter(Context context, List<ChannelBean> list) {
		super(context, list, R.layout.list_item);
	}

	@Override
	void bind(View row, ChannelBean bean, int position) {
		image(row, R.id.item_logo, bean.getLogo());
		text(row, R.id.item_title, bean.getTitle());
		text(row, R.id.item_describe, bean.getDes());
		row.setTag(bean);
		row.setOnClickListener(this);
	}

	/** Makes the list as high as all its rows, as it sits inside a scroll view. */
	public void setListViewHeight(ListView listView) {
		int height = 0;
		for (int i = 0; i < getCount(); i++) {
			View row = getView(i, null, listView);
			row.measure(0, 0);
			height += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		lp.height = height + listView.getDividerHeight() * (getCount() - 1);
		listView.setLayoutParams(lp);
	}
}
