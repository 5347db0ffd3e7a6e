/*
 * Builds and drives the browser home page. A single shared instance, built on the application
 * context, inflates the page layout and puts one cell view into a pager. It fills that view from a
 * HomePageDataModel and registers itself as the model's listener, so later model updates arrive
 * through the listener methods and are passed on to the cell view. Weather is fetched as a chain:
 * a permission check, a location query, a city lookup by coordinates, then weather and air
 * requests on the model. Edit, add-cell, search and scan actions are posted as EvtHomePageEdit
 * events on the default EventBus.
 */
package com.galdalix.browser.view.hmpage.my;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.sqcat.h5lib.util.PermissionCheck;
import cn.sqcat.h5lib.web.H5WebActivity;
import cn.norbelia.browser.R;
import cn.norbelia.browser.bean.HotWordsBean;
import cn.norbelia.browser.config.MyGlobalInfo;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.LogUtils;
import com.common.tang.MyApplication;
import com.common.tang.net.MethodsRequest;
import com.fh.amap.api.bean.CoordinateModel;
import com.fh.amap.map.utils.FhAmapLocationManager;
import com.galdalix.browser.activity.CityWeatherActivity;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.evt.EvtHomePageEdit;
import com.galdalix.browser.view.hmpage.HomeBase;
import com.galdalix.browser.view.hmpage.my.homecellview.CellItemInfo;
import com.galdalix.browser.view.hmpage.my.homecellview.HomePageCellView;
import com.galdalix.browser.view.hmpage.my.homelinkview.LinkItemInfo;
import com.ms.mpp.MPPGather;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.view.QWeather;
import com.tang.project.bean.BaseEntity;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomePageController implements HomePageDataListener {
    /**
     * getWeather needs both the coarse and the fine location permission before it starts a
     * location query.
     */
    private static String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private HomeViewPager mPager;
    private HomePageCellView mCellView;
    private HomePageDataModel mDataModel;
    private Context mContext;
    private View mHomePageView;
    private HomeBase mHomeBase;
    /**
     * Built on the first getInstance call and returned by every later call.
     */
    private static HomePageController mInstance;
    /**
     * Latest link data from onNewLinkData; it stays null while paused and is cleared by onPause.
     */
    private List<LinkItemInfo> mNewData;
    private boolean mPaused;
    private boolean mEdit;
    /**
     * True while the pager is on page 0, as set by onChangePage; addCell sends it with its event.
     */
    private boolean isHome = true;



    /**
     * Private, so instances come only from getInstance. The listener is registered before
     * initHomePage, so any model callbacks raised while that method loads data reach this
     * controller.
     */
    private HomePageController(Context context)
    {
        mContext = context;
        mDataModel = new HomePageDataModel(context);
        mDataModel.setDataListener(this);
        initHomePage();
    }

    public static HomePageController getInstance()
    {
        if(mInstance == null)
            mInstance = new HomePageController(MyApplication.mContext);
        return mInstance;
    }

    public HomePageDataModel getDataModel(){
        return mDataModel;
    }

    public void setHomeBase(HomeBase homeBase)
    {
        mHomeBase = homeBase;
    }

    public void initHomePage()
    {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent; callers attach it themselves through getHomePageView.
        mHomePageView = inflater.inflate(R.layout.homepage_layout, null);
        mPager = mHomePageView.findViewById(R.id.hp_container);
        mCellView = (HomePageCellView) LayoutInflater.from(mContext).inflate(R.layout.homepage_cell, null);

        List<View> views = new ArrayList<View>();
        views.add(mCellView);
        // The adapter gets exactly one page, the cell view.
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(views);
        mPager.setAdapter(pagerAdapter);

        List<CellItemInfo> data = mDataModel.getCellData();
        // The controller is handed to the cell view before loadData.
        mCellView.setHomePageController(this);
        mCellView.loadData(data);
        // The request is asynchronous; its results are applied later in onNext.
        getHotSearchData();
    }

    /**
     * 获取热搜数据
     */
    private void getHotSearchData() {
        MethodsRequest.getHotWordsList(new BaseObserver<BaseEntity<List<HotWordsBean>>>(){
            // Stores two capped copies of the list. The first 10 words go to
            // MyGlobalInfo.hotWordsBeans and the first 18 go to the model. For example, with 25
            // words the global list gets indices 0 to 9 and the model gets 0 to 17. With 7 words,
            // both receive the same list object. Any exception is printed so that a bad response
            // does not escape the callback.
            @Override
            public void onNext(BaseEntity<List<HotWordsBean>> t) {
                try {
                    List<HotWordsBean> hotWordsBeans = t.getData();
                    if(hotWordsBeans!=null){
                        if(hotWordsBeans.size()>10){
                            List<HotWordsBean> hotBeans = new ArrayList<>();
                            for (int i = 0; i <hotWordsBeans.size(); i++) {
                                hotBeans.add(hotWordsBeans.get(i));
                                // Breaking after index 9 leaves exactly 10 entries; the loop below
                                // stops the same way at index 17, leaving 18.
                                if(i==9){
                                    break;
                                }
                            }
                            MyGlobalInfo.hotWordsBeans = hotBeans;
                        }else{
                            MyGlobalInfo.hotWordsBeans = hotWordsBeans;
                        }

                        if(hotWordsBeans.size()>18){
                            List<HotWordsBean> hotBeans = new ArrayList<>();
                            for (int i = 0; i <hotWordsBeans.size(); i++) {
                                hotBeans.add(hotWordsBeans.get(i));
                                if(i==17){
                                    break;
                                }
                            }
                            mDataModel.setHotWords(hotBeans);
                        }else{
                            mDataModel.setHotWords(hotWordsBeans);
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the hot words are left as they were.
                super.onError(e);

            }
        });


    }

    public View getHomePageView()
    {
        return mHomePageView;
    }

    public int getCurPage()
    {
        return mPager.getCurrentItem();
    }

    public void resumeEdit()
    {
        mCellView.resumeEdit();
    }

    /**
     * Empty body.
     */
    public void resumeHomeEdit()
    {}




    /**
     * Entering edit mode locks pager scrolling and posts an event with state 22. Leaving edit mode
     * only re-enables scrolling and posts nothing.
     */
    public void setEdit( boolean edit)
    {
        mEdit = edit;
        if(mEdit)
        {
            mPager.disableScroll();
            EvtHomePageEdit event = new EvtHomePageEdit();
            event.setState(22);
            EventBus.getDefault().post(event);
        }
        else {
            mPager.enableScroll();
        }
    }

    /**
     * The id is stored in the model before the event with state 33 and the current isHome flag is
     * posted.
     */
    public void addCell(String cellId)
    {
        EvtHomePageEdit event = new EvtHomePageEdit();
        mDataModel.setCellIdList(cellId);
        event.setState(33);
        event.setIsHomePage(isHome);
        EventBus.getDefault().post(event);
    }

    /**
     * url must be non-null. Two URL prefixes open a full-screen H5WebActivity over MainActivity,
     * passing a base URL, the bridge name getUserInfoFromAndroid and the user id. Any other URL
     * goes to mHomeBase, which must already be set through setHomeBase.
     */
    public void loadUrl(String url)
    {
        if (url.startsWith("http://view.listen.example")) {
            H5WebActivity.onStartFullScreen(MainActivity.getInstance(), "http://listen.example", url, "getUserInfoFromAndroid", MyUtils.getUserId(mContext));
        } else if (url.startsWith("http://view.video.example")) {
            H5WebActivity.onStartFullScreen(MainActivity.getInstance(), "http://video.example", url, "getUserInfoFromAndroid", MyUtils.getUserId(mContext));
        } else {
            mHomeBase.loadUrl(null, null, url);
        }
    }

    /**
     * Goes to 1 from page 0 and to 0 from any other page, with smooth scrolling.
     */
    public void switchPage()
    {
        int page = 0;
        if( mPager.getCurrentItem() == 0)
            page = 1;
        else {
            page = 0;
        }
        mPager.setCurrentItem(page,true);

    }

    public void onResume()
    {
        mPaused = false;
        mCellView.relayout();

    }

    /**
     * Drops any pending link data, and tells the cell view to pause only when there was some.
     */
    public void onPause()
    {
        mPaused = true;
        if( mNewData != null)
        {
            mNewData =null;
            mCellView.onPause();
        }
    }

    public void refreshLinkView()
    {
        mDataModel.refreshLinkData();
    }

    public boolean isEdit()
    {
        return mEdit;
    }

    public void refreshLinkViewByUrl(String url)
    {
        mDataModel.refreshLinkData();
    }

    public void startUrlSearch()
    {
        EvtHomePageEdit event = new EvtHomePageEdit();
        event.setState(34);
        EventBus.getDefault().post(event);
    }

    public void startQrScan()
    {
        EvtHomePageEdit event = new EvtHomePageEdit();
        event.setState(35);
        EventBus.getDefault().post(event);
    }

    /**
     * 跳转城市天气页面
     */
    public void openCityWeather() {
        MyUtils.startActivity(MainActivity.getInstance(), CityWeatherActivity.class);
    }

    /**
     * Hands the query to MainActivity's web-search handling, with the app's own package name as
     * the source.
     */
    public void startUrlSearch(String url)
    {
        MainActivity.getInstance().processWebSearchIntent(url,MainActivity.getInstance().getPackageName());
    }

    /**
     * Data that arrives while paused is discarded at once.
     */
    @Override
    public void onNewLinkData(List<LinkItemInfo> data)
    {
        mNewData = data;
        if( mPaused )
            mNewData = null;
    }

    //cell view
    @Override
    public void onAddCell(CellItemInfo cell)
    {
        mCellView.addCell(cell);
    }
    @Override
    public void onDeleteCell(CellItemInfo cell)
    {
        mCellView.deleteCell(cell);
    }
    /**
     * Does nothing if the cell view does not exist.
     */
    public void notifyDataCellView(){
        if (mCellView==null){
            return;
        }
        mCellView.notifyDataSetInvalidated();
    }
    /**
     * Reloads the whole cell list from the model rather than applying a change.
     */
    @Override
    public void onRefreshCell()
    {
        List<CellItemInfo> data = mDataModel.getCellData();
        mCellView.loadData(data);
    }

    /**
     * A null reading is ignored, so the last shown weather stays.
     */
    @Override
    public void onRefreshWeather(WeatherNowBean.NowBaseBean now, String cityName) {
        if (now != null) {
            mCellView.loadWeatherData(now, cityName);
        }
    }

    @Override
    public void onRefreshHotWords(List<HotWordsBean> hotWords) {
        if (hotWords != null) {
            mCellView.loadHotWords(hotWords);

        }
    }

    public void deleteCell(CellItemInfo cell)
    {
        mDataModel.deleteCell(cell);
    }

    /**
     * Starts location only when the agreement flag is set and MainActivity holds both permissions,
     * or otherwise when PermissionCheck finds neither permission missing on the stored context. In
     * every other case nothing happens, and no permission request is made here.
     */
    public void getWeather() {
        boolean isAccept = PreferenceConfig.getKeyValue("Accept_Agreement", boolean.class);
        List<String> deniedPermissions = new ArrayList<>();
        for (String perm : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(MainActivity.getInstance(), perm) != PackageManager.PERMISSION_GRANTED) {// 不同意授权的权限
                deniedPermissions.add(perm);
                // 进入到这里代表没有权限.
            }
        }
        if (isAccept && deniedPermissions.isEmpty()) {
            initLocation();
        } else if (!PermissionCheck.lacksPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
            initLocation();
        }
    }

    /**
     * 多点收集OV数据
     */
    public void gatherOV(Context context) {
        int number = PreferenceConfig.getKeyValue("number_of_ov", Integer.class);
        if (number < 2) {
            PreferenceConfig.setKeyValue("number_of_ov", ++number);
            MPPGather mppGather = new MPPGather(context);
            mppGather.run();
        }

    }


    /**
     * A result counts as success only when it is non-null with error code 0; that starts the city
     * lookup and then gatherOV. On failure, code 12 shows a fixed hint to turn on location
     * services, and any other code shows the callback's message.
     */
    public void initLocation() {
        FhAmapLocationManager.getInstance(mContext).queryCurrentLocation(new FhAmapLocationManager.OnResultCallBack() {

            @Override
            public void onSucceed(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    getNowCityId(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                    gatherOV(mContext);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (code == 12) {
                    Toast.makeText(mContext, "请在设置中打开定位服务开关", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSucceed(CoordinateModel coordinateModel) {

            }
        });
    }

    /**
     * 获取城市
     */
    private void getNowCityId(double longitude, double latitude) {
        final Lang lang = Lang.ZH_HANS;
        QWeather.getGeoCityLookup(mContext, longitude + "," + latitude, Range.WORLD, 3, lang, new QWeather.OnResultGeoListener() {
            @Override
            public void onError(Throwable throwable) {
                LogUtils.eTag("@@@", "定位失败，当前城市:");
            }

            @Override
            public void onSuccess(GeoBean geoBean) {
                if (geoBean.getLocationBean() != null && geoBean.getLocationBean().size() != 0) {
                    GeoBean.LocationBean locationBean = geoBean.getLocationBean().get(0);
                    String cityId = locationBean.getId();
                    String cityName = locationBean.getAdm2() + "-" + locationBean.getName();
                    mDataModel.getWeather(mContext, cityId, cityName);
                    mDataModel.queryAirNow(cityId);
                }
            }
        });
    }

    /**
     * The cell view is told first; isHome is true only for page 0.
     */
    @Override
    public void onChangePage(int page) {
        mCellView.onChangePage(page);
        if (page == 0) {
            isHome = true;
        } else {
            isHome = false;
        }

    }

    @Override
    public void onFreshCurrentAirNow(AirNowBean airNow) {
        // Null air data is ignored, keeping the previous display.
        if (airNow != null) {
            mCellView.loadAirNowData(airNow);
        }
    }


}
