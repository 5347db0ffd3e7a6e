/*
 * Activity that shows the activity_vip_update4 layout and inherits all other behavior from
 * MyBaseAppActivity.
 */
package com.common.tang.activity;

import cn.norbelia.browser.R;

public class VipUpdateActivity2 extends MyBaseAppActivity {

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_vip_update4;
    }


}
