/*
 * Finds each weather view in the fragment's root view, assigns it to the matching WeatherFragment
 * field, and sets them all back to null on unbind. No listeners are installed, so unbind only
 * drops references. Every id is required, tv_air_category included, so a layout missing any of
 * them throws at bind time.
 */
package com.common.tang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norbelia.browser.R;

public class WeatherFragment_ViewBinding implements Unbinder {
  private WeatherFragment target;

  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    this.target = target;

    // The quoted strings are used only in the exception message when a view is missing or has the
    // wrong type.
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvZhiwaixian = Utils.findRequiredViewAsType(source, R.id.tv_zhiwaixian, "field 'tvZhiwaixian'", TextView.class);
    target.tvShidu = Utils.findRequiredViewAsType(source, R.id.tv_shidu, "field 'tvShidu'", TextView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'tvWindSpeed'", TextView.class);
    target.tvWindDir = Utils.findRequiredViewAsType(source, R.id.tv_wind_name, "field 'tvWindDir'", TextView.class);
    target.tvAirCategory = Utils.findRequiredViewAsType(source, R.id.tv_air_category, "field 'tvAirCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    WeatherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is nulled first, so a second unbind hits the check above and throws
    // instead of clearing again.
    this.target = null;

    target.tvTemperature = null;
    target.tvWeather = null;
    target.ivWeather = null;
    target.tvZhiwaixian = null;
    target.tvShidu = null;
    target.tvWindSpeed = null;
    target.tvWindDir = null;
    target.tvAirCategory = null;
  }
}
