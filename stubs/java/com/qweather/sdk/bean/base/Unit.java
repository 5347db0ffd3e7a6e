// Stand-in for the QWeather SDK (com.qweather.sdk), which is not served: the units of a query.
package com.qweather.sdk.bean.base;

public enum Unit {
    METRIC
}
