/*
 * A ViewPager whose swiping can be switched off and whose background follows the current skin.
 * disableScroll and enableScroll set one flag, and scrollTo, onTouchEvent and
 * onInterceptTouchEvent all check it, so while the flag is false the pager neither moves nor takes
 * touches. The view registers itself on the default EventBus in the constructor and again after a
 * reattach, and unregisters on detach. Each skin-change event, delivered on the main thread,
 * reloads the skin drawable.
 */
package com.galdalix.browser.view.hmpage.my;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.galdalix.browser.night.NightManager;
import com.zhy.changeskin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeViewPager extends ViewPager {
    private boolean mCanScroll = true;
    public HomeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Registering here lets a skin event arrive before the view is attached; mReg records it
        // so onAttachedToWindow does not register a second time.
        EventBus.getDefault().register(this);
        mReg = true;
        try {
            // A failed drawable lookup is logged and the view keeps whatever background it had.
            Drawable drawable = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_top_home_bg");
            setBackground(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HomeViewPager(@NonNull Context context) {
        this(context,null);
    }

    public void disableScroll(){
        mCanScroll = false;
    }
    public void enableScroll(){
        mCanScroll = true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // While disabled, programmatic scrolls are dropped too, so the current page offset stays
        // fixed.
        if(mCanScroll) super.scrollTo(x, y);
    }

    private final int nightBg = 0xFF222222;
    private final int dayBg = 0xFFF0F0F0;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the gesture, so it goes to the parent instead of paging.
        if(!mCanScroll) return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!mCanScroll) return false;
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The field initializer runs before the constructor body, so the register call in the
     * constructor still leaves this true.
     */
    private boolean mReg = false;//是否注册


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again only after a detach has unregistered, because EventBus rejects
        // registering the same subscriber twice.
        if (!mReg) {
            EventBus.getDefault().register(this);
            mReg = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mReg) {
            EventBus.getDefault().unregister(this);
            mReg = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(NightManager.EvtSkinChanged msg) {
        try {
            // Same lookup as in the constructor, so a skin switch swaps the background without
            // recreating the view.
            Drawable drawable = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_top_home_bg");
            setBackground(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
