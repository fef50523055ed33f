/*
 * Shows a TsouListView of NEWS items for type id ID_11, titled by "ExtraTitle", or "收藏" when that
 * is empty.
 */
package tsou.lib.activity;

import android.os.Bundle;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.view.TsouListView;

/**
 * 收藏: the user's news list (type id ID_11).
 */
public class MainCollectionActivity extends TsouViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("ExtraTitle");
		if (HelpClass.isEmpty(title)) {
			title = "收藏";
		}
		// The same title goes both into the list intent and onto the header bar.
		mView = new TsouListView(mContext, new Skip(this).getListIntent(TypeConstant.NEWS,
				TypeConstant.ID_11, "", title));
		setContentView(mView.getView());
		mMainTitleView.setText(title);
	}
}
