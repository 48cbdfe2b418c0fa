/*
 * Hosts a draggable panel over two side menus and keeps the menus in step with it. After inflation
 * it finds the panel and both menus by resource name, sizes each menu to a fraction of the screen
 * width, makes the panel wider than the screen, and becomes the panel's delegate. The panel's
 * drag, open and close callbacks then move the menu on the uncovered side: it trails the panel
 * during a drag, animates to its open spot on open, and animates back to the position captured at
 * first layout on close. Fragments for the panel and both menus are swapped through a
 * FragmentManager that setFmManager must supply first.
 */
package com.ixsafen.dznews.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.ixsafen.dznews.utils.ConvertUtils;
import com.ixsafen.dznews.utils.ResourcesUtils;
import com.ixsafen.dznews.utils.ViewUtils;

public class SlideFrameLayout extends FrameLayout implements SlideFramePanel.SlideDelegate {
    private FrameLayout mSlideFrameLayoutLeft;
    private FrameLayout mSlideFrameLayoutRight;
    private FrameLayout mSlideFrameLayoutLeftParent;
    private FrameLayout mSlideFrameLayoutRightParent;
    private SlideFramePanel mSlideFramePanel;
    /**
     * X positions the menus had at first layout, used as their hidden resting positions; they are
     * boxed so that null means "not captured yet".
     */
    private Float mSlideFrameLayoutRightX;
    private Float mSlideFrameLayoutLeftX;
    /**
     * Menu animation length in milliseconds; it equals the panel's own duration, so a menu and the
     * panel finish moving together.
     */
    private int mDuration = 200;
    /**
     * Fraction of the screen width each menu takes, also handed to the panel so its open offset
     * matches the menu width, e.g. a 1080 px screen gives 864 px menus.
     */
    private float mPercent = 0.8f;
    /**
     * Must be set through setFmManager before any replace* call, since those methods use it
     * directly.
     */
    private FragmentManager mFragmentManager;
    private Context mContext;
    private int mScreenWidth;

    public SlideFrameLayout(Context context) {
        super(context);
        mContext = context;
    }

    public SlideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SlideFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * The panel's close calls back slideClosed on this layout, which returns the menus too.
     */
    public void close() {
        mSlideFramePanel.close();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain views with these resource names, and the menus' direct
        // parents must be FrameLayouts, as the casts here and below require.
        mSlideFramePanel = (SlideFramePanel) findViewById(ResourcesUtils.getViewId(mContext, "SlideFramePanel"));
        mSlideFrameLayoutLeft = (FrameLayout) findViewById(ResourcesUtils.getViewId(mContext, "SlideFrameLayoutLeft"));
        mSlideFrameLayoutRight = (FrameLayout) findViewById(ResourcesUtils.getViewId(mContext, "SlideFrameLayoutRight"));

        // The parents, not the menus, are shown or hidden, so that only one menu is visible at a
        // time.
        mSlideFrameLayoutLeftParent = (FrameLayout) mSlideFrameLayoutLeft.getParent();
        mSlideFrameLayoutRightParent = (FrameLayout) mSlideFrameLayoutRight.getParent();

        mSlideFramePanel.setDelegate(this);
        mSlideFramePanel.setWidthPercent(mPercent);

        // The panel is a child, so its own onFinishInflate has already built the receiver that
        // this registers; unRegisterInterceptTouchEvent must later undo it once.
        mSlideFramePanel.registerInterceptTouchEvent();

        // The context is cast to Activity, so this layout must be inflated with an Activity
        // context.
        mScreenWidth = ViewUtils.getScreenWidth((Activity) mContext);

        ViewGroup.LayoutParams slidePanelParams = mSlideFramePanel.getLayoutParams();
        // The panel is 24 dp wider than the screen, and its closed x is set 12 dp to the left, so
        // 12 dp hangs past each screen edge when closed.
        slidePanelParams.width = mScreenWidth + ConvertUtils.dip2px(mContext, 24f);
        mSlideFramePanel.setLayoutParams(slidePanelParams);
        mSlideFramePanel.setShadowX(-ConvertUtils.dip2px(mContext, 12f));
        ViewGroup.LayoutParams layoutParamsRight = mSlideFrameLayoutRight.getLayoutParams();
        // Both menus get the same width, which is what the panel's open offsets and the right
        // menu's open position below rely on.
        layoutParamsRight.width = (int) (mScreenWidth * mPercent);
        mSlideFrameLayoutRight.setLayoutParams(layoutParamsRight);

        ViewGroup.LayoutParams layoutParamsLeft = mSlideFrameLayoutLeft.getLayoutParams();
        layoutParamsLeft.width = (int) (mScreenWidth * mPercent);
        mSlideFrameLayoutLeft.setLayoutParams(layoutParamsLeft);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Captured only on the first layout, so later layouts, which can happen while a menu is
        // shifted, never overwrite the resting positions.
        if (mSlideFrameLayoutRightX == null) {
            mSlideFrameLayoutRightX = mSlideFrameLayoutRight.getX();
            mSlideFrameLayoutLeftX = mSlideFrameLayoutLeft.getX();
        }
    }

    public void replaceContent(Fragment fragment) {
        mSlideFramePanel.replaceContent(mFragmentManager, fragment);
    }

    public void replaceHeader(Fragment fragment) {
        mSlideFramePanel.replaceHeader(mFragmentManager, fragment);
    }

