package tsou.lib.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps page links in the WebView and hands tel: links to the dialer. */
public class CallClient extends WebViewClient {
	private Activity mActivity;

	public CallClient(Activity activity) {
		mActivity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
