package tsou.lib.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;

import tsou.lib.common.Async;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;

/** A TsouActivity that talks to the content server. */
public class TsouProtocolActivity extends TsouActivity {
	protected Protocol mProtocol;
	protected ServersPort mServersPort;
	protected Async mCommonAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProtocol = Protocol.getInstance(this);
		mServersPort = ServersPort.getInstance();
		mCommonAsyncTask = new Async(this);
	}

	/** The trimmed text of an EditText of this screen. */
	protected String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	/** Gets the server's answer to a url, trimmed; null when the request fails. */
	protected abstract class AnswerTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... url) {
			try {
				return mProtocol.getJsonData(url[0]).trim();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}
