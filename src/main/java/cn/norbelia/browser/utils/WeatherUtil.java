package cn.norbelia.browser.utils;

import android.widget.ImageView;

import cn.norbelia.browser.R;

/**
 * Pictures and words for the weather SDK's codes.
 */
public class WeatherUtil {

    /**
     * Shows the picture of a weather icon code: 100/150 sunny, other 1xx cloudy, 3xx rain, 4xx
     * snow, 5xx fog and haze, anything else unknown.
     */
    public static void changeIcon(ImageView imageView, int iconCode) {
        int icon;
        if (iconCode == 100 || iconCode == 150) {
            icon = R.drawable.weather_sunny;
        } else if (iconCode >= 100 && iconCode < 200) {
            icon = R.drawable.weather_cloudy;
        } else if (iconCode >= 300 && iconCode < 400) {
            icon = R.drawable.weather_rain;
        } else if (iconCode >= 400 && iconCode < 500) {
            icon = R.drawable.weather_snow;
        } else if (iconCode >= 500 && iconCode < 600) {
            icon = R.drawable.weather_fog;
        } else {
            icon = R.drawable.weather_unknown;
        }
        imageView.setImageResource(icon);
    }

    /**
     * The level of a UV index: 0-2 最弱, 3-4 弱, 5-6 中等, 7-9 强, 10 and up 很强.
     */
    public static String getUvIndexDes(String uvIndex) {
        int uv = Integer.parseInt(uvIndex);
        if (uv <= 2) {
            return "最弱";
        } else if (uv <= 4) {
            return "弱";
        } else if (uv <= 6) {
            return "中等";
        } else if (uv <= 9) {
            return "强";
        }
        return "很强";
    }
}
