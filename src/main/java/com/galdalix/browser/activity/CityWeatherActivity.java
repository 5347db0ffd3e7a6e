/*
 * Titles the screen with the city name from HomePageController's data model and requests the daily
 * forecast for that model's city id. On success it copies each SDK day into the app's DailyBean
 * and pages the days in a ViewPager, with a WeatherFragment per day and a TabLayout of titles. On
 * error it shows the empty view instead.
 */
package com.galdalix.browser.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.norbelia.browser.R;
import cn.norbelia.browser.bean.DailyBean;
import cn.norbelia.browser.net.WeatherApiServiceHelper;

import com.common.tang.activity.MyBaseAppActivity;
import com.common.tang.fragment.WeatherFragment;
import com.galdalix.browser.view.hmpage.my.HomePageController;
import com.galdalix.browser.view.hmpage.my.HomePageDataModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.view.QWeather;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The located city's forecast for the next 15 days, one page a day.
 */
public class CityWeatherActivity extends MyBaseAppActivity {

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_city_weather;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        String cityName = HomePageController.getInstance().getDataModel().getCityName();
        // Falls back to a fixed title when the model has no city name yet.
        initPubTitleBar(cityName == null ? "天气" : cityName, true);
    }

    @Override
    public void initData() {
        super.initData();
        HomePageDataModel model = HomePageController.getInstance().getDataModel();
        WeatherApiServiceHelper.getInstance().getWeather15Day(this, model.getCityId(), new QWeather.OnResultWeatherDailyListener() {
            @Override
            public void onError(Throwable e) {
                findViewById(R.id.tv_weather_empty).setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(WeatherDailyBean weatherDailyBean) {
                // The result can arrive after the screen is gone; returning here keeps its views
                // and fragment manager from being touched.
                if (isDestroyed()) {
                    return;
                }
                Gson gson = new Gson();
                List<DailyBean> days = new ArrayList<>();
                // The JSON round trip copies each field whose JSON name matches between the SDK
                // bean and DailyBean. Fields with no counterpart are dropped or keep their
                // defaults.
                for (WeatherDailyBean.DailyBean day : weatherDailyBean.getDaily()) {
                    days.add(gson.fromJson(gson.toJson(day), DailyBean.class));
                }
                ViewPager pager = findViewById(R.id.vp_weather);
                pager.setAdapter(new DaysAdapter(days));
                ((TabLayout) findViewById(R.id.tab_weather)).setupWithViewPager(pager);
            }
        });
    }

    private class DaysAdapter extends FragmentStatePagerAdapter {
        private final List<DailyBean> mDays;

        DaysAdapter(List<DailyBean> days) {
            // Only the visible page's fragment is resumed. As a state adapter, it destroys
            // fragments that leave the offscreen window and keeps only their saved state.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mDays = days;
        }

        @Override
        public Fragment getItem(int position) {
            // Called again for a page whose fragment was destroyed, so a new fragment is built
            // from that day's bean each time.
            return WeatherFragment.newInstance(mDays.get(position));
        }

        @Override
        public int getCount() {
            return mDays.size();
        }

        /**
         * The forecast starts today.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from today's date plus the position, not from the day's own data.
            // Example: position 3 gives three days after today, and the last day of a month plus 1
            // rolls into the first of the next month.
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, position);
            // Month and day are written without zero padding, in the Chinese locale.
            return new SimpleDateFormat("M月d日", Locale.CHINA).format(day.getTime());
        }
    }
}
