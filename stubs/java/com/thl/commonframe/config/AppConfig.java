// Stand-in for the com.thl common framework, which is not served: the app's legal pages, served
// by the backend the app talks to (see MethodsRequest.baseUrl).
package com.thl.commonframe.config;

import com.common.tang.net.MethodsRequest;

public class AppConfig {

    public static String url_private = MethodsRequest.baseUrl() + "page/privacy.html";
    public static String url_agreement = MethodsRequest.baseUrl() + "page/agreement.html";
    public static String url_list = MethodsRequest.baseUrl() + "page/collect_list.html";
    public static String url_third = MethodsRequest.baseUrl() + "page/third_share.html";
}
