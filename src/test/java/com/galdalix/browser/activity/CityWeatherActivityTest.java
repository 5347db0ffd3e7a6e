/*
 * Checks the city weather screen. After the home page fetches a forecast for a city code, the
 * screen takes the city name as its title and shows one pager page per forecast day with that
 * day's values. With nothing fetched it keeps the default title and shows the empty view. The
 * forecast is fetched through the HomePageController singleton before the screen is built, and the
 * screen reads it from there.
 */
package com.galdalix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import backend.BackendRule;

import cn.norbelia.browser.R;

import com.galdalix.browser.view.hmpage.my.HomePageController;
import com.galdalix.browser.view.hmpage.my.HomePageReset;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class CityWeatherActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final HomePageReset reset = new HomePageReset();

    @Test
    public void showsOnePagePerForecastDayOfTheLocatedCity() {
        // The fetch goes to the BackendRule server; the screen built next reads the result once
        // the looper is idled.
        HomePageController.getInstance().getDataModel().getWeather(HomePageController.getInstance().getHomePageView().getContext(), "101020100", "上海-上海");
        CityWeatherActivity activity = Robolectric.buildActivity(CityWeatherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("上海-上海", text(activity.findViewById(R.id.pub_title_text)));
        ViewPager pager = activity.findViewById(R.id.vp_weather);
        // The backend's forecast has 15 days, one page each.
        assertEquals(15, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // After setCurrentItem the fragment for position 2 already exists, and instantiateItem
        // hands back that fragment with its view.
        View day = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).requireView();
        assertEquals("12~16°C", text(day.findViewById(R.id.tv_temperature)));
        assertEquals("阴", text(day.findViewById(R.id.tv_weather)));
        // The cloudy icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.weather_cloudy, shadowOf(((ImageView) day.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());
        assertEquals("强", text(day.findViewById(R.id.tv_zhiwaixian)));
        assertEquals("北风", text(day.findViewById(R.id.tv_wind_name)));
        assertEquals("2级", text(day.findViewById(R.id.tv_wind)));
        assertEquals("68%", text(day.findViewById(R.id.tv_shidu)));
    }

    @Test
    public void noForecastForAnUnknownCityShowsTheEmptyView() {
        // This test fetches nothing, so there is no forecast to show.
        CityWeatherActivity activity = Robolectric.buildActivity(CityWeatherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("天气", text(activity.findViewById(R.id.pub_title_text)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_weather_empty).getVisibility());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
