/*
 * onCreateView inflates intLayoutId(), binds the subclass's fields with ButterKnife, and then lets
 * convertView fill the views. onStart applies the chainable settings, so they must be set before
 * show. onDestroyView releases the bindings.
 */
package com.common.tang.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tang.project.listener.OnDialogClickListener;

/**
 * Base of the app's dialogs: inflates intLayoutId(), binds the subclass's views, lets
 * convertView() fill them, and applies the gravity, the window animation and whether a touch
 * outside closes it. The setters chain.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    /**
     * Where the window sits on the screen, centred unless setGravity changes it.
     */
    private int gravity = Gravity.CENTER;
    /**
     * 0 means the window keeps its default animation.
     */
    private int animStyle;
    /**
     * Read in onStart. When false, neither back nor an outside tap closes the dialog.
     */
    private boolean outCancel = true;
    private Unbinder unbinder;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    public abstract BaseNiceDialog setCancel(String text, OnDialogClickListener onCancelClickListener);

    public abstract BaseNiceDialog setCancel(OnDialogClickListener onCancelClickListener);

    public abstract BaseNiceDialog setConfirm(String text, OnDialogClickListener onConfirmClick);

    public abstract BaseNiceDialog setConfirm(OnDialogClickListener onConfirmClick);

    public abstract BaseNiceDialog setImgCancel(OnDialogClickListener onCancelClickListener);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        View view = inflater.inflate(intLayoutId(), container, false);
        // Binding comes before convertView, so the subclass's bound fields are ready when it fills
        // them.
        unbinder = ButterKnife.bind(this, view);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so a setOutCancel call made before showing takes effect.
        setCancelable(outCancel);
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // The transparent background removes the default frame, so only the layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps unbind from running twice or before anything was bound. A second
        // unbind of the same binding throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public BaseNiceDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        // The tag is the class's simple name, for example "MyDialog" or "VipDialog".
        show(manager, getClass().getSimpleName());
        return this;
    }
}
