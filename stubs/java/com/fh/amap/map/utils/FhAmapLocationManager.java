// Stand-in for the FH AMap helper library (com.fh.amap), a location device: it reports the device
// location set in the system property "device.location" ("longitude,latitude", e.g.
// "116.41,39.90"), and fails with code 12 (location service off) when none is set. Answers arrive
// on the main thread, as the device's do.
package com.fh.amap.map.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.fh.amap.api.bean.CoordinateModel;

public class FhAmapLocationManager {

    public static final String DEVICE_LOCATION = "device.location";

    private static final FhAmapLocationManager INSTANCE = new FhAmapLocationManager();

    public interface OnResultCallBack {
        void onSucceed(AMapLocation location);

        void onFailed(int code, String message);

        void onSucceed(CoordinateModel coordinate);
    }

    public static FhAmapLocationManager getInstance(Context context) {
        return INSTANCE;
    }

    public void queryCurrentLocation(OnResultCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        String setting = System.getProperty(DEVICE_LOCATION);
        if (setting == null) {
            main.post(() -> callBack.onFailed(12, "定位服务未开启"));
            return;
        }
        String[] lonLat = setting.split(",");
        AMapLocation location = new AMapLocation(Double.parseDouble(lonLat[0].trim()), Double.parseDouble(lonLat[1].trim()));
        main.post(() -> callBack.onSucceed(location));
    }
}
