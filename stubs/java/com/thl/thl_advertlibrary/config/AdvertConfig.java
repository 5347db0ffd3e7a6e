// Stand-in for the ad library's config, which is not served: no ad server, so no free-time model
// (and no filing code) is ever loaded.
package com.thl.thl_advertlibrary.config;

public class AdvertConfig {

    public static FreeTimeModel freeTimeModel;

    public static class FreeTimeModel {

        private String f_BeianCode;
        private String f_BeianUrl;

        public String getF_BeianCode() {
            return f_BeianCode;
        }

        public String getF_BeianUrl() {
            return f_BeianUrl;
        }
    }
}
