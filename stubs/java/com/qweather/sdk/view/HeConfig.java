// Stand-in for the QWeather SDK (com.qweather.sdk), which is not served: the account setup. The
// replacement answers from its own data, so there is no account to set up.
package com.qweather.sdk.view;

public class HeConfig {

    public static void init(String publicId, String key) {
    }
}
