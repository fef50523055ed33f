/*
 * Shows short toasts through one shared instance bound to the application context. getInstance
 * replaces that instance when a caller's application context differs from the stored one.
 */
package tsou.lib.util;

import android.content.Context;
import android.widget.Toast;

import tsou.lib.R;

/** Short toasts; show() tells that the network is unavailable. */
public class ToastShow {
	private static ToastShow sInstance;
	private Context mContext;

	public ToastShow(Context context) {
		mContext = context;
	}

	public static ToastShow getInstance(Context context) {
		// Storing the application context rather than the caller's context keeps the shared
		// instance from holding an activity.
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new ToastShow(context.getApplicationContext());
		}
		return sInstance;
	}

	public void show() {
		show(R.string.waiting_no_net);
	}

	public void show(int resId) {
		show(mContext.getString(resId));
	}

	public void show(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
