/*
 * Hosts the current desk's view as its only child, moving it out of any other parent first. It
 * also watches vertical drags passing through and tells the full-screen controller whether the
 * page moves up or down.
 */
package com.galdalix.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.galdalix.browser.core.SunViewAdapter;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.view.full.FullCtl;

/**
 * Shows the current desk of the desk model. The model calls setAdapter whenever its current desk
 * changes; null shows nothing. Drags of the page are told to the full-screen handler.
 */
public class SunViewShower extends FrameLayout {

    private final int mTouchSlop;
    private FullCtl mFullCtl;
    private float mDragY;

    public SunViewShower(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(SunViewAdapter adapter) {
        Tab desk = adapter == null ? null : adapter.getCurrentDesk();
        View view = desk == null ? null : desk.getView();
        // This view is already shown, so it is not detached and added again.
        if (view != null && view.getParent() == this) {
            return;
        }
        removeAllViews();
        if (view != null) {
            // A view can have only one parent, and addView throws otherwise.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setFullscreenHandler(FullCtl fullCtl) {
        mFullCtl = fullCtl;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each gesture starts measuring from the down point.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDragY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mFullCtl != null
                && Math.abs(event.getY() - mDragY) > mTouchSlop) {
            mFullCtl.onPageDrag(event.getY() < mDragY);
            mDragY = event.getY();
        }
        // Events still reach the children; watching never consumes them.
        return super.dispatchTouchEvent(event);
    }

    /** Hides the keyboard, then runs {@code thenRun}. */
    public void hideKeyboard(Runnable thenRun) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        thenRun.run();
    }
}
