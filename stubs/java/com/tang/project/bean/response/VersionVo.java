// Stand-in for the com.tang.project library, which is not served: the latest app version the
// server offers.
package com.tang.project.bean.response;

public class VersionVo {

    private int versionCode;
    private String versionName;
    private String content;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
