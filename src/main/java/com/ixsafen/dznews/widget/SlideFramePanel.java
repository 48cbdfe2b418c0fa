/*
 * Draggable content panel that slides horizontally to uncover a menu on either side and reports
 * every step to a SlideDelegate. onInterceptTouchEvent decides from the open state and a
 * broadcast-set intercept mode whether a gesture belongs to the panel; onTouchEvent then moves it
 * by each move's raw-x change, clamped to the two open offsets, and on release snaps it open or
 * closed by whether it passed half its width. slideToLeft, slideToRight and close animate to those
 * offsets and set the shared mSlideStatus and isSlideOpen flags that gate later touches.
 * setWidthPercent and setShadowX must be called before use, as every offset derives from them.
 */
package com.ixsafen.dznews.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixsafen.dznews.utils.ResourcesUtils;

public class SlideFramePanel extends FrameLayout implements Animator.AnimatorListener {
    /**
     * Extra key and action shared by the static sender interceptTouchEvent and the receiver built
     * in onFinishInflate.
     */
    public static final String INTERCEPT_STATUS_NAME = "interceptStatus";
    public static final String SLIDE_FRAME_LAYOUT_INTENT_FILTER = "SLIDE_FRAME_LAYOUT_INTENT_FILTER_FY";
    private SlideDelegate mSlideDelegate;
    private float mWidthPercent;
    private int mDuration = 200;
    /**
     * CLOSE after close, LEFT or RIGHT after an open, SLIDING once a drag move has moved the
     * panel; ACTION_UP decides between snapping and closing from it.
     */
    private SlideStatus mSlideStatus = SlideStatus.CLOSE;
    /**
     * True while either menu is open. While it is set, every touch is intercepted and drag moves
     * are ignored.
     */
    private boolean isSlideOpen = false;
    /**
     * False until an ON or mode broadcast arrives; while false a closed panel intercepts nothing,
     * so drags reach it only if its children leave them unhandled.
     */
    private boolean isSlideFramePanelOn = false;
    /**
     * Raw x at touch-down, then at each handled move, so the drag delta is the distance since the
     * last point the panel acted on.
     */
    private float mLastRawX = 0;
    /**
     * Raw-x distance in pixels a move must exceed, measured from touch-down, before the
     * directional intercept modes claim the gesture.
     */
    private int mLimitRawX = 50;
    /**
     * The panel's closed x, which the owning layout sets negative; both open offsets are also
     * shifted by it.
     */
    private float mShadowX;
    private BroadcastReceiver mBroadcastReceiver;
    private InterceptStatus mInterceptStatus = InterceptStatus.OFF;
    private Context mContext;

    public SlideFramePanel(Context context) {
        super(context);
        mContext = context;
    }

    public SlideFramePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SlideFramePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    private void dispatchSliding(SlideStatus status, float delta) {
        if (mSlideDelegate != null) {
            mSlideDelegate.sliding(status, delta);
        }
    }

    /**
     * During interception mLastRawX still holds the touch-down x, so the test is cumulative: down
     * at 300 and a move at 240 gives −60, which passes the −50 limit.
     */
    private boolean isMovingLeft(MotionEvent event) {
        return (event.getAction() == MotionEvent.ACTION_MOVE && event.getRawX() - mLastRawX < -mLimitRawX);
    }

    private boolean isMovingRight(MotionEvent event) {
        return (event.getAction() == MotionEvent.ACTION_MOVE && event.getRawX() - mLastRawX > mLimitRawX);
    }

