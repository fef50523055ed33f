// Stand-in for Baidu's location SDK: one position fix with its address.
package com.baidu.location;

public class BDLocation {
	double mLatitude, mLongitude;
	String mProvince = "", mCity = "", mDistrict = "", mStreet = "", mAddrStr = "";

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public String getStreet() {
		return mStreet;
	}

	public String getAddrStr() {
		return mAddrStr;
	}
}
