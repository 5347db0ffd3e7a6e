/*
 * Callbacks through which a data source pushes link, cell, weather, air-quality, hot-word and
 * page-change updates to the home page. HomePageController implements them and passes most of them
 * on to its cell view, ignoring null weather, air and hot-word values.
 */
package com.galdalix.browser.view.hmpage.my;

import cn.norbelia.browser.bean.HotWordsBean;

import com.galdalix.browser.view.hmpage.my.homecellview.CellItemInfo;
import com.galdalix.browser.view.hmpage.my.homelinkview.LinkItemInfo;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;

import java.util.List;

public interface HomePageDataListener {

    public void onNewLinkData(List<LinkItemInfo> data);
    public void onAddCell(CellItemInfo cell);
    public void onDeleteCell(CellItemInfo cell);
    public void onRefreshCell();
    public void onRefreshWeather(WeatherNowBean.NowBaseBean now, String cityName);
    public void onRefreshHotWords(List<HotWordsBean> hotWords);
    public void onChangePage(int page);
    public void onFreshCurrentAirNow(AirNowBean airNow);
}
