// Stand-in for the QWeather SDK (com.qweather.sdk), which is not served: the answer of a city lookup.
package com.qweather.sdk.bean.geo;

import java.util.List;

public class GeoBean {

    private final List<LocationBean> locationBean;

    public GeoBean(List<LocationBean> locationBean) {
        this.locationBean = locationBean;
    }

    public List<LocationBean> getLocationBean() {
        return locationBean;
    }

    /** One city: its id, name, the district (adm2) it lies in, and where it is. */
    public static class LocationBean {
        private String id;
        private String name;
        private String adm2;
        private double lon;
        private double lat;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAdm2() {
            return adm2;
        }

        public double getLon() {
            return lon;
        }

        public double getLat() {
            return lat;
        }
    }
}
