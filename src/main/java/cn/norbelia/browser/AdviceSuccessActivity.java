/*
 * Supplies a base-activity screen with its layout id and a title bar set from a fixed string once
 * the base view setup has run.
 */
package cn.norbelia.browser;

import com.common.tang.activity.MyBaseAppActivity;

public class AdviceSuccessActivity extends MyBaseAppActivity {

	@Override
	public void initializeView() {
		super.initializeView();
		super.initPubTitleBar("反馈成功", true);
	}

	@Override
	public int thisLayoutResourceId() {
		return R.layout.activity_advice_success;
	}

}
