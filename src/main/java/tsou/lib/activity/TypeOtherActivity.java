/*
 * Bottom-bar "other" column: shows a TsouListView for MainHomeActivity.sOtherBottom, using the
 * intent Skip builds for it with the back button hidden and the title bar enabled.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.util.Skip;
import tsou.lib.view.TsouListView;

/**
 * <li>类型：TypeOtherActivity.java</li> <li>说明：底部其他栏目</li>
 * 
 */
public class TypeOtherActivity extends TsouViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new TsouListView(mContext, new Skip(this).getListIntent(MainHomeActivity.sOtherBottom)
                .putExtra("ExtraHasBack", false).putExtra("ExtraTitleBarAble", true));
        setContentView(mView.getView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("hahhaha");
        // After logging, the result is passed on to TsouViewActivity's handling as usual.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
