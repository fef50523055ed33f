package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.MyCommentsBean;

/** The user's comments: the item commented on, the comment and its date. */
public class CommentsAdapter extends RowAdapter<MyCommentsBean> {

	public CommentsAdapter(Context context) {
		super(context, R.layout.mycomments_item);
	}

	@Override
	void bind(View row, MyCommentsBean bean, int position) {
		text(row, R.id.myComments_style_title, bean.getTitle());
		text(row, R.id.myComments_style_comments, bean.getContent());
		text(row, R.id.myComments_style_date, bean.getRegtime());
	}
}
