// Stand-in for the com.thl common framework, which is not served: app-wide settings in one
// SharedPreferences file; an unset boolean reads false, an unset Integer 0, an unset String null.
package com.thl.commonframe.config;

import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class PreferenceConfig {

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("preference_config", 0);
    }

    public static void setKeyValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getKeyValue(String key, Class<T> clazz) {
        SharedPreferences sp = prefs();
        Object value;
        if (clazz == boolean.class || clazz == Boolean.class) {
            value = sp.getBoolean(key, false);
        } else if (clazz == int.class || clazz == Integer.class) {
            value = sp.getInt(key, 0);
        } else if (clazz == long.class || clazz == Long.class) {
            value = sp.getLong(key, 0L);
        } else if (clazz == float.class || clazz == Float.class) {
            value = sp.getFloat(key, 0f);
        } else {
            value = sp.getString(key, null);
        }
        return (T) value;
    }
}
