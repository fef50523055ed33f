/*
 * Collects a title and a text, refuses empty ones, and posts them with the user id and the
 * "ExtraChid" channel to the server method in mMethod on a background thread. Subclasses change
 * mLayout and mMethod before onCreate and add fields through addParams. A trimmed answer of "1"
 * shows success, sets RESULT_OK and finishes; anything else, including a network exception, shows
 * failure.
 */
package tsou.lib.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.util.HelpClass;

/**
 * 发表博文: posts a title and a text to the channel "ExtraChid" (POST Blog_Add, answer 1 or 0).
 */
public class EditBBSReport extends TsouProtocolActivity implements View.OnClickListener {
	public static final int TASK_BBSREPORT = 1;
	/**
	 * Read in onCreate and onClick; a subclass sets these before calling super.onCreate.
	 */
	protected int mLayout = R.layout.bbs_report;
	protected String mMethod = "Blog_Add";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayout);
		// The default title is set only when the caller gave no "ExtraTitle".
		if (HelpClass.isEmpty(getIntent().getStringExtra("ExtraTitle"))) {
			mMainTitleView.setText("发表博文");
		}
		findViewById(R.id.btnSend).setOnClickListener(this);
	}

	/** Adds what this kind of post sends beside uid, chid, title and content. */
	protected void addParams(List<NameValuePair> pairs) {
	}

	@Override
	public void onClick(View v) {
		String title = text(R.id.bbs_report_titleET);
		String content = text(R.id.bbs_report_cotentET);
		if (title.length() == 0 || content.length() == 0) {
			mToastShow.show("标题和内容不能为空");
			return;
		}
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("obj.uid", AppShareData.userId));
		pairs.add(new BasicNameValuePair("obj.chid", getIntent().getStringExtra("ExtraChid")));
		pairs.add(new BasicNameValuePair("obj.title", title));
		pairs.add(new BasicNameValuePair("obj.content", content));
		// Runs on the UI thread before the task starts, so subclasses may read views here.
		addParams(pairs);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return mProtocol.postRequestJsonData(mMethod, pairs);
				} catch (Exception e) {
					e.printStackTrace();
					// A null result makes onPostExecute show the failure toast.
					return null;
				}
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null && "1".equals(result.trim())) {
					mToastShow.show("发布成功");
					setResult(RESULT_OK);
					finish();
				} else {
					mToastShow.show("发布失败");
				}
			}
		}.execute();
	}
}
