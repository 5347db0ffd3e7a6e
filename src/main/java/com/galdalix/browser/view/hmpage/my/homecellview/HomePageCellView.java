/*
 * A home-page panel that, once inflated, wires up its child views. The two search bars and the QR
 * button hand off to the HomePageController, the weather block runs a weather search after a
 * location-permission check, and a two-column staggered list shows hot words. Menu cells are split
 * by group sign between two HomeMenuCellView children, and add, delete, load, resume, relayout and
 * invalidate calls are forwarded to both. setHomePageController shares the controller with both
 * menus, and each click handler here checks it for null, so a click before it is set starts no
 * search.
 */
package com.galdalix.browser.view.hmpage.my.homecellview;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.feichongtech.permissions.manager.PermissionsManager;
import cn.sqcat.h5lib.util.PermissionCheck;
import cn.norbelia.browser.R;
import cn.norbelia.browser.bean.HotWordsBean;
import cn.norbelia.browser.config.UmengConstant;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.tang.config.MyConstant;
import com.common.tang.dialog.MyDialog;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.adapter.HotSearchAdapter;
import com.galdalix.browser.evt.EvtHomePageEdit;
import com.galdalix.browser.view.hmpage.my.HomePageController;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.utils.MyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class HomePageCellView extends LinearLayout {

    /**
     * homePageCell and homeMenuPage are the two pages onChangePage switches between, one made
     * visible and the other GONE.
     */
    private NestedScrollView homePageCell;
    private HomeMenuCellView menuCellView;
    private HomeMenuCellView menuCellView1;
    private LinearLayout homeMenuPage;
    private RelativeLayout mCellUrlEdit;
    private RelativeLayout mCellUrlEdit1;
    private RelativeLayout rl_weather;
    private ImageView mQrScan;
    HomePageController mHomePageController;

    private TextView tv_weather;
    private TextView tv_temp;
    private TextView tv_temp_unit;
    private TextView tv_city;
    /**
     * Starts empty and is replaced only by a non-empty city from loadWeatherData. The weather
     * click searches with it, so before any weather load the query is just the suffix.
     */
    String cityName = "";
    private TextView tv_today_date;
    private TextView tv_quality;
    private String url = "https://shortlink.example/link";
    Context context;

    public HomePageCellView(Context context) {
        this(context,null);
    }

    public HomePageCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child lookups need the inflated children, so setup runs here rather than in the
        // constructors. The layout must contain every id used in initCellView, or the listener
        // calls there will hit null.
        initCellView();
    }
    private RecyclerView recyclerViewHot;
    private HotSearchAdapter adapter;


    // 增加Cell
    public void addCell(CellItemInfo cellItemInfo) {
        // A non-empty sign equal to MENU_INDEX goes to the first menu and any other non-empty sign
        // goes to the second. A null or empty sign is ignored. deleteCell and loadData route items
        // by the same rule.
        String groupSign = cellItemInfo.getGroupSign();
        if (ObjectUtils.isNotEmpty(groupSign)) {
            if (groupSign.equals(MyConstant.MENU_INDEX)) {
                menuCellView.addCell(cellItemInfo);
            } else {
                menuCellView1.addCell(cellItemInfo);
            }
        }
    }
    public void deleteCell(CellItemInfo cellItemInfo) {
        String groupSign = cellItemInfo.getGroupSign();
        if (ObjectUtils.isNotEmpty(groupSign)) {
            if (groupSign.equals(MyConstant.MENU_INDEX)) {
                menuCellView.deleteCell(cellItemInfo);
            } else {
                menuCellView1.deleteCell(cellItemInfo);
            }
        }
    }

    public void notifyDataSetInvalidated() {
        menuCellView.notifyDataSetInvalidated();
        menuCellView1.notifyDataSetInvalidated();
    }

    private void initCellView() {
        homePageCell = findViewById(R.id.homepage_cell);
        menuCellView = findViewById(R.id.home_cell_menu);
        menuCellView1 = findViewById(R.id.home_cell_menu1);
        homeMenuPage = findViewById(R.id.homepage_menu_cell);
        mCellUrlEdit = findViewById(R.id.cell_url_edit);
        mCellUrlEdit1 = findViewById(R.id.cell_url_edit1);
        tv_temp = findViewById(R.id.tv_temp);
        tv_temp_unit = findViewById(R.id.tv_temp_unit);
        tv_city= findViewById(R.id.tv_city);
        tv_weather= findViewById(R.id.tv_weather);
        tv_today_date = findViewById(R.id.tv_today_date);
        rl_weather = findViewById(R.id.rl_weather);
        tv_quality = findViewById(R.id.tv_quality);
        recyclerViewHot=findViewById(R.id.recyclerViewHot);
        // Both search bars act the same way: they start a URL search if a controller is set, and
        // they record the tracking point in either case.
        mCellUrlEdit.setOnClickListener(view -> {
            if(mHomePageController != null){
                mHomePageController.startUrlSearch();
            }

            UmengConstant.addBuriedPoint("搜索框");

        });
        mCellUrlEdit1.setOnClickListener(view -> {
            if(mHomePageController != null){
                mHomePageController.startUrlSearch();
            }

            UmengConstant.addBuriedPoint("搜索框");

        });
        mQrScan = findViewById(R.id.qr_scan);
        mQrScan.setOnClickListener(view -> {
            if(mHomePageController != null){
                mHomePageController.startQrScan();
            }
        });

        rl_weather.setOnClickListener(view -> {
            // If either coarse or fine location is missing, an explanation dialog comes first.
            // Confirming it requests both permissions, and the weather search starts only when
            // they are granted and a controller is set. If both are already held, the search
            // starts directly.
            if (PermissionCheck.lacksPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})){
                MyDialog.newInstance("位置权限使用说明", Gravity.NO_GRAVITY,"根据您的位置信息帮助您了解当前城市的天气信息").setOutCancel(true).setConfirm("确定", new OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 位置信息
                        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                        PermissionsManager.INSTANCE.init().setPermissionsData("位置权限使用说明：根据您的位置信息帮助您了解当前城市的天气信息。", Arrays.asList(permissions))
                                .request(context, new Function1<Boolean, Unit>() {
                                    @Override
                                    public Unit invoke(Boolean isGetPermissions) {
                                        if (isGetPermissions && mHomePageController != null){
                                            // 使用浏览器搜索查看天气
                                            EvtHomePageEdit evt = new EvtHomePageEdit();
                                            // In both branches the state-37 event is posted on the
                                            // default EventBus before the search starts.
                                            evt.setState(37);
                                            EventBus.getDefault().post(evt);
                                            // The query is the last known city name with a fixed
                                            // weather suffix appended.
                                            mHomePageController.startUrlSearch(cityName + "天气");
                                        }
                                        // Returning null satisfies the Kotlin Unit return type
                                        // when implemented from Java.
                                        return null;
                                    }
                                });
                    }
                }).setCancel("取消",null).show(MainActivity.getInstance().getSupportFragmentManager());
            }else {
                if (mHomePageController != null){
                    // 使用浏览器搜索查看天气
                    EvtHomePageEdit evt = new EvtHomePageEdit();
                    evt.setState(37);
                    EventBus.getDefault().post(evt);
                    mHomePageController.startUrlSearch(cityName + "天气");
                }
            }
        });

        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new HotSearchAdapter();
        // Two columns laid out vertically; a staggered grid lets items of different sizes keep
        // their own heights instead of lining up in rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewHot.setLayoutManager(layoutManager);
        MyUtils.optimizeRecyclerView(recyclerViewHot);
        recyclerViewHot.setAdapter(adapter);
    }

    public void loadData(List<CellItemInfo> cellItemInfoList){
        // Example: for signs [MENU_INDEX, "a", ""], each list gets one item and the empty-sign
        // item is dropped. Each menu's loadData then receives a fresh list, even an empty one.
        List<CellItemInfo> menuCellList = new ArrayList();
        List<CellItemInfo> menuCellList1 = new ArrayList();
        for (int i = 0; i < cellItemInfoList.size(); i++) {
            CellItemInfo itemInfo = cellItemInfoList.get(i);
            String groupSign = itemInfo.getGroupSign();
            if (ObjectUtils.isNotEmpty(groupSign)) {
                if (groupSign.equals(MyConstant.MENU_INDEX)) {
                    menuCellList.add(itemInfo);
                } else {
                    menuCellList1.add(itemInfo);
                }
            }
        }
        menuCellView.loadData(menuCellList);
        menuCellView1.loadData(menuCellList1);
    }

    public void setHomePageController(HomePageController homePageController){
        mHomePageController = homePageController;

        menuCellView.setHomePageController(homePageController);
        menuCellView1.setHomePageController(homePageController);
    }

    public void resumeEdit() {
        menuCellView.resumeEdit();
        menuCellView1.resumeEdit();
    }

    public void relayout() {
        menuCellView.relayout();
        menuCellView1.relayout();
    }

    public void onPause() {
    }

    public void loadHotWords(List<HotWordsBean> hotWordsBeans) {
        // The click listener is set again on every load and captures this call's list, so a
        // clicked position indexes the words that were just shown.
        adapter.replaceData(hotWordsBeans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String keyword = hotWordsBeans.get(position).getKeyword();
                if(mHomePageController != null){
                    mHomePageController.startUrlSearch(keyword);
                }
            }
        });
    }

    public void loadWeatherData(WeatherNowBean.NowBaseBean weatherNowBaseBean,String cityname) {
        // A null bean leaves all weather text as it was. An empty city name keeps the previous
        // city both on screen and in cityName.
        if (weatherNowBaseBean != null) {
            tv_weather.setText(weatherNowBaseBean.getText());
            tv_temp.setText(weatherNowBaseBean.getTemp());
            // The unit label is shown only once a temperature has been set.
            tv_temp_unit.setVisibility(VISIBLE);
            if (ObjectUtils.isNotEmpty(cityname)){
                cityName = cityname;
                tv_city.setText(cityName);
            }
        }
    }

    public void loadAirNowData(AirNowBean airNowBean) {
        if (airNowBean !=null) {
            AirNowBean.NowBean now = airNowBean.getNow();
            if (now!=null){
                tv_quality.setText("空气质量 "+now.getCategory());
            }
        }
    }

    public void onChangePage(int index) {
        // Indexes other than 0 and 1 leave both pages as they are.
        if (index == 0) {
            homePageCell.setVisibility(VISIBLE);
            homeMenuPage.setVisibility(GONE);
        } else if (index == 1) {
            homeMenuPage.setVisibility(VISIBLE);
            homePageCell.setVisibility(GONE);
        }
    }
}
