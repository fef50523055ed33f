/*
 * Shows a horizontally scrolling row of channel buttons, one per ChannelBean in the attached
 * result. Column width comes from the screen width, so up to four buttons fill the row exactly and
 * any more scroll. A click is routed through BaseView.onClick by tag, with one fixed-channel
 * exception, and then the row scrolls one column toward the side clicked.
 */
package tsou.lib.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;

public class MenuHorView extends BaseView {

	HorizontalScrollView horizontalScrollView;
	LinearLayout linearLayout;
	int mSingleCloumnWidth;
	/**
	 * Index of the previously clicked button, compared with the next click to pick the scroll
	 * direction.
	 */
	int lastIndex = 0;

	private int currentPos = 1;

	public MenuHorView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		horizontalScrollView = new HorizontalScrollView(mContext);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		linearLayout = new LinearLayout(mContext);
		horizontalScrollView.addView(linearLayout);
		mContainer = horizontalScrollView;
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		int size = result.list.size();
		int w;
		// Four or fewer buttons share the screen width, e.g. 1080 px over 3 gives 360 each; with
		// more than four each gets a quarter (270) and the rest overflow into the scroll.
		if (size <= 4) {
			w = (int) (StaticConstant.sWidth * 1.0f / size);
		} else {
			w = (int) (StaticConstant.sWidth / 4f);
		}

		mSingleCloumnWidth = w;

		for (int i = 0; i < result.list.size(); i++) {
			Button btn = new Button(mContext);
			LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(w,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			btn.setLayoutParams(lllp);

			ChannelBean bean = (ChannelBean) result.list.get(i);
			btn.setText(bean.getTitle());
			// The bean tag drives BaseView.onClick; the keyed tag below holds the index used for
			// scrolling and for the CID-specific routing.
			btn.setTag(bean);
			btn.setSingleLine();
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			btn.setTextColor(mContext.getResources().getColor(
					R.color.font_menu));
			btn.setOnClickListener(this);
			btn.setBackgroundResource(TsouRescourse.drawable.MENUHOR_BUTTON_BG);
			btn.setTag(R.id.menuViewPager, i);
			linearLayout.addView(btn);
		}

	}

	@Override
	public void onClick(View v) {
		
		// For CID 486, the third button (index 2) opens the fourth child of the first app-wide
		// channel instead of its own bean.
		if (HelpClass.toInt(v.getTag(R.id.menuViewPager)) == 2 && TsouConfig.CID.equals("486")) {
			new Skip(mContext).skipToListActivity(AppShareData.channelList
					.get(0).getSon().get(3));
		} else {
			super.onClick(v);
		}
		// 延迟后按点击方向滚动一列
		horizontalScrollView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Clicking the same index as last time is not greater, so the row scrolls left by
				// one column.
				int i = HelpClass.toInt(v.getTag(R.id.menuViewPager));
				int dx;
				if (i > lastIndex) {
					dx = 1;
				} else {
					dx = -1;
				}
				lastIndex = i;
				horizontalScrollView.smoothScrollBy(mSingleCloumnWidth * dx, 0);
			}
		}, 300);

	}

}
