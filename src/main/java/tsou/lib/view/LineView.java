package tsou.lib.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.config.TsouRescourse;
import tsou.widget.XImageView;

/** LINE block: one row (picture and title) per channel of the list; a tap opens the channel. */
public class LineView extends BaseView {
	private LinearLayout mLayout;

	public LineView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundResource(TsouRescourse.drawable.line_view_bg);
		mContainer = mLayout;
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		for (TsouBean bean : result.list) {
			mLayout.addView(item(this, R.layout.line_item, bean));
		}
	}

	/** Inflates an item layout (item_image, item_title) for the bean; a tap goes to owner.onClick. */
	static View item(BaseView owner, int layout, TsouBean bean) {
		View v = owner.inflate(layout, null);
		((XImageView) v.findViewById(R.id.item_image)).setImageURL(bean.getLogo(), true);
		((TextView) v.findViewById(R.id.item_title)).setText(bean.getTitle());
		v.setTag(bean);
		v.setOnClickListener(owner);
		return v;
	}
}
