// Stand-in for the QWeather SDK (com.qweather.sdk), which is not served: the forecast by day, from
// today on. The days are plain data (the app copies them into its own bean).
package com.qweather.sdk.bean.weather;

import java.util.List;

public class WeatherDailyBean {

    private final List<DailyBean> daily;

    public WeatherDailyBean(List<DailyBean> daily) {
        this.daily = daily;
    }

    public List<DailyBean> getDaily() {
        return daily;
    }

    public static class DailyBean {
        private String tempMax;
        private String tempMin;
        private String iconDay;
        private String textDay;
        private String windDirDay;
        private String windSpeedDay;
        private String humidity;
        private String uvIndex;
    }
}
