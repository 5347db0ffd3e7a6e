/*
 * Shows a bottom-anchored dialog with two labelled options and reports the chosen option's type to
 * a listener when the confirm button is pressed. newInstance stores the title and option array in
 * the arguments of one shared static instance. onCreate reads them back, and convertView fills the
 * title and both labels once the views are bound. The click handler keeps the two check boxes
 * mutually exclusive. A listener must be supplied through setConfirm(ICommonListener) before
 * confirm is pressed, since the handler calls it directly.
 */
package com.common.tang.dialog.selector;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbelia.browser.R;

import com.common.tang.dialog.BaseNiceDialog;
import com.common.tang.dialog.ViewHolder;
import com.tang.project.bean.SelectorInfo;
import com.tang.project.listener.ICommonListener;
import com.tang.project.listener.OnDialogClickListener;

/**
 * 二选一对话框
 */
public class SelectorDialog extends BaseNiceDialog {
    @BindView(R.id.cb_radio1)
    CheckBox cbOption1;
    @BindView(R.id.cb_radio2)
    CheckBox cbOption2;
    @BindView(R.id.tv_ck_1)
    TextView tvOption1;
    @BindView(R.id.tv_ck_2)
    TextView tvOption2;
    @BindView(com.tang.project.R.id.dialog_title)
    TextView titleView;
    ICommonListener commonListener;
    int type;

    private SelectorInfo[] selectorInfos;

    private String title,content;
    private int imageId;
    /**
     * Created once when the class loads; every newInstance call reconfigures and returns this same
     * object rather than a new one.
     */
    static SelectorDialog dialog = new SelectorDialog();

    public static SelectorDialog newInstance(String title, SelectorInfo[] infos) {
        initialDialog(title, infos);
        return dialog;
    }

    private static void initialDialog(String title, SelectorInfo[] infos) {
        Bundle args = new Bundle();
        args.putString("title", title);
        // These keys must match the ones read back in getArgumentsFromBundle.
        args.putSerializable("selector_info", infos);
        dialog.setArguments(args);
        dialog.setGravity(Gravity.BOTTOM);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsFromBundle();
    }

    private void getArgumentsFromBundle() {
        Bundle args = getArguments();
        // With no arguments the fields stay null, so convertView shows an empty title and leaves
        // the option labels untouched.
        if (args == null) {
            return;
        }

        selectorInfos = (SelectorInfo[]) args.getSerializable("selector_info");
        title = args.getString("title");


    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        titleView.setText(title);
        // Labels are filled only for exactly two options; any other count, for example three,
        // leaves both labels as they are.
        if(selectorInfos!=null && selectorInfos.length==2){
            tvOption1.setText(selectorInfos[0].getInfo());
            tvOption2.setText(selectorInfos[1].getInfo());
        }
    }

    @OnClick({R.id.btn_my_sure, R.id.cb_radio1,R.id.cb_radio2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_my_sure:
                // If neither box is checked, no update is sent but the dialog is still dismissed;
                // if the array is not of length two, the button does nothing.
                if(selectorInfos!=null && selectorInfos.length==2) {
                    if (cbOption1.isChecked()) {
                        commonListener.update(selectorInfos[0].getType());
                    } else if (cbOption2.isChecked()) {
                        commonListener.update(selectorInfos[1].getType());
                    }
                    // Here dialog is the static shared instance, so this dismisses that object.
                    dialog.dismiss();
                }
                break;
            case R.id.cb_radio1:
                // A CheckBox toggles itself before this handler runs, so tapping an already
                // checked box unchecks it; re-checking it here keeps it selected, so the pair acts
                // like radio buttons.
                cbOption2.setChecked(false);
                if(!cbOption1.isChecked())
                    cbOption1.setChecked(true);
                break;
            case R.id.cb_radio2:
                cbOption1.setChecked(false);
                if(!cbOption2.isChecked())
                    cbOption2.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public BaseNiceDialog setCancel(String text, OnDialogClickListener onCancelClickListener) {
        return null;
    }

    @Override
    public BaseNiceDialog setImgCancel(OnDialogClickListener onCancelClickListener) {
        return null;
    }

    @Override
    public BaseNiceDialog setConfirm(String text,  OnDialogClickListener onConfirmClick) {
        // Only whether text is empty matters: any non-empty text replaces the title with a fixed
        // string, and the listener argument is not used.
        if (!TextUtils.isEmpty(text))
            titleView.setText("是否开启壁纸声音");
        return this;
    }

    public BaseNiceDialog setConfirm(ICommonListener commonListener){
        // The stored listener receives the selected option's type when confirm is pressed.
        this.commonListener = commonListener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener onConfirmClick) {
        return null;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_selector;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener onCancelClickListener) {
        return null;
    }


}
