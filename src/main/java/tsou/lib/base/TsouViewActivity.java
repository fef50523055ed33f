/*
 * Hosts a BaseView in mView. Each lifecycle callback, activity result and key event goes to the
 * view after the activity's own handling, and every call is skipped while mView is null.
 * Subclasses must assign mView before calling setContentView, or the view never gets the title's
 * right button.
 */
package tsou.lib.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import tsou.lib.view.BaseView;

/** Shows a BaseView (mView): gives it the title's right button and forwards the lifecycle. */
public class TsouViewActivity extends TsouActivity {
	protected BaseView mView;

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		if (mView != null) {
			mView.setMainRightView(mMainRightView);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mView != null) {
			mView.onStart();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mView != null) {
			mView.onRestart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mView != null) {
			mView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mView != null) {
			mView.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mView != null) {
			mView.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mView != null) {
			mView.onDestroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mView != null) {
			mView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The view sees the key first; the activity's normal dispatch runs only when mView is null
		// or returns false.
		return (mView != null && mView.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
	}
}
