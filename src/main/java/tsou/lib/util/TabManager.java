/*
 * Keeps one process-wide record of the tabs: the host activity group, the frame their content goes
 * in, one spec per tab, the current position and a change listener. The host calls initTabSpac
 * before any setTabSpac and sets the group and frame before the first startTabActivity. That
 * method starts the tab's activity through the group's LocalActivityManager and puts the
 * activity's window view into the frame.
 */
package tsou.lib.util;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

/** Starts the bottom tabs' activities inside the tab host's content frame. */
public class TabManager {
	private static TabManager sInstance;
	private ActivityGroup mTabHost;
	private FrameLayout mContent;
	private TabSpac[] mTabSpacs;
	private int mCurPosition;
	private ChangeTabListener mListener;

	public static TabManager instance() {
		// The instance is created on the first call, and every later caller shares its fields.
		if (sInstance == null) {
			sInstance = new TabManager();
		}
		return sInstance;
	}

	public class TabSpac {
		String tag;
		Intent intent;

		public TabSpac(String tag, Intent intent) {
			this.tag = tag;
			this.intent = intent;
		}
	}

	public interface ChangeTabListener {
		void onChange(int pos);
	}

	public void initTabSpac(int count) {
		mTabSpacs = new TabSpac[count];
	}

	public void setTabSpac(int pos, TabSpac spac) {
		// initTabSpac must run first, and pos must be below the count given there.
		mTabSpacs[pos] = spac;
	}

	public void setTabHost(ActivityGroup tabHost) {
		mTabHost = tabHost;
	}

	public void setContent(FrameLayout content) {
		mContent = content;
	}

	public void setChangeTabListener(ChangeTabListener listener) {
		mListener = listener;
	}

	public void startTabActivity(int pos) {
		TabSpac spac = mTabSpacs[pos];
		// The position is known before the tab's activity is created, which reads it.
		mCurPosition = pos;
		// The tag is the id under which the LocalActivityManager keeps this tab's activity.
		View view = mTabHost.getLocalActivityManager().startActivity(spac.tag, spac.intent).getDecorView();
		// Only the chosen tab's view stays in the frame, and it fills the whole frame.
		mContent.removeAllViews();
		mContent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		if (mListener != null) {
			// The listener hears of the change only after the new view is in place.
			mListener.onChange(pos);
		}
	}

	public int getCurPosition() {
		return mCurPosition;
	}
}
