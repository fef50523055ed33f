// Stand-in for Baidu's location SDK: hands on to Android's LocationManager and Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
	private static Geocoder sGeocoder;
	private final Context mContext;
	private final LocationManager mManager;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final LocationListener mUpdates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			receive(location);
		}
	};

	public LocationClient(Context context) {
		mContext = context.getApplicationContext();
		mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** The one Geocoder all clients ask; a test gives it addresses with ShadowGeocoder.setFromLocation. */
	public static Geocoder geocoder(Context context) {
		if (sGeocoder == null)
			sGeocoder = new Geocoder(context.getApplicationContext());
		return sGeocoder;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	/** Answers the last known fix at once (if any), then every update on the main looper. */
	public void start() {
		Location last = null;
		for (String provider : PROVIDERS) {
			if (last == null)
				last = mManager.getLastKnownLocation(provider);
			mManager.requestLocationUpdates(provider, 1000, 0, mUpdates, Looper.getMainLooper());
		}
		if (last != null)
			receive(last);
	}

	public void stop() {
		mManager.removeUpdates(mUpdates);
	}

	private void receive(Location location) {
		BDLocation bd = new BDLocation();
		// Coordinates are copied unconverted from Android's fix, whereas Baidu's client reports
		// them in its configured system, gcj02 by default.
		bd.mLatitude = location.getLatitude();
		bd.mLongitude = location.getLongitude();
		try {
			// Every fix is reverse-geocoded here, whereas Baidu's client fills address fields only
			// when its options request addresses.
			List<Address> list = geocoder(mContext).getFromLocation(bd.mLatitude, bd.mLongitude, 1);
			if (list != null && !list.isEmpty()) {
				Address address = list.get(0);
				bd.mProvince = text(address.getAdminArea());
				bd.mCity = text(address.getLocality());
				bd.mDistrict = text(address.getSubLocality());
				bd.mStreet = text(address.getThoroughfare());
				bd.mAddrStr = text(address.getAddressLine(0));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners))
			listener.onReceiveLocation(bd);
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
