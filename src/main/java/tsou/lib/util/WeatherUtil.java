/*
 * Fetches a city's weather as JSON through Protocol and maps it to a WeatherBean with Gson. It
 * also picks an icon for a weather description by the first known weather word the description
 * contains.
 */
package tsou.lib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;

import tsou.lib.R;
import tsou.lib.bean.WeatherBean;
import tsou.lib.protocol.Protocol;

/** The city's weather from the server, and an icon for a weather word. */
public class WeatherUtil {
	/**
	 * WORDS and IMGS are parallel arrays of the same length, and WORDS[i] selects IMGS[i]. The
	 * first match wins, so a word must come before any shorter word it contains: "阵雨" is listed
	 * before "雨".
	 */
	private static final String[] WORDS = { "雷", "阵雨", "暴雨", "大雨", "中雨", "雨", "雪", "云", "阴", "晴" };
	private static final int[] IMGS = { R.drawable.leizhenyu, R.drawable.zhenyu, R.drawable.baoyu, R.drawable.dayu,
			R.drawable.zhongyu, R.drawable.xiaoyu, R.drawable.xue, R.drawable.duoyun, R.drawable.yin, R.drawable.qing };

	public static WeatherBean getWeatherJosn(String city, Context context) {
		try {
			String json = Protocol.getInstance(context).getJsonData(ServersPort.getInstance().Weather_Json(city));
			return new Gson().fromJson(json, WeatherBean.class);
		} catch (Exception e) {
			// Network, parse and null errors all end here as null, so callers must check the
			// result.
			return null;
		}
	}

	public static Drawable getWeatherDrawable(String weather, Context context) {
		// img_weather is used when no word matches; a null description throws on contains.
		int id = R.drawable.img_weather;
		for (int i = 0; i < WORDS.length; i++) {
			if (weather.contains(WORDS[i])) {
				id = IMGS[i];
				break;
			}
		}
		return context.getResources().getDrawable(id);
	}
}
