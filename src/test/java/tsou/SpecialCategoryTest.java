/*
 * Checks the SPECIAL category's tab screen: the logo and weather header, location-driven weather,
 * and the MORE tab's row list. The category, cached weather and weather-fixed flag are static.
 * They are captured when the test object is created and restored after each test. Each test sets
 * them before boot() so the tab screen reads them as it builds.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tsou.lib.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.SpecialMoreActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.WeatherBean;
import tsou.lib.config.TsouConfig;

/** Job 14: category SPECIAL shows the logo and the weather over the tabs, and MORE is SpecialMoreActivity. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCategoryTest {
	private final TsouConfig.Category mCategory = TsouConfig.category;
	private final WeatherBean mWeather = AppShareData.weatherBean;
	/**
	 * All three are static and outlive a test, so each is captured here for restore().
	 */
	private final boolean mWeatherFixed = TsouConfig.IS_HOME_WEATHER_FIXED;

	@After
	public void restore() {
		TsouConfig.category = mCategory;
		AppShareData.weatherBean = mWeather;
		TsouConfig.IS_HOME_WEATHER_FIXED = mWeatherFixed;
	}

	/** A fixed home weather is the located city's: a new fix loads it again, cached weather or not. */
	@Test
	public void fixedWeatherFollowsTheLocation() {
		TsouConfig.category = TsouConfig.Category.SPECIAL;
		TsouConfig.IS_HOME_WEATHER_FIXED = true;
		// With no cached weather, the header has to load it for the booted position.
		AppShareData.weatherBean = null;
		MainTabhostActivity tabs = StartApp.boot();
		StartApp.settle();
		TextView weather = (TextView) tabs.findViewById(R.id.main_weather_text);
		assertEquals("12℃~24℃\n锦州", weather.getText().toString());
		// setPosition moves the clock forward a second so that this second fix reaches the
		// location client.
		StartApp.setPosition(41.8, 123.4, "沈阳市");
		StartApp.settle();
		assertEquals("10℃~22℃\n沈阳", weather.getText().toString());
	}

	@Test
	public void titleWithWeatherAndMoreScreen() throws Exception {
		TsouConfig.category = TsouConfig.Category.SPECIAL;
		AppShareData.weatherBean = null;
		MainTabhostActivity tabs = StartApp.boot();
		StartApp.settle();
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.in_home_title_layout).getVisibility());
		ImageView logo = (ImageView) tabs.findViewById(R.id.home_logo);
		// The logo comes from the app module's resources, not from tsou.lib.R.
		assertEquals(tsou.activity.jinzhoulive.ui.R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertEquals("12℃~24℃\n锦州", ((TextView) tabs.findViewById(R.id.main_weather_text)).getText().toString());
		assertEquals(R.drawable.qing, shadowOf(tabs.findViewById(R.id.main_weather_img).getBackground())
				.getCreatedFromResId());

		Screens.view(tabs.getWindow().getDecorView(), RadioButton.class,
				v -> v.getTag() == TsouConfig.BottomType.MORE).setChecked(true);
		StartApp.settle();
		Activity more = tabs.getLocalActivityManager().getCurrentActivity();
		assertTrue(more instanceof SpecialMoreActivity);
		ListView rows = (ListView) more.findViewById(R.id.lvOther);
		// The MORE list here has 8 rows; positions 0, 2, 6 and 7 are checked below.
		assertEquals(8, rows.getCount());
		assertEquals("商家推荐", title(row(rows, 0)));
		row(rows, 2).performClick();
		Intent list = shadowOf(more).getNextStartedActivity();
		assertEquals(TsouListActivity.class.getName(), list.getComponent().getClassName());
		// Row 2 opens the list screen for channel 106.
		assertEquals("106", list.getStringExtra("ExtraChid"));
		assertEquals("个人中心", title(row(rows, 6)));
		row(rows, 6).performClick();
		Intent login = shadowOf(more).getNextStartedActivity();
		assertEquals(LoadOrRegister.class.getName(), login.getComponent().getClassName());
		assertEquals(LoadOrRegister.TASK_SPECIAL_PERSONAL, login.getIntExtra("Extra", 0));
		// The login intent carries the class of the personal-centre screen as a Serializable
		// extra.
		assertEquals(PersonalCenterActivity.class, login.getSerializableExtra("DATA"));
		assertEquals("设置", title(row(rows, 7)));
		row(rows, 7).performClick();
		assertEquals(MainSettingActivity.class.getName(),
				shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Builds a fresh row view through the adapter. Clicking it runs only the listener the adapter
	 * put on that view, which is what starts the activities checked above.
	 */
	private static View row(ListView rows, int position) {
		return rows.getAdapter().getView(position, null, rows);
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
	}
}