    /**
     * Any context can change the mode of every panel whose receiver is registered; the broadcast
     * is delivered asynchronously, so the new mode does not apply to the event in progress.
     */
    public static void interceptTouchEvent(Context ctx, InterceptStatus status) {
        Intent intent = new Intent();
        intent.putExtra(INTERCEPT_STATUS_NAME, status);
        intent.setAction(SLIDE_FRAME_LAYOUT_INTENT_FILTER);
        ctx.sendBroadcast(intent);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    /**
     * The flags are reset at once rather than when the animation ends, so touches during the
     * return are handled as if closed. The side reported to the delegate comes from x at the
     * moment of the call.
     */
    public void close() {
        float x = getX();
        ObjectAnimator translate = ObjectAnimator.ofFloat(
                this,
                "x",
                x,
                mShadowX);
        translate.setDuration(mDuration);
        translate.start();
        isSlideOpen = false;
        mSlideStatus = SlideStatus.CLOSE;
        if (mSlideDelegate != null) {
            if (x >= 0) {
                mSlideDelegate.slideClosed(SlideStatus.LEFT);
            } else {
                mSlideDelegate.slideClosed(SlideStatus.RIGHT);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The receiver is only built here, so registerInterceptTouchEvent must run after
        // inflation. OFF disables interception but keeps the current mode, so a later ON resumes
        // it. ON never sets a mode, so until another value arrives the default OFF mode applies
        // and drags either way are taken. Any other value enables interception with that mode,
        // and a broadcast without a value changes nothing.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                InterceptStatus n = (InterceptStatus) intent.getSerializableExtra(INTERCEPT_STATUS_NAME);
                if (n == InterceptStatus.OFF) {
                    isSlideFramePanelOn = false;
                } else if (n == InterceptStatus.ON) {
                    isSlideFramePanelOn = true;
                } else if (n != null) {
                    isSlideFramePanelOn = true;
                    mInterceptStatus = n;
                }
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touch-down is recorded even when the event is not intercepted, so later moves are
        // measured from it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastRawX = ev.getRawX();
        }
        // While open, every touch is claimed: a tap on the visible edge reaches onTouchEvent,
        // where ACTION_UP finds status LEFT or RIGHT rather than SLIDING and closes the panel.
        if (isSlideOpen) {
            return true;
        } else if (isSlideFramePanelOn) {
            // NOTHING reaches default and intercepts nothing.
            switch (mInterceptStatus) {
                case ALL:
                    return true;
                case SLIDING:
                    return ev.getAction() == MotionEvent.ACTION_MOVE;
                case SLIDE_LEFT:
                    return isMovingLeft(ev);
                case SLIDE_RIGHT:
                    return isMovingRight(ev);
                case SLIDE_LEFT_RIGHT:
                // OFF is the default mode, left in place when only ON has been received, so it
                // takes drags either way.
                case OFF:
                    return isMovingLeft(ev) || isMovingRight(ev);
                default:
                    return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Always returns true so that the panel keeps receiving the rest of the gesture it
        // claimed.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isSlideOpen) {
                    // On the first move after interception, mLastRawX is still the touch-down
                    // point, so the panel jumps by the whole distance that passed the threshold.
                    float delta = ev.getRawX() - mLastRawX;
                    if ((mSlideStatus == SlideStatus.LEFT && delta > 0) || (mSlideStatus == SlideStatus.RIGHT && delta < 0)) {
                        return true;
                    }
                    // The delegate is told before the panel moves, with the side picked from the
                    // current x; the closed x is negative, so a drag from closed is first reported
                    // as LEFT.
                    float x = getX();
                    if (x >= 0) {
                        dispatchSliding(SlideStatus.RIGHT, delta);
                    } else {
                        dispatchSliding(SlideStatus.LEFT, delta);
                    }
                    float newX = x + delta;
                    // The bounds equal the slideToRight and slideToLeft targets: for a 1152 px
                    // panel, a 0.8 percent and a shadow x of −36, the panel stays between −885.6
                    // and 813.6.
                    if (newX > getWidth() * mWidthPercent + mShadowX * 3) {
                        newX = getWidth() * mWidthPercent + mShadowX * 3;
                    } else if (newX < -(getWidth() * mWidthPercent + mShadowX)) {
                        newX = -(getWidth() * mWidthPercent + mShadowX);
                    }
                    setX(newX);
                    // Updated only after moving, so the next delta covers just the distance since
                    // this event.
                    mLastRawX = ev.getRawX();
                    mSlideStatus = SlideStatus.SLIDING;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSlideStatus == SlideStatus.SLIDING) {
                    // The panel snaps open only past half its width, e.g. for 1152 px a release at
                    // 600 opens right, while one at −300 closes.
                    int halfWidth = getWidth() / 2;
                    float x = getX();
                    if (x > 0) {
                        if (x >= halfWidth) {
                            slideToRight();
                        } else {
                            close();
                        }
                    } else {
                        if (Math.abs(x) >= halfWidth) {
                            slideToLeft();
                        } else {
                            close();
                        }
                    }
                } else {
                    // A release with no drag move, such as a tap, closes the panel, which also
                    // returns an open panel.
                    close();
                }
                break;
        }
        return true;
    }

    /**
     * Must run after inflation, when the receiver exists, and be paired with one
     * unRegisterInterceptTouchEvent.
     */
    public void registerInterceptTouchEvent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SLIDE_FRAME_LAYOUT_INTENT_FILTER);
        mContext.registerReceiver(mBroadcastReceiver, filter);
    }

