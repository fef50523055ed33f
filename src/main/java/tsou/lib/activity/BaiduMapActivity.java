/*
 * Shows the device's position on a map with its address text, read from the last fix in
 * StaticConstant.location. onCreate draws once and then registers a callback on the application,
 * so showLocation runs again once a location becomes known; until then the address line reads
 * "定位中".
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.base.TsouApplication;
import tsou.lib.config.StaticConstant;

/**
 * 地图: the current position and address; "定位中" until the application knows the location.
 */
public class BaiduMapActivity extends TsouActivity {
	private MapView mMapView;
	private TextView mAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_map);
		mMainTitleView.setText("地图");
		mMapView = (MapView) findViewById(R.id.bmapsView);
		mAddress = (TextView) findViewById(R.id.location_addr);
		// Drawn before the callback is registered, so a location that is already known shows at
		// once.
		showLocation();
		((TsouApplication) getApplication()).setNotifyLocation(new TsouApplication.NotifyLocation() {
			@Override
			public void knowLocation() {
				showLocation();
			}
		});
	}

	private void showLocation() {
		BDLocation location = StaticConstant.location;
		if (location == null) {
			mAddress.setText("定位中");
		} else {
			mMapView.setCenter(location.getLatitude(), location.getLongitude());
			mAddress.setText(location.getAddrStr());
		}
	}
}
