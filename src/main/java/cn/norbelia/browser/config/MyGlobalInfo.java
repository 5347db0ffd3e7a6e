/*
 * Holds hot-word lists as process-wide static state; hotWordsAllBeans stays null until some caller
 * assigns it.
 */
package cn.norbelia.browser.config;

import cn.norbelia.browser.bean.HotWordsBean;

import java.util.ArrayList;
import java.util.List;

public class MyGlobalInfo {
    public static List<HotWordsBean> hotWordsBeans = new ArrayList<>();

    public static List<HotWordsBean> hotWordsAllBeans;
}
