package com.galdalix.browser.view.hmpage.my;

import android.content.Context;

import cn.norbelia.browser.bean.HotWordsBean;
import cn.norbelia.browser.net.WeatherApiServiceHelper;

import com.blankj.utilcode.util.LogUtils;
import com.common.tang.net.MethodsRequest;
import com.galdalix.browser.db.orm.entity.CellItemEntity;
import com.galdalix.browser.view.hmpage.my.addhomecell.AddGroupCells;
import com.galdalix.browser.view.hmpage.my.addhomecell.NewCellListListener;
import com.galdalix.browser.view.hmpage.my.homecellview.CellItemInfo;
import com.galdalix.browser.view.hmpage.my.homelinkview.LinkItemInfo;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.view.QWeather;
import com.tang.project.bean.BaseEntity;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's data: the stored cells, the server's menu groups and hot words, and the weather
 * of the located city. Changes reach the page through HomePageDataListener.
 */
public class HomePageDataModel {

    private final Context mContext;
    private HomePageDataListener mListener;
    private String mCityId;
    private String mCityName;

    public HomePageDataModel(Context context) {
        mContext = context;
    }

    public void setDataListener(HomePageDataListener listener) {
        mListener = listener;
    }

    /**
     * The stored cells, in the order they were added.
     */
    public List<CellItemInfo> getCellData() {
        List<CellItemInfo> cells = new ArrayList<>();
        for (CellItemEntity entity : LitePal.findAll(CellItemEntity.class, false)) {
            CellItemInfo cell = new CellItemInfo();
            cell.idStr = entity.idStr;
            cell.title = entity.title;
            cell.url = entity.url;
            cell.iconPath = entity.iconPath;
            cell.groupSign = entity.groupSign;
            cells.add(cell);
        }
        return cells;
    }

    public void addCell(CellItemInfo cell) {
        CellItemEntity entity = new CellItemEntity();
        entity.idStr = cell.idStr;
        entity.title = cell.title;
        entity.url = cell.url;
        entity.iconPath = cell.iconPath;
        entity.groupSign = cell.groupSign;
        entity.save();
        mListener.onAddCell(cell);
    }

    /**
     * A cell is its URL, as CellItemEntity.existWithUrl has it.
     */
    public void deleteCell(CellItemInfo cell) {
        LitePal.deleteAll(CellItemEntity.class, "url = ?", cell.url);
        mListener.onDeleteCell(cell);
    }

    /**
     * The add screen takes its menu group from the page shown, so the id of the add cell that
     * opened it is not kept.
     */
    public void setCellIdList(String cellId) {
    }

    /**
     * Hands the server's hot words to the page.
     */
    public void setHotWords(List<HotWordsBean> hotWords) {
        mListener.onRefreshHotWords(hotWords);
    }

    /**
     * The home links are the stored cells.
     */
    public void refreshLinkData() {
        List<LinkItemInfo> links = new ArrayList<>();
        for (CellItemInfo cell : getCellData()) {
            links.add(LinkItemInfo.of(cell));
        }
        mListener.onNewLinkData(links);
    }

    public void changePage(int page) {
        mListener.onChangePage(page);
    }

    /**
     * The server's menu groups; a failed request or an answer without groups is a failure.
     */
    public void getMenuList(Context context, NewCellListListener listener) {
        MethodsRequest.getMenuList(new BaseObserver<BaseEntity<List<AddGroupCells>>>(context) {
            @Override
            public void onNext(BaseEntity<List<AddGroupCells>> entity) {
                if (MyUtils.isResponseSuccess(entity) && entity.getData() != null) {
                    listener.onNewCellList(entity.getData());
                } else {
                    listener.onFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.onFailed();
            }
        });
    }

    /**
     * The weather now of the located city, whose id and name are kept for the city weather screen.
     */
    public void getWeather(Context context, String cityId, String cityName) {
        mCityId = cityId;
        mCityName = cityName;
        WeatherApiServiceHelper.getInstance().getWeatherNow(context, cityId, new QWeather.OnResultWeatherNowListener() {
            @Override
            public void onError(Throwable e) {
                LogUtils.e(e);
            }

            @Override
            public void onSuccess(WeatherNowBean weatherNowBean) {
                mListener.onRefreshWeather(weatherNowBean.getNow(), cityName);
            }
        });
    }

    public void queryAirNow(String cityId) {
        WeatherApiServiceHelper.getInstance().getAirNow(mContext, cityId, new QWeather.OnResultAirNowListener() {
            @Override
            public void onError(Throwable e) {
                LogUtils.e(e);
            }

            @Override
            public void onSuccess(AirNowBean airNowBean) {
                mListener.onFreshCurrentAirNow(airNowBean);
            }
        });
    }

    public String getCityId() {
        return mCityId;
    }

    public String getCityName() {
        return mCityName;
    }
}
