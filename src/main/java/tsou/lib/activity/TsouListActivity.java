/*
 * Thin host that builds a TsouListView from the launching intent, so all list behaviour follows
 * the extras that intent carries.
 */
package tsou.lib.activity;

import android.os.Bundle;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.view.TsouListView;

/**
 * @类型：TsouListActivity
 * @功能：列表
 */
public class TsouListActivity extends TsouViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new TsouListView(mContext, getIntent());
        setContentView(mView.getView());
    }
}
