/*
 * Hosts an AddressInfoView built with the launching intent. When the view reports it is done, the
 * listener hands its result code to setResult and closes the activity, so the caller receives it
 * in onActivityResult.
 */
package tsou.lib.activity;

import android.os.Bundle;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.view.AddressInfoView;

public class TsouAddressActivity extends TsouViewActivity {

	private tsou.lib.view.AddressInfoView.AddAddressFinishListener finishListener = new tsou.lib.view.AddressInfoView.AddAddressFinishListener() {

		@Override
		public void onFinish(int resultCode) {
			setResult(resultCode);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new AddressInfoView(mContext, finishListener);
		mView.setIntent(getIntent());
		setContentView(mView.getView());
	}
}
