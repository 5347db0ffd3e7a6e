/*
 * Wraps four QWeather SDK queries (15-day daily forecast, 24-hour hourly forecast, current weather
 * and current air quality) behind one shared instance reached through getInstance. Each method
 * hands the SDK the application context, the caller's location string and the language constant
 * from MyConstant; the weather calls also pass MyConstant.DEFAULT_UNIT. The SDK delivers each
 * result to the listener the caller supplies.
 */
package cn.norbelia.browser.net;

import android.content.Context;

import com.common.tang.config.MyConstant;
import com.qweather.sdk.view.QWeather;

public class WeatherApiServiceHelper {

    public static WeatherApiServiceHelper getInstance() {
        return WeatherApiServiceHelper.Holder.INSTANCE;
    }

    /**
     * The holder class is only initialized on the first getInstance call, and JVM class
     * initialization runs once, so concurrent first calls still get the same single instance.
     */
    private static class Holder {
        private static WeatherApiServiceHelper INSTANCE = new WeatherApiServiceHelper();
    }

    public void getWeather15Day(Context context, String location, QWeather.OnResultWeatherDailyListener listener) {
        // The application context is passed instead of the caller's, so any reference the SDK
        // keeps points at the application rather than at an activity.
        QWeather.getWeather15D(context.getApplicationContext(), location, MyConstant.DEFAULT_LANG, MyConstant.DEFAULT_UNIT, listener);
    }

    public void getWeather24Hourly(Context context, String location, QWeather.OnResultWeatherHourlyListener listener) {
        QWeather.getWeather24Hourly(context.getApplicationContext(), location, MyConstant.DEFAULT_LANG, MyConstant.DEFAULT_UNIT, listener);
    }

    public void getWeatherNow(Context context, String location, QWeather.OnResultWeatherNowListener listener) {
        QWeather.getWeatherNow(context.getApplicationContext(), location, MyConstant.DEFAULT_LANG, MyConstant.DEFAULT_UNIT, listener);
    }

    public void getAirNow(Context context, String location, QWeather.OnResultAirNowListener listener) {
        // Unlike the three weather calls, the air-quality call takes no unit argument.
        QWeather.getAirNow(context.getApplicationContext(), location, MyConstant.DEFAULT_LANG, listener);
    }

}
