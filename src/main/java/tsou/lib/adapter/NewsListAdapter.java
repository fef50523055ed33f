/*
 * Binds each NewsListBean into news_list_item: the logo loaded by URL, the title and the
 * registration time.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.NewsListBean;

/** News rows (also search results): logo, title and date. */
public class NewsListAdapter extends RowAdapter<NewsListBean> {

	public NewsListAdapter(Context context) {
		super(context, R.layout.news_list_item);
	}

	@Override
	void bind(View row, NewsListBean bean, int position) {
		image(row, R.id.news_item_image, bean.getLogo());
		text(row, R.id.news_item_title, bean.getTitle());
		text(row, R.id.news_item_time, bean.getRegtime());
	}
}
