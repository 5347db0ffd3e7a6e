// Stand-in for the com.tang.project library, which is not served: a feedback text for the server.
package com.tang.project.bean.request;

public class AdviceRequestBean {

    private final String content;

    public AdviceRequestBean(String content) {
        this.content = content;
    }
}
