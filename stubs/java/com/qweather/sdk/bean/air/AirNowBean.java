// Stand-in for the QWeather SDK (com.qweather.sdk), which is not served: the air quality now.
package com.qweather.sdk.bean.air;

public class AirNowBean {

    private final NowBean now;

    public AirNowBean(NowBean now) {
        this.now = now;
    }

    public NowBean getNow() {
        return now;
    }

    public static class NowBean {
        private String category;

        public String getCategory() {
            return category;
        }
    }
}
