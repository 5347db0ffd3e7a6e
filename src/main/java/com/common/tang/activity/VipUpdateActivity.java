/*
 * Activity whose layout resource id is 0; everything else comes from MyBaseAppActivity.
 */
package com.common.tang.activity;

public class VipUpdateActivity extends MyBaseAppActivity {


    @Override
    public int thisLayoutResourceId() {
        return 0;
    }
}
