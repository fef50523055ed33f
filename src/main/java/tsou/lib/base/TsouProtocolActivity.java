package tsou.lib.base;

import android.os.Bundle;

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
}
