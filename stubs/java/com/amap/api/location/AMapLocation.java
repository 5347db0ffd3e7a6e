// Stand-in for the AMap location SDK (com.amap.api.location), a location device: a location fix.
// Failures are reported by FhAmapLocationManager.onFailed, so a fix has no error (code 0).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(double longitude, double latitude) {
        super("device");
        setLongitude(longitude);
        setLatitude(latitude);
    }

    public int getErrorCode() {
        return 0;
    }
}
