/*
 * City weather with cityName, temp1 and weather strings; AppShareData keeps one in weatherBean.
 */
package tsou.lib.bean;

/** Weather of a city (Weather_Json). */
public class WeatherBean {
	private String cityName;
	private String temp1;
	private String weather;

	public String getCityName() {
		return cityName;
	}

	public String getTemp1() {
		return temp1;
	}

	public String getWeather() {
		return weather;
	}
}
