/*
 * Shows the string passed as ExtraWebUrl as plain text, not as a page, titled with ExtraTitle or
 * 详细信息 when that is empty.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.util.HelpClass;

public class TextActivity extends TsouActivity {
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra("ExtraWebUrl");
        // The layout's root must be a TextView, since the inflated view is cast directly and used
        // as the whole content view.
        text = (TextView) View.inflate(mContext, R.layout.text_activity_layout, null);
        text.setText(content);
        setContentView(text);
        mTitle = getIntent().getStringExtra("ExtraTitle");
        if (HelpClass.isEmpty(mTitle)) {
            mMainTitleView.setText("详细信息");
        } else {
            mMainTitleView.setText(mTitle);
        }
    }
}
