package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.ShareBean;

/** Rows of the user's shares: logo, title and date. */
public class MyShareListAdapter extends RowAdapter<ShareBean> {

	public MyShareListAdapter(Context context) {
		super(context, R.layout.news_list_item);
	}

	@Override
	void bind(View row, ShareBean bean, int position) {
		image(row, R.id.news_item_image, bean.getLogo());
		text(row, R.id.news_item_title, bean.getTitle());
		text(row, R.id.news_item_time, bean.getRegtime());
	}
}
