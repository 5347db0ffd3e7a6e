// Stand-in for the QWeather SDK (com.qweather.sdk), which is not served: the language of a query.
package com.qweather.sdk.bean.base;

public enum Lang {
    ZH_HANS
}