    public void replaceContent(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager
                .beginTransaction()
                .replace(ResourcesUtils.getViewId(mContext, "SlideFramePanelContent"),
                        fragment)
                .commit();
    }

    public void replaceHeader(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager
                .beginTransaction()
                .replace(ResourcesUtils.getViewId(mContext, "SlideFramePanelHeader"),
                        fragment)
                .commit();
    }

    public void setDelegate(SlideDelegate delegate) {
        mSlideDelegate = delegate;
    }

    public void setShadowX(float shadowX) {
        mShadowX = shadowX;
    }

    public void setWidthPercent(float widthPercent) {
        mWidthPercent = widthPercent;
    }

    /**
     * Moves the panel left by its width share to uncover the right menu; the flags are set and the
     * delegate told as the animation starts, not when it ends.
     */
    public void slideToLeft() {
        ObjectAnimator translate = ObjectAnimator.ofFloat(
                this,
                "x",
                getX(),
                -(getWidth() * mWidthPercent) - mShadowX);
        translate.addListener(this);
        translate.setDuration(mDuration);
        translate.start();
        mSlideStatus = SlideStatus.LEFT;
        isSlideOpen = true;
        if (mSlideDelegate != null) {
            mSlideDelegate.slideOpened(mSlideStatus);
        }
    }

    /**
     * The target includes three times the negative shadow x, e.g. 921.6 − 108 = 813.6 for a 1152
     * px panel, which matches the clamp in onTouchEvent.
     */
    public void slideToRight() {
        float x = getX();
        ObjectAnimator translate = ObjectAnimator.ofFloat(
                this,
                "x",
                x,
                getWidth() * mWidthPercent + mShadowX * 3);
        translate.addListener(this);
        translate.setDuration(mDuration);
        translate.start();
        mSlideStatus = SlideStatus.RIGHT;
        isSlideOpen = true;
        if (mSlideDelegate != null) {
            mSlideDelegate.slideOpened(mSlideStatus);
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, so this must follow exactly one
     * registerInterceptTouchEvent.
     */
    public void unRegisterInterceptTouchEvent() {
        if (mContext != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * The panel calls sliding on every drag move before moving itself, slideOpened when an open
     * animation starts, and slideClosed from close.
     */
    public interface SlideDelegate {
        void sliding(SlideStatus status, float delta);

        void slideOpened(SlideStatus status);

        void slideClosed(SlideStatus status);
    }

    /**
     * OFF and ON only switch interception off or on; each other value also becomes the mode
     * onInterceptTouchEvent switches on.
     */
    public enum InterceptStatus {
        SLIDE_RIGHT,
        SLIDE_LEFT,
        SLIDE_LEFT_RIGHT,
        SLIDING,
        ALL,
        NOTHING,
        OFF,
        ON
    }

    /**
     * LEFT and RIGHT name the direction the panel moved when opened, so LEFT means the right menu
     * is uncovered.
     */
    public enum SlideStatus {
        CLOSE,
        LEFT,
        RIGHT,
        SLIDING
    }
}
