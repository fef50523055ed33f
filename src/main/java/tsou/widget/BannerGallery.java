/*
 * The auto-scroll is one Runnable that reposts itself on the view's message queue. Touch events
 * set a flag that the Runnable reads. Attaching to a window restarts the loop and detaching stops
 * it.
 */
package tsou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Ad banner gallery: once openAutoScroll is called it moves one item on every delay, except while
 * touched; a ViewPager given by setPager is kept from taking the touch meanwhile.
 */
public class BannerGallery extends Gallery {
	private long mDelay = 5000;
	private boolean mAutoScroll, mTouched;
	private ViewPager mPager;

	/**
	 * Each run sends a right-arrow key so the Gallery moves one item its own way. The Runnable
	 * reposts itself even while touched, so the loop keeps going until it is removed.
	 */
	private final Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			if (!mTouched) {
				onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
			postDelayed(this, mDelay);
		}
	};

	public BannerGallery(Context context) {
		super(context);
	}

	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void openAutoScroll() {
		mAutoScroll = true;
		// Removing any pending run first keeps only one callback queued when openAutoScroll is
		// called more than once.
		removeCallbacks(mScroll);
		postDelayed(mScroll, mDelay);
	}

	public void setDelay(long delayMillis) {
		mDelay = delayMillis;
	}

	public void setPager(ViewPager viewPager) {
		mPager = viewPager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Any action other than up or cancel, including down and move, counts as touched.
		mTouched = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		if (mPager != null) {
			// While touched, the ViewPager may not take the gesture; on release it may again.
			mPager.requestDisallowInterceptTouchEvent(mTouched);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reattaching resumes the loop only if openAutoScroll was called at some point.
		if (mAutoScroll) {
			openAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the callback stops the loop, so nothing keeps posting while the view is
		// detached.
		removeCallbacks(mScroll);
		super.onDetachedFromWindow();
	}
}
