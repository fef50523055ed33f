/*
 * Builds the home page: a title view of the class in TsouConfig.MAIN_TITLE, made through its
 * Context constructor, placed above the content that UserDefinedUtils fills into home_container.
 */
package tsou.lib.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.view.BaseView;

/**
 * 首页: the TsouConfig.MAIN_TITLE view over the blocks that UserDefinedUtils builds.
 */
public class MainHomeActivity extends TsouActivity {
	public static ChannelBean sOtherBottom;
	private BaseView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_home);
		try {
			// Reflection needs a public constructor taking a Context; if it fails, the trace is
			// printed and the page goes on without a title.
			mTitleView = TsouConfig.MAIN_TITLE.getConstructor(Context.class).newInstance(mContext);
			((LinearLayout) findViewById(R.id.home_title_layout)).addView(mTitleView.getView());
		} catch (Exception e) {
			e.printStackTrace();
		}
		new UserDefinedUtils((LinearLayout) findViewById(R.id.home_container)).getView();
	}
}
