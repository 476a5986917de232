/*
 * Pages its children horizontally, one display width each, by scrolling the group itself rather
 * than moving the children. On the first layout, initContain widens the group to one width per
 * child and jumps to mDefaultIndex, and then each child is given that width. Both touch handlers
 * follow the finger with scrollTo, using downX and downScrollX captured on ACTION_DOWN. When a
 * drag of more than 10 px is released, the group snaps to the neighbouring page with a 300 ms
 * RuningAppsAnimation and reports it through the onSelectIndex callback. The current page is
 * always recomputed from getScrollX, never stored.
 */
package com.velvono.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.velvono.common.utils.Utils;

public class DragViewGroup extends LinearLayout {

    private final String TAG = "DragViewGroup";

    /**
     * Page shown after the first layout and the target of toDefaultIndex; set it before the group
     * is first laid out, because the layout pass reads it only once.
     */
    public int mDefaultIndex = 0;

    public DragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScreenWidth = -1;
        mScreenWidth = -1;
        // Being clickable makes View.onTouchEvent consume ACTION_DOWN, so the group keeps
        // receiving the MOVE and UP events that its drag and snap logic needs.
        this.setClickable(true);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs on every layout, but initView does work only while mScreenWidth is not yet
        // positive, so the sizing effectively happens once.
        initView();
        super.onLayout(changed, l, t, r, b);
    }

    private void initView() {
        if (mScreenWidth <= 0) {
            initContain();
            int n = this.getChildCount();
            for (int i = 0; i < n; i++) {
                Log.i(TAG, "set lp " + i + mScreenWidth);
                View view = this.getChildAt(i);
                // Each child becomes exactly one page wide, which is what lets index × width
                // address a page everywhere else.
                view.setLayoutParams(new LayoutParams(mScreenWidth, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private onSelectIndex onSelect;

    public void setONSelectCallBack(onSelectIndex in) {
        onSelect = in;
    }

    public interface onSelectIndex {
        public void onSelect(int index);
    }

    public void onSelect(int index) {
        if (onSelect != null) {
            onSelect.onSelect(index);
        }
    }

    /**
     * Page width in pixels; -1 means not yet sized, and initView uses that as its run-once flag.
     */
    private int mScreenWidth = -1;

    public boolean isDefaultIndex() {
        return mDefaultIndex == getCurrentIndex();
    }

    public void toDefaultIndex() {
        int currentindex = this.getCurrentIndex();
        if (this.mDefaultIndex != currentindex) {
            // The target offset is page index × display width; for example, index 2 on a 1080 px
            // display gives 2160.
            int toX = this.mDefaultIndex * Utils.getDisplayRect(getContext()).right;
            RuningAppsAnimation anim = new RuningAppsAnimation(this);
            anim.setDuration(300);
            anim.set(this.getScrollX(), toX);
            this.startAnimation(anim);
            // Unlike toIndex and the swipe snaps, which report right after starting, this path
            // fires the callback only once the 300 ms scroll has finished.
            anim.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // 调用
                    DragViewGroup.this.onSelect(DragViewGroup.this.mDefaultIndex);
                }

            });
        }
    }

    public void toIndex(int toindex) {
        int currentindex = this.getCurrentIndex();
        // No animation and no callback when already on the requested page; toindex is not
        // range-checked against the child count.
        if (toindex != currentindex) {
            int toX = toindex * Utils.getDisplayRect(getContext()).right;
            RuningAppsAnimation anim = new RuningAppsAnimation(this);
            anim.setDuration(300);
            anim.set(this.getScrollX(), toX);
            this.startAnimation(anim);
            // 调用
            this.onSelect(toindex);
        }
    }

    // index
    public int getCurrentIndex() {
        // Compares the offset against multiples of the display width: below one width is 0, one to
        // two widths is 1, two to three is 2, three to four is 3, and four widths or more keeps
        // the initial 1. For example, width 1080 and scrollX 2500 give 2.
        int i = 1;
        int x = this.getScrollX();
        int dis = Utils.getDisplayRect(getContext()).right;
        if (x < dis) {
            i = 0;
        } else if (x >= dis + dis) {
            if (x < dis + dis + dis) {
                i = 2;
            } else if (x < dis + dis + dis + dis) {
                i = 3;
            }
        }
        return i;
    }

    private int getMaxIndex() {
        // With no children this is -1.
        return this.getChildCount() - 1;
    }

    private void selectNext() {
        // Called after a leftward drag has already scrolled the group forward, so the page under
        // the offset plus one is the next page. For example, page 1 at 1080 dragged left 100 px
        // reads as page 1 at 1180, giving target 2, capped at the last child.
        int toIndex = getCurrentIndex() + 1;
        int max = this.getMaxIndex();
        if (toIndex > max)
            toIndex = max;
        int toX = toIndex * Utils.getDisplayRect(getContext()).right;
        RuningAppsAnimation anim = new RuningAppsAnimation(this);
        anim.set(getScrollX(), toX);
        anim.setDuration(300);
        this.startAnimation(anim);
        // 调用
        this.onSelect(toIndex);
    }

    private void selectPrev() {
        // No -1 here: a rightward drag has already scrolled below the page start, so the current
        // index is already the previous page. For example, page 1 at 1080 dragged right 100 px
        // gives 980, which reads as page 0.
        int toIndex = getCurrentIndex();
        if (toIndex < 0)
            toIndex = 0;
        int toX = toIndex * Utils.getDisplayRect(getContext()).right;
        RuningAppsAnimation anim = new RuningAppsAnimation(this);
        anim.setDuration(300);
        anim.set(this.getScrollX(), toX);
        this.startAnimation(anim);
        // 调用
        this.onSelect(toIndex);
    }

    /**
     * Offset and finger x at ACTION_DOWN, written by both onInterceptTouchEvent and onTouchEvent;
     * each move computes the new offset from these, not from the previous move.
     */
    private float downScrollX;
    private float downX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = true;
        Log.i(TAG, "onInterceptTouchEvent" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downScrollX = this.getScrollX();
            downX = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The offset rises by as much as the finger moves left: downScrollX 1080, downX 500
            // and x 400 give 1180.
            float x = downScrollX - event.getX() + downX;
            scrollTo((int) x, getScrollY());
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // A release within 10 px of the down point counts as a tap and is left to the child; a
            // longer one snaps a page and is intercepted.
            if (Math.abs(event.getX() - downX) < 10) {
                intercept = false;
            } else {
                if (event.getX() - downX > 10) {// 往右滑
                    selectPrev();
                } else {
                    selectNext();
                }
            }
        } else {
            // For DOWN and MOVE the result is LinearLayout's own, even though MOVE has already
            // scrolled the group.
            intercept = super.onInterceptTouchEvent(event);
        }
        return intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 执行
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "onTouchEvent" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downScrollX = this.getScrollX();
            downX = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = downScrollX - event.getX() + downX;
            scrollTo((int) x, getScrollY());
        }
        // 切换
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // Same 10 px threshold as interception, but here a short release does nothing, and the
            // return value always comes from super.onTouchEvent.
            if (Math.abs(event.getX() - downX) > 10) {
                if (event.getX() - downX > 10) {// 往右滑
                    selectPrev();
                } else {
                    selectNext();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void initContain() {
        int n = getChildCount();
        // Widens the group to one display width per child, for example 3 children at 1080 px give
        // 3240, then jumps without animation to mDefaultIndex × width.
        mScreenWidth = Utils.getDisplayRect(getContext()).right;
        this.setLayoutParams(new LayoutParams(mScreenWidth * n, LayoutParams.WRAP_CONTENT));
        scrollTo(mDefaultIndex * mScreenWidth, getScrollY());
    }

    /**
     * Animates by scrolling the given view instead of transforming its drawing; set() must supply
     * the start and target offsets before startAnimation.
     */
    public class RuningAppsAnimation extends Animation {

        private View mViewGroup = null;

        public RuningAppsAnimation(View v) {
            mViewGroup = v;
        }

        private float mViewTo = 0;
        private float mViewBase = 0;
        public static final int alpha = 100;

        public void set(float base, float to) {
            mViewTo = to;
            mViewBase = base;
        }

        // 关闭
        public boolean isHide() {
            // True when the target offset is under 5 px, which in this group means page 0.
            return (mViewTo < 5);
        }

        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation between the offsets: base 1080, target 2160 and time 0.5 give
            // 1620; the Transformation itself is left unchanged.
            float now = mViewBase - (mViewBase - mViewTo) * interpolatedTime;
            mViewGroup.scrollTo((int) now, mViewGroup.getScrollY());
        }

    }

}
