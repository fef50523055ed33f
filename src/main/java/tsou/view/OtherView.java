/*
 * Base view whose content is a new MainChannelView; it takes no action on attached data.
 */
package tsou.view;

import android.content.Context;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.view.BaseView;

public class OtherView extends BaseView {

	public OtherView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = new MainChannelView(mContext);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {}
}
