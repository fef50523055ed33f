/*
 * Shows the SEARCH list for type id ID_0 in a TsouListView under the title "搜索".
 */
package tsou.lib.activity;

import android.os.Bundle;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.view.TsouListView;

/**
 * 搜索: the SEARCH list with its search box ("DATA" true).
 */
public class MainSearchActivity extends TsouViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new TsouListView(mContext, new Skip(this).getListIntent(TypeConstant.SEARCH,
				TypeConstant.ID_0, "", "搜索").putExtra("DATA", true));
		setContentView(mView.getView());
		mMainTitleView.setText("搜索");
	}
}
