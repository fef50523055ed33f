/*
 * Immutable province ID and name; unlike Area and City, the constructor takes the ID first, then
 * the name.
 */
package tsou.lib.bean.address;

public class Province {
	private String provinceID;
	private String province;

	public Province(String provinceID, String province) {
		this.provinceID = provinceID;
		this.province = province;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public String getProvince() {
		return province;
	}
}
