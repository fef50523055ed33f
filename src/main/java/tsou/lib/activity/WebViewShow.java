/*
 * Loads the address passed as ExtraWebUrl in a WebView with JavaScript and DOM storage on and file
 * access off. Navigation inside the page is handed to CallClient. The screen title is ExtraTitle,
 * or 详细信息 when that is empty.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.common.CallClient;
import tsou.lib.util.HelpClass;

public class WebViewShow extends TsouActivity {

    private WebView mWebView;
    private String mUrl;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_xml);
        mUrl = getIntent().getStringExtra("ExtraWebUrl");

        initView();
        mTitle = getIntent().getStringExtra("ExtraTitle");
        if (HelpClass.isEmpty(mTitle)) {
            mMainTitleView.setText("详细信息");
        } else {
            mMainTitleView.setText(mTitle);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mWebView = (WebView) findViewById(R.id.weibo_wv);
        // Transparent so the layout's background shows through before and around the page.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // Scrollbars are drawn inside the content area, over the page, taking no layout space.
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl, so the first load already goes through CallClient.
        mWebView.setWebViewClient(new CallClient(WebViewShow.this));
        mWebView.loadUrl(mUrl);
        mWebView.requestFocus();
    }

}
