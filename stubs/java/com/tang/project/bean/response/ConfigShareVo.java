// Stand-in for the com.tang.project library, which is not served: the server's share settings.
package com.tang.project.bean.response;

import java.io.Serializable;

public class ConfigShareVo implements Serializable {

    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
