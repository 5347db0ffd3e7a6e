// Stand-in for the QWeather SDK (com.qweather.sdk), which is not served: the forecast by hour for
// the next 24 hours. The hours are plain data.
package com.qweather.sdk.bean.weather;

import java.util.List;

public class WeatherHourlyBean {

    private final List<HourlyBean> hourly;

    public WeatherHourlyBean(List<HourlyBean> hourly) {
        this.hourly = hourly;
    }

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    public static class HourlyBean {
        private String fxTime;
        private String temp;
        private String text;
    }
}
