/*
 * Shows the one bean in result.t through LineView.item's large item layout inside a FrameLayout,
 * so a tap reaches this view's onClick.
 */
package tsou.lib.view;

import android.content.Context;
import android.widget.FrameLayout;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;

/** SINGLE_RECOMMEND block: one item (result.t) shown large; a tap opens it. */
public class SingleRecommendView extends BaseView {
	public SingleRecommendView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = new FrameLayout(mContext);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		((FrameLayout) mContainer).addView(LineView.item(this, R.layout.single_recommend_item, result.t));
	}
}
