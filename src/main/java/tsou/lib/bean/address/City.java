/*
 * Immutable city name and cityID; the constructor takes the name first, then the ID.
 */
package tsou.lib.bean.address;

public class City {
	private String city;
	private String cityID;

	public City(String city, String cityID) {
		this.city = city;
		this.cityID = cityID;
	}

	public String getCity() {
		return city;
	}

	public String getCityID() {
		return cityID;
	}
}
