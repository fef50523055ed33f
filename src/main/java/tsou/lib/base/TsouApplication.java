/*
 * Runs once at start-up: initialises the app's constants and resources, then starts a Baidu
 * LocationClient. Its listener copies each fix into StaticConstant's location, latitude, longitude
 * and city. After each fix it tells the registered NotifyLocation, if any; setting a new one
 * replaces the old.
 */
package tsou.lib.base;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import tsou.config.AppConfig;
import tsou.config.AppResource;
import tsou.lib.config.StaticConstant;

/** Sets the app's configuration up and keeps the device's last location in StaticConstant. */
public class TsouApplication extends Application {
	public interface NotifyLocation {
		void knowLocation();
	}

	private NotifyLocation mNotifyLocation;

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.initConstants();
		AppResource.initResource();
		LocationClient client = new LocationClient(this);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				StaticConstant.location = location;
				StaticConstant.latitude = location.getLatitude();
				StaticConstant.longitude = location.getLongitude();
				StaticConstant.city = location.getCity();
				// Null until setNotifyLocation is called; fixes that arrive earlier are stored in
				// StaticConstant without notice.
				if (mNotifyLocation != null) {
					mNotifyLocation.knowLocation();
				}
			}
		});
		client.start();
	}

	public void setNotifyLocation(NotifyLocation notifyLocation) {
		mNotifyLocation = notifyLocation;
	}
}
