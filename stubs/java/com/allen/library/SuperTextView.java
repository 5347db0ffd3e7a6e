// Stand-in for the SuperTextView library, which is not served: a settings row with its label
// (android:text) on the left and a value on the right.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {

    private final TextView rightView;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView leftView = new TextView(context);
        leftView.setText(a.getText(0));
        a.recycle();
        rightView = new TextView(context);
        rightView.setGravity(Gravity.END);
        addView(leftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightView);
    }

    public SuperTextView setRightString(CharSequence text) {
        rightView.setText(text);
        return this;
    }
}
