/*
 * Splash screen built on BaseSplashActivity. It supplies the base class's hooks: the next screen,
 * persistence of agreement acceptance, a fixed non-VIP answer and the app icon and name. It also
 * holds a calculator-style entry flow. startMode reads "is_disguise" and either shows the
 * calculator panel or stores a pass result and goes to the main screen. getResult evaluates the
 * typed expression. Wrong-password counting shows a customer-service dialog on every third
 * failure.
 */
package com.common.tang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_base.utils.SPUtils;
import apache.rio.kluas_base.utils.SizeUtil;

import butterknife.BindView;

import cn.norbelia.browser.R;

import com.common.tang.MyApplication;
import com.common.tang.dialog.AgreementAlert;
import com.common.tang.helper.ContactServerHelper;
import com.qweather.sdk.view.HeConfig;
import com.shengmi.picmanager.widget.dialog.DialogHelper;
import com.tang.project.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;

import java.text.DecimalFormat;

public class SplashActivity extends BaseSplashActivity {

    @BindView(R.id.it_calculator)
    RelativeLayout itCalculator ;
    @BindView(R.id.et_input)
    EditText etInput ;
    @BindView(R.id.as_iv_bask)
    ImageView asIvBask;  //背景
    @BindView(com.tang.project.R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Counts failed password attempts; cleanFlag resets it to 0 on the third.
     */
    private int mErrorTimes = 0;
    private static final int MAX = 6;

    @Override
    public void skip() {
        // Opens the main screen and finishes the splash so the user cannot return to it.
        MyUtils.startActivityThenKill(this, com.galdalix.browser.activity.MainActivity.class);
    }

    @Override
    public void initData() {
        super.initData();
        //初始化天气SDK ;
        HeConfig.init("YOUR_QWEATHER_PUBLIC_ID", "YOUR_QWEATHER_KEY");
    }

    @Override
    public void setAgree(boolean agreed) {
        // Writes the same key that isAccept reads.
        PreferenceConfig.setKeyValue("Accept_Agreement", agreed);
    }

    @Override
    public boolean isAccept() {
        return PreferenceConfig.getKeyValue("Accept_Agreement", boolean.class);
    }

    @Override
    public void showAgreementAlert() {
        AgreementAlert.showAlertForZhouqixian(this);
    }

    @Override
    public boolean isVip() {
        return false; //固定都不是vip ;
    }

    @Override
    public void initialAppInfo() {
        // These views come from the base class and are checked for null before use.
        if(appIcon != null){
            appIcon.setImageResource(R.mipmap.ic_launchers);
        }
        if(appNameTextView != null){
            appNameTextView.setVisibility(View.VISIBLE);
        }
    }

    private void startMode () {
        // mode is inherited. Any value other than 0 shows the calculator and hides the content. A
        // value of 0 passes straight through to the main screen with a false result.
        mode = (int) SPUtils.get(this, "is_disguise", 0);
        if (mode != 0) {
            itCalculator.setVisibility(View.VISIBLE);
            rlContent.setVisibility(View.INVISIBLE);
        } else {
            itCalculator.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);
            setPassWordViewState(false);
        }
    }

    private void setPassWordViewState(boolean b) {
        if (b) {
            SPUtils.setPassReslut(MyApplication.mContext, true);
        } else {
            SPUtils.setPassReslut(MyApplication.mContext, false);
        }
        // Both branches continue to the main screen; only the stored flag differs.
        MyUtils.startActivityThenKill(this, com.galdalix.browser.activity.MainActivity.class);

    }

    private void initListener() {
    }

    private void checkPasswordError() {
        // The pre-increment means the first failure is checked as 1.
        int error = ++mErrorTimes;
        checkPwdError(error);
        cleanFlag();
    }

    private void checkPwdError(int error) {
        // Failures 1 and 2 do nothing; the third shows the dialog.
        if (error < 3) return;
        showPwdErrorDialog();
    }

    private void cleanFlag() {
        // Resetting at 3 makes the dialog appear again on the sixth failure, the ninth, and so on.
        if (mErrorTimes < 3) return;
        mErrorTimes = 0;
    }

    private void showPwdErrorDialog() {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder.setTitle("温馨提示");
        builder.setMessage("是否需要联系客服帮忙处理忘记密码问题?");

        builder.setShowMessage(true);

        builder.setOkText("联系客服");
        builder.setShowEditText(true);

        AlertDialog alertDialog = DialogHelper.getInstance().createSureDialog(this, builder, new DialogHelper.SureCallback() {
            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onOk(AlertDialog dialog) {
                // Opens the customer-service contact before closing the dialog.
                ContactServerHelper.getServerQQ(SplashActivity.this);

                dialog.dismiss();

            }
        });
        alertDialog.show();
        SizeUtil.setDialogSize(alertDialog, 300, 255);
    }

    // Evaluates "left op right" typed into the calculator input
    private void getResult() {
        String s = etInput.getText().toString();
        if (s == null || s.equals("")) {
            return;
        }
        if (!s.contains(" ")) {
            return;
        }
        // The first space splits the input, the single character after it is the operator, and
        // everything after that is the right operand. For "12 +3": index 2, left "12", ope "+",
        // right "3", result "15".
        int index = s.indexOf(" ");
        String left = s.substring(0, index);
        String ope = s.substring(index + 1, index + 2);
        String right = s.substring(index + 2);

        if (!left.equals("") && !right.equals("")) {
            double result = 0;
            double leftD = Double.parseDouble(left);
            double rightD = Double.parseDouble(right);

            if (ope.equals("+")) {
                result = leftD + rightD;
            }
            if (ope.equals("-")) {
                result = leftD - rightD;
            }
            if (ope.equals("×")) {
                result = leftD * rightD;
            }
            // A zero divisor leaves result at 0.
            if (ope.equals("÷")) {
                if (rightD != 0) {
                    result = leftD / rightD;
                }
            }
            etInput.setText(format(result));
        } else if (!left.equals("") && right.equals("")) {
            double result = 0;
            double leftD = Double.parseDouble(left);
            if (ope.equals("+")) {
                result = leftD;
            }
            if (ope.equals("-")) {
                result = leftD;
            }
            if (ope.equals("×")) {
                result = 0;
            }
            etInput.setText(format(result));
        } else if (left.equals("") && !right.equals("")) {
            double result = 0;
            double rightD = Double.parseDouble(right);
            if (ope.equals("+")) {
                result = rightD;
            }
            if (ope.equals("-")) {
                result = 0 - rightD;
            }
            if (ope.equals("×")) {
                result = 0;
            }
            etInput.setText(format(result));
        } else {
            // Both sides are empty, so the field is cleared.
            etInput.setText("");
        }
    }

    private String format(double result) {
        // The result has at most two decimals and no trailing zeros: 10 ÷ 3 gives "3.33", and 15.0
        // gives "15".
        return new DecimalFormat("#.##").format(result);
    }
}
