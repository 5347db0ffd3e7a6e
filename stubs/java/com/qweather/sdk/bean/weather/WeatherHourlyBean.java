// Stand-in for the QWeather SDK (com.qweather.sdk), which is not served: the answer of the forecast
// by hour. The app reads nothing of it, so it holds nothing.
package com.qweather.sdk.bean.weather;

public class WeatherHourlyBean {
}
