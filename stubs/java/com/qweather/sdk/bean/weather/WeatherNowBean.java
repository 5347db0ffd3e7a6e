// Stand-in for the QWeather SDK (com.qweather.sdk), which is not served: the weather now.
package com.qweather.sdk.bean.weather;

public class WeatherNowBean {

    private final NowBaseBean now;

    public WeatherNowBean(NowBaseBean now) {
        this.now = now;
    }

    public NowBaseBean getNow() {
        return now;
    }

    public static class NowBaseBean {
        private String text;
        private String temp;

        public String getText() {
            return text;
        }

        public String getTemp() {
            return temp;
        }
    }
}
