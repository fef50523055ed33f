package tsou.lib.view;

import android.content.Context;
import android.widget.LinearLayout;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.config.TsouConfig;

/**
 * MULTI_RECOMMEND block: the first TsouConfig.MULTI_RECOMMEND_NUM items of a channel's list (msg
 * holds its type), the first one large; a tap opens the item.
 */
public class MultiRecommendView extends BaseView {
	private LinearLayout mLayout;

	public MultiRecommendView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mContainer = mLayout;
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		int n = Math.min(TsouConfig.MULTI_RECOMMEND_NUM, result.list.size());
		for (int i = 0; i < n; i++) {
			TsouBean bean = result.list.get(i);
			bean.setType(result.msg);
			mLayout.addView(LineView.item(this, i == 0 ? R.layout.single_recommend_item : R.layout.line_item, bean));
		}
	}
}
