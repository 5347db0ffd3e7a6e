package com.common.tang.config;

import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;

/**
 * App-wide constants.
 */
public class MyConstant {

    /** Pages of the collect/history screen (extra "pager_pos"). */
    public static final int COLLECT_PAGE_POS = 0;
    public static final int HISTORY_PAGE_POS = 1;

    /** Language and units of the weather queries. */
    public static final Lang DEFAULT_LANG = Lang.ZH_HANS;
    public static final Unit DEFAULT_UNIT = Unit.METRIC;

    /** Group signs of the home page menus: the home menu and the navigation menu. */
    public static final String MENU_INDEX = "menu_index";
    public static final String MENU_NAV_INDEX = "menu_nav";
}
