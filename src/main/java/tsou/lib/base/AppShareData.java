/*
 * Static fields holding app-wide state: the channel list, the user id (empty until set), the
 * weather, a content sign and the area.
 */
package tsou.lib.base;

import java.util.List;

import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.WeatherBean;

/** State shared by the whole app. */
public class AppShareData {
	public static List<ChannelBean> channelList;
	public static String userId = "";
	public static WeatherBean weatherBean;
	public static String contentSign = "";
	public static String area;
}
