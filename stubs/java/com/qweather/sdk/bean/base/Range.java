// Stand-in for the QWeather SDK (com.qweather.sdk), which is not served: where a city lookup searches.
package com.qweather.sdk.bean.base;

public enum Range {
    WORLD
}
