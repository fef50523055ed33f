/*
 * The header is a TextView inside a box, added as a non-selectable header. Its height follows the
 * finger during a pull; on release it either stays at the threshold while onRefresh runs or
 * collapses. setPullLoadEnable adds the footer, and a click on it calls onLoadMore once until
 * stopLoadMore or stopLoadMoreEnd. mRefreshing and mLoading block repeats, so the listener must
 * call a stop method to end each wait.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import tsou.lib.R;

/**
 * ListView with a pull-to-refresh header (pull the top down past a threshold and let go) and a
 * load-more footer (tap it). Both report to the IXListViewListener; stopLoadMore and
 * stopLoadMoreEnd end either wait.
 */
public class XListView extends ListView {
	private TextView mHeader, mFooter;
	private IXListViewListener mListener;
	private boolean mEnablePullRefresh, mRefreshing, mLoading, mFooterAdded, mInScrollView;
	private float mLastY = -1;
	/**
	 * The threshold is 60 dp, so 120 px at density 2. The footer's minimum height is five sixths
	 * of that, 100 px.
	 */
	private int mThreshold;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		// ListView measures a 0 high row by its content, so the header's height is kept by a box.
		LinearLayout box = new LinearLayout(context);
		box.addView(mHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(box, null, false);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setMinHeight(mThreshold * 5 / 6);
		mFooter.setText(R.string.xlistview_footer_hint_normal);
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing while loading or when no listener is set, so onLoadMore runs
				// once per wait.
				if (!mLoading && mListener != null) {
					mLoading = true;
					mFooter.setText(R.string.xlistview_header_hint_loading);
					mListener.onLoadMore();
				}
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable && !mFooterAdded) {
			addFooterView(mFooter, null, false);
		} else if (!enable && mFooterAdded) {
			removeFooterView(mFooter);
		}
		// The flag records whether the footer is in the list, so it is added or removed only once.
		mFooterAdded = enable;
	}

	public void setIsInScrollView(boolean inScrollView) {
		mInScrollView = inScrollView;
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		// Ending a load also clears mRefreshing and collapses the header.
		stopRefresh();
		mLoading = false;
		mFooter.setText(R.string.xlistview_footer_hint_normal);
	}

	/** Like stopLoadMore, with the footer saying that nothing more is there. */
	public void stopLoadMoreEnd() {
		stopLoadMore();
		// This text replaces the normal text set by stopLoadMore. mLoading is false again, so a
		// tap still starts another load.
		mFooter.setText(R.string.xlistview_footer_hint_done);
	}

	private void setHeaderHeight(int height) {
		// Negative heights become 0.
		mHeader.getLayoutParams().height = Math.max(height, 0);
		mHeader.requestLayout();
		// During a refresh the loading text stays. Otherwise the text reads ready when past the
		// threshold and normal when not.
		if (!mRefreshing) {
			mHeader.setText(height > mThreshold ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mInScrollView) {
			// Inside a scrolling parent the list is measured with a large AT_MOST height, so all
			// its rows are laid out.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int h = mHeader.getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// mLastY of -1 means no earlier point, so the first move after a release counts as no
			// movement.
			float dy = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// A drag resizes the header only at the top of the list, with pull refresh on and no
			// refresh running. The header must already be open or the finger must be moving down,
			// so pushing up on an open header shrinks it.
			if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (h > 0 || dy > 0)) {
				// Finger travel is divided by 1.8, so a 90 px drag grows the header by 50 px.
				setHeaderHeight((int) (h + dy / 1.8f));
				setSelection(0);
				// Returning true keeps the ListView from scrolling while the header changes
				// height.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (!mRefreshing && h > 0) {
				// Past the threshold with a listener set, the header stays at threshold height and
				// onRefresh runs. Otherwise the header collapses.
				if (h > mThreshold && mListener != null) {
					mRefreshing = true;
					mHeader.setText(R.string.xlistview_header_hint_loading);
					setHeaderHeight(mThreshold);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
		}
		// Down, up and other events still reach the ListView, so clicks and scrolling keep
		// working.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
