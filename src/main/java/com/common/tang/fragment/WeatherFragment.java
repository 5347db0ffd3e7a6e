/*
 * Shows one day's forecast from a DailyBean passed in through the argument bundle. newInstance
 * stores the bean under "dailyBean", and initData reads it back under the same key and writes its
 * values as text and an icon into the bound views. The two methods must agree on that key.
 */
package com.common.tang.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.norbelia.browser.R;
import cn.norbelia.browser.bean.DailyBean;
import cn.norbelia.browser.utils.WeatherUtil;

public class WeatherFragment extends MyBaseFragment {
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_zhiwaixian)
    TextView tvZhiwaixian;
    @BindView(R.id.tv_shidu)
    TextView tvShidu;
    @BindView(R.id.tv_wind)
    TextView tvWindSpeed;
    @BindView(R.id.tv_wind_name)
    TextView tvWindDir;
    @BindView(R.id.tv_air_category)
    TextView tvAirCategory;

    /**
     * Use this instead of the constructor: the framework restores arguments when it recreates the
     * fragment, so the bean survives recreation.
     */
    public static WeatherFragment newInstance(DailyBean dailyBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dailyBean", dailyBean);
        WeatherFragment fragment = new WeatherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_weather;
    }


    @Override
    public void initData() {
        super.initData();
        // With no arguments or no bean, the views keep their layout defaults.
        if (null != getArguments()) {
            DailyBean dailyBean = (DailyBean) requireArguments().getSerializable("dailyBean");
            if (null == dailyBean) {
                return;
            }
            // For example, a minimum of "3" and a maximum of "12" display as "3~12°C".
            tvTemperature.setText(dailyBean.getTempMin() + "~" + dailyBean.getTempMax() + "°C");
            tvWeather.setText(dailyBean.getTextDay());
            // The icon code must be a numeric string; Integer.parseInt throws
            // NumberFormatException otherwise.
            WeatherUtil.changeIcon(ivWeather, Integer.parseInt(dailyBean.getIconDay()));
            tvZhiwaixian.setText(WeatherUtil.getUvIndexDes(dailyBean.getUvIndex()));
            // tvAirCategory is never set here.
            tvWindDir.setText(dailyBean.getWindDirDay());
            // For example, a wind speed of "3" shows as "3级" and a humidity of "65" as "65%".
            tvWindSpeed.setText(dailyBean.getWindSpeedDay() + "级");
            tvShidu.setText(dailyBean.getHumidity() + "%");
        }
    }
}
