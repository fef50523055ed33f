/*
 * Process-wide mutable state kept in public static fields: current and destination coordinates,
 * navigation mode, city, the active ViewPager, screen size and the last location fix.
 */
package tsou.lib.config;

import android.support.v4.view.ViewPager;

import com.baidu.location.BDLocation;

public class StaticConstant {
	public static double latitude = 0.0,longitude = 0.0;
	public static double endLatitude = 0.0,endLongitude = 0.0;
	public static String SELF_DRIVING = "SELF_DRIVING",WALK = "WALK",TRANSIT= "TRANSIT";
	public static String NAVIGATION_TYPE = SELF_DRIVING; 
	public static String city;
	public static ViewPager currentViewPager;
	public static int sWidth = 0;
	public static int sHeight =  0;
	public static BDLocation location;
}
