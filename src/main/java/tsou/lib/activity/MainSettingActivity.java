/*
 * Lays out the settings page from TsouConfig switches: the personal row is shown or hidden, and
 * the convenience row either takes the title of the channel at BIAN_MIN_POS or is hidden. Taps
 * open the personal centre, going through LoadOrRegister when nobody is logged in, the channel's
 * list through Skip, or the about page in WebViewShow. The version line shows the package's
 * versionName.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;

/**
 * 设置/更多: personal centre and the BIAN_MIN_POS channel when configured here, the about page and
 * the version.
 */
public class MainSettingActivity extends TsouProtocolActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setting);
		View personal = findViewById(R.id.personal_personal_layout);
		TextView bianmin = (TextView) findViewById(R.id.personal_bianmin_layout);
		personal.setVisibility(TsouConfig.IS_PERSONAL_IN_SETTING ? VISIBLE : GONE);
		if (TsouConfig.IS_BIAN_MIN_IN_SETTING) {
			// With the switch on, AppShareData.channelList must hold more than BIAN_MIN_POS
			// entries.
			bianmin.setText(AppShareData.channelList.get(TsouConfig.BIAN_MIN_POS).getTitle());
		} else {
			bianmin.setVisibility(GONE);
		}
		personal.setOnClickListener(this);
		bianmin.setOnClickListener(this);
		findViewById(R.id.personal_about_layout).setOnClickListener(this);
		// A failed lookup only leaves the version text as laid out.
		try {
			((TextView) findViewById(R.id.tvVersion)).setText("当前版本："
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.personal_personal_layout) {
			// An empty userId means nobody is logged in; LoadOrRegister opens
			// PersonalCenterActivity after the login and closes itself.
			if (AppShareData.userId.equals("")) {
				startActivity(new Intent(this, LoadOrRegister.class)
						.putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL)
						.putExtra("DATA", PersonalCenterActivity.class));
			} else {
				// Here the centre is a pushed screen, so it gets a back button.
				startActivity(new Intent(this, PersonalCenterActivity.class).putExtra("ExtraHasBack", true));
			}
		} else if (v.getId() == R.id.personal_bianmin_layout) {
			new Skip(this).skipToListActivity(AppShareData.channelList.get(TsouConfig.BIAN_MIN_POS));
		} else if (v.getId() == R.id.personal_about_layout) {
			// The page URL is the server root followed by the About_Page path.
			startActivity(new Intent(this, WebViewShow.class).putExtra("ExtraTitle", "关于我们")
					.putExtra("ExtraWebUrl", NetworkConstant.sPortServe() + mServersPort.About_Page()));
		}
	}
}
