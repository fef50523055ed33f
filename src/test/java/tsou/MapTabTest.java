package tsou;

import static org.junit.Assert.assertEquals;
import static tsou.Screens.tab;
import static tsou.Screens.text;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tsou.lib.R;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.config.StaticConstant;

/** Job 10: the MAP tab shows "定位中" until the location arrives, then its address and position. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {

	@Test
	public void mapShowsTheLocationOnceItArrives() throws Exception {
		MainTabhostActivity host = StartApp.boot();
		StaticConstant.location = null; // as at a fresh start, before the first fix
		Activity map = tab(host, 3);
		assertEquals("地图", text(map, R.id.main_title_tv));
		TextView address = (TextView) map.findViewById(R.id.location_addr);
		assertEquals("定位中", address.getText().toString());
		StartApp.setPosition(40.85, 121.05);
		StartApp.settle();
		assertEquals("辽宁省锦州市古塔区中央大街", address.getText().toString());
		MapView view = (MapView) map.findViewById(R.id.bmapsView);
		assertEquals(40.85, centre(view, "mLatitude"), 1e-9);
		assertEquals(121.05, centre(view, "mLongitude"), 1e-9);
	}

	/** The point the map stand-in is centred on (and draws). */
	private static double centre(MapView view, String name) throws Exception {
		Field f = MapView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getDouble(view);
	}
}
