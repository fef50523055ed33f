/*
 * Empty placeholder block: its container is a bare View, and attached data is ignored.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.View;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;

/** The library's default OTHER block: an empty view. */
public class OtherView extends BaseView {
	public OtherView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = new View(mContext);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
	}
}
