/*
 * Supplies the home title bar by inflating the main_home_title layout as the container of the
 * inherited title view, and reports login from the shared user id.
 */
package tsou.view;

import android.content.Context;
import android.widget.ImageView;

import tsou.activity.jinzhoulive.ui.R;
import tsou.lib.base.AppShareData;
import tsou.lib.view.MainHomeTitleView;

public class HomeTitleView extends MainHomeTitleView {
	private ImageView ivPersonal;

	public HomeTitleView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.main_home_title, null);
	}

	/**
	 * True whenever the shared user id is any non-empty string.
	 */
	public boolean isUserLogin() {
		return !AppShareData.userId.equals("");
	}
}
