/*
 * Base activity that puts a shared title bar above each screen's content. onCreate builds a
 * vertical LinearLayout, inflates main_title into it, styles the bar from TsouRescourse and
 * applies the title and visibility extras from the intent. setContentView then appends the content
 * below the bar and installs the whole root. onCreate must run before setContentView, since mRoot
 * is created there.
 */
package tsou.lib.base;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.ToastShow;

/**
 * Base screen: setContentView puts the title bar (main_title) above the content. Intent extras
 * "ExtraTitle", "ExtraTitleBarAble" (false hides the bar) and "ExtraHasBack" (false hides back).
 */
public class TsouActivity extends ActivityGroup {
	protected int VISIBLE = View.VISIBLE;
	protected int GONE = View.GONE;

	protected Context mContext;
	protected String mTitle;
	protected ToastShow mToastShow;
	private LinearLayout mRoot;
	private View mTitleBar;
	protected ImageView mMainLeftView;
	protected TextView mMainTitleView;
	protected Button mMainRightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mToastShow = new ToastShow(this);
		mRoot = new LinearLayout(this);
		mRoot.setOrientation(LinearLayout.VERTICAL);
		// Inflating against mRoot without attaching gives the bar LinearLayout layout params.
		// addView then makes it the first child, so it stays above any content.
		mTitleBar = getLayoutInflater().inflate(R.layout.main_title, mRoot, false);
		mRoot.addView(mTitleBar);
		mMainLeftView = (ImageView) mTitleBar.findViewById(R.id.main_left_img);
		mMainTitleView = (TextView) mTitleBar.findViewById(R.id.main_title_tv);
		mMainRightView = (Button) mTitleBar.findViewById(R.id.main_right_btn);
		mTitleBar.setBackgroundResource(TsouRescourse.drawable.bg_header);
		mMainLeftView.setImageResource(TsouRescourse.drawable.button_return);
		mMainRightView.setBackgroundResource(TsouRescourse.drawable.bt_select);
		mMainTitleView.setTextColor(TsouRescourse.color.main_title);
		mMainRightView.setTextColor(TsouRescourse.color.main_right);

		Intent intent = getIntent();
		mTitle = intent.getStringExtra("ExtraTitle");
		mMainTitleView.setText(mTitle);
		// Both flags default to true, so a missing extra leaves the bar and the back image shown.
		if (!intent.getBooleanExtra("ExtraTitleBarAble", true)) {
			mTitleBar.setVisibility(GONE);
		}
		if (!intent.getBooleanExtra("ExtraHasBack", true)) {
			mMainLeftView.setVisibility(GONE);
		}
		// The back image just finishes this activity; nothing is returned to the caller.
		mMainLeftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, so the layout's own root params are dropped in favour of the
		// weighted params below.
		setContentView(View.inflate(this, layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		// Height 0 with weight 1 makes the content fill whatever height the title bar leaves. Each
		// call adds one more child, so a second call stacks a second content view under the first.
		mRoot.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(mRoot);
	}
}
