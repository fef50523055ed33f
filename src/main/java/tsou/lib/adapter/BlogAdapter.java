/*
 * Binds each BlogBean into the bbsmessage row: title, content, user name and registration time,
 * all as plain text.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.BlogBean;

/** Blog (forum) rows: title, the start of the post, author and date. */
public class BlogAdapter extends RowAdapter<BlogBean> {

	public BlogAdapter(Context context) {
		super(context, R.layout.bbsmessage_list_item);
	}

	@Override
	void bind(View row, BlogBean bean, int position) {
		text(row, R.id.bbsmessage_list_style_title, bean.getTitle());
		// The whole content goes into the row; the layout decides how much of it shows.
		text(row, R.id.item_describe, bean.getContent());
		text(row, R.id.bbsmessage_list_style_userName, bean.getUsername());
		text(row, R.id.bbsmessage_list_style_date, bean.getRegtime());
	}
}
