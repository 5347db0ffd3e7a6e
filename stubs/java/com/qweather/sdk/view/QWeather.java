// Stand-in for the QWeather SDK (com.qweather.sdk), whose server cannot be had: a small replacement
// that answers from its own data (qweather/weather.json on the class path: a city table and, by city
// id, the weather now, 15 days, 24 hours and the air). A lookup gives the cities nearest to
// "longitude,latitude"; an unknown city id or a bad query fails through onError. Answers arrive
// on the main thread, as the SDK's do.
package com.qweather.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class QWeather {

    public interface OnResultGeoListener {
        void onError(Throwable e);

        void onSuccess(GeoBean geoBean);
    }

    public interface OnResultWeatherNowListener {
        void onError(Throwable e);

        void onSuccess(WeatherNowBean weatherNowBean);
    }

    public interface OnResultWeatherDailyListener {
        void onError(Throwable e);

        void onSuccess(WeatherDailyBean weatherDailyBean);
    }

    public interface OnResultWeatherHourlyListener {
        void onError(Throwable e);

        void onSuccess(WeatherHourlyBean weatherHourlyBean);
    }

    public interface OnResultAirNowListener {
        void onError(Throwable e);

        void onSuccess(AirNowBean airNowBean);
    }

    /** The data file: the city table and each city's weather by city id. */
    private static class Data {
        List<GeoBean.LocationBean> cities;
        Map<String, WeatherNowBean.NowBaseBean> now;
        Map<String, List<WeatherDailyBean.DailyBean>> daily;
        Map<String, List<WeatherHourlyBean.HourlyBean>> hourly;
        Map<String, AirNowBean.NowBean> air;
    }

    private interface Answer<T> {
        void deliver(T result);
    }

    private static Data data;

    /** Up to number cities, nearest first, to location "longitude,latitude". */
    public static void getGeoCityLookup(Context context, String location, Range range, int number, Lang lang, OnResultGeoListener listener) {
        answer(() -> {
            String[] lonLat = location.split(",");
            double lon = Double.parseDouble(lonLat[0].trim());
            double lat = Double.parseDouble(lonLat[1].trim());
            List<GeoBean.LocationBean> cities = new ArrayList<>(data().cities);
            Collections.sort(cities, (a, b) -> Double.compare(distance(a, lon, lat), distance(b, lon, lat)));
            return new GeoBean(cities.subList(0, Math.min(number, cities.size())));
        }, listener::onSuccess, listener::onError);
    }

    public static void getWeather15D(Context context, String location, Lang lang, Unit unit, OnResultWeatherDailyListener listener) {
        answer(() -> new WeatherDailyBean(of(data().daily, location)), listener::onSuccess, listener::onError);
    }

    public static void getWeather24Hourly(Context context, String location, Lang lang, Unit unit, OnResultWeatherHourlyListener listener) {
        answer(() -> new WeatherHourlyBean(of(data().hourly, location)), listener::onSuccess, listener::onError);
    }

    public static void getWeatherNow(Context context, String location, Lang lang, Unit unit, OnResultWeatherNowListener listener) {
        answer(() -> new WeatherNowBean(of(data().now, location)), listener::onSuccess, listener::onError);
    }

    public static void getAirNow(Context context, String location, Lang lang, OnResultAirNowListener listener) {
        answer(() -> new AirNowBean(of(data().air, location)), listener::onSuccess, listener::onError);
    }

    private static <T> void answer(Callable<T> query, Answer<T> success, Answer<Throwable> error) {
        Runnable result;
        try {
            T bean = query.call();
            result = () -> success.deliver(bean);
        } catch (Exception e) {
            result = () -> error.deliver(e);
        }
        new Handler(Looper.getMainLooper()).post(result);
    }

    private static <T> T of(Map<String, T> byCity, String cityId) {
        T value = byCity.get(cityId);
        if (value == null) {
            throw new IllegalArgumentException("unknown location: " + cityId);
        }
        return value;
    }

    /** Squared distance in degrees of latitude, longitude shrunk by the latitude. */
    private static double distance(GeoBean.LocationBean city, double lon, double lat) {
        double dx = (city.getLon() - lon) * Math.cos(Math.toRadians(lat));
        double dy = city.getLat() - lat;
        return dx * dx + dy * dy;
    }

    private static synchronized Data data() throws Exception {
        if (data == null) {
            try (Reader in = new InputStreamReader(QWeather.class.getResourceAsStream("/qweather/weather.json"), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(in, Data.class);
            }
        }
        return data;
    }
}