    /**
     * The left menu is swapped without animation, while the right menu below uses slide-in and
     * slide-out animations.
     */
    public void replaceLeftContent(Fragment fragment) {
        mFragmentManager
                .beginTransaction()
                .replace(ResourcesUtils.getViewId(mContext, "SlideFrameLayoutLeft"),
                        fragment)
                .commit();
    }

    public void replaceRightContent(Fragment fragment) {
        mFragmentManager
                .beginTransaction()
                .setCustomAnimations(ResourcesUtils.getAnimId(mContext, "slide_left_in"),
                        ResourcesUtils.getAnimId(mContext, "slide_right_out"))
                .replace(ResourcesUtils.getViewId(mContext, "SlideFrameLayoutRight"),
                        fragment)
                .commit();
    }

    public void setFmManager(FragmentManager fmManager) {
        mFragmentManager = fmManager;
    }

    /**
     * Slides the panel right, uncovering the left menu; showRightMenu does the reverse.
     */
    public void showLeftMenu() {
        mSlideFramePanel.slideToRight();
    }

    public void showRightMenu() {
        mSlideFramePanel.slideToLeft();
    }

    @Override
    public void slideClosed(SlideFramePanel.SlideStatus slideStatus) {
        ObjectAnimator translate;
        float x;
        switch (slideStatus) {
            case LEFT:
                x = mSlideFrameLayoutLeft.getX();
                translate = ObjectAnimator.ofFloat(
                        mSlideFrameLayoutLeft,
                        "x",
                        x,
                        mSlideFrameLayoutLeftX);
                translate.setDuration(mDuration);
                translate.start();
                mSlideFrameLayoutRight.setX(mSlideFrameLayoutRightX);
                break;
            case RIGHT:
                x = mSlideFrameLayoutRight.getX();
                translate = ObjectAnimator.ofFloat(
                        mSlideFrameLayoutRight,
                        "x",
                        x,
                        mSlideFrameLayoutRightX);
                translate.setDuration(mDuration);
                translate.start();
                mSlideFrameLayoutLeft.setX(mSlideFrameLayoutLeftX);
                break;
        }
    }

    @Override
    public void slideOpened(SlideFramePanel.SlideStatus slideStatus) {
        if (mSlideFrameLayoutRightX == null) {
            mSlideFrameLayoutRightX = mSlideFrameLayoutRight.getX();
            mSlideFrameLayoutLeftX = mSlideFrameLayoutLeft.getX();
        }
        ObjectAnimator translate;
        float x;
        switch (slideStatus) {
            case LEFT:
                mSlideFrameLayoutRightParent.setVisibility(View.VISIBLE);
                mSlideFrameLayoutLeftParent.setVisibility(View.GONE);
                x = mSlideFrameLayoutRight.getX();
                translate = ObjectAnimator.ofFloat(
                        mSlideFrameLayoutRight,
                        "x",
                        x,
                        getWidth() - mSlideFrameLayoutRight.getWidth());
                translate.setDuration(mDuration);
                translate.start();
                mSlideFrameLayoutLeft.setX(mSlideFrameLayoutLeftX);
                break;
            case RIGHT:
                mSlideFrameLayoutRightParent.setVisibility(View.GONE);
                mSlideFrameLayoutLeftParent.setVisibility(View.VISIBLE);
                x = mSlideFrameLayoutLeft.getX();
                translate = ObjectAnimator.ofFloat(
                        mSlideFrameLayoutLeft,
                        "x",
                        x,
                        0);
                translate.setDuration(mDuration);
                translate.start();
                mSlideFrameLayoutRight.setX(mSlideFrameLayoutRightX);
                break;
        }
    }

    @Override
    public void sliding(SlideFramePanel.SlideStatus slideStatus, float delta) {
        float x;
        // The menu behind the panel follows at half the panel's speed
        switch (slideStatus) {
            case LEFT:
                mSlideFrameLayoutRightParent.setVisibility(View.VISIBLE);
                mSlideFrameLayoutLeftParent.setVisibility(View.GONE);
                x = mSlideFrameLayoutRight.getX();
                // delta is the change since the previous move event, not since touch-down, so it
                // is added to the current x. The menu is clamped at its open position, e.g. 1080 ×
                // (1 − 0.8) = 216.
                float newX = x + delta / 2;
                if (newX < mScreenWidth * (1 - mPercent)) {
                    mSlideFrameLayoutRight.setX(mScreenWidth * (1 - mPercent));
                } else {
                    mSlideFrameLayoutRight.setX(newX);
                }
                break;
            case RIGHT:
                mSlideFrameLayoutRightParent.setVisibility(View.GONE);
                mSlideFrameLayoutLeftParent.setVisibility(View.VISIBLE);
                x = mSlideFrameLayoutLeft.getX();
                // The left menu trails the same way but is clamped at 0, its open position, so
                // dragging right by 40 px moves it 20 px.
                newX = x + delta / 2;
                if (newX > 0) {
                    mSlideFrameLayoutLeft.setX(0);
                } else {
                    mSlideFrameLayoutLeft.setX(newX);
                }
                break;
        }
    }

    /**
     * Must follow one earlier registerInterceptTouchEvent, because unregistering a receiver that
     * is not registered throws.
     */
    public void unRegisterInterceptTouchEvent() {
        mSlideFramePanel.unRegisterInterceptTouchEvent();
    }
}
