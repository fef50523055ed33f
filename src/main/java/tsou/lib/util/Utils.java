/*
 * Reports whether an active network is connected, and shows or dismisses one shared loading
 * dialog.
 */
package tsou.lib.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import tsou.lib.R;

/** Network state and the loading dialog. */
public class Utils {
	private static ProgressDialog sDialog;

	public static boolean isConnect(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo returns null, and the result is false.
		return info != null && info.isConnected();
	}

	public static void onCreateDialog(Context context) {
		// The field holds only the latest dialog, so each onCreateDialog needs a matching
		// onfinishDialog before the next one.
		sDialog = ProgressDialog.show(context, null, context.getString(R.string.data_loading));
	}

	public static void onfinishDialog() {
		if (sDialog != null) {
			sDialog.dismiss();
			// Clearing the field makes a second onfinishDialog do nothing.
			sDialog = null;
		}
	}
}
