// Stand-in for the com.thl common framework, which is not served: app-wide settings, kept with
// com.tang.project's SPUtils in its preferences file; an unset boolean reads false, an unset
// Integer 0, an unset String null.
package com.thl.commonframe.config;

import com.blankj.utilcode.util.Utils;
import com.tang.project.utils.SPUtils;

public class PreferenceConfig {

    public static void setKeyValue(String key, Object value) {
        SPUtils.put(Utils.getApp(), key, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getKeyValue(String key, Class<T> clazz) {
        Object unset = null;
        if (clazz == boolean.class) {
            unset = false;
        } else if (clazz == Integer.class) {
            unset = 0;
        }
        return (T) SPUtils.get(Utils.getApp(), key, unset);
    }
}
