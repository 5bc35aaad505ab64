/*
 * Pull-to-refresh container that slides a header and one content child down together as the finger
 * drags, then animates them back. dispatchTouchEvent takes over the gesture once the content can't
 * scroll up and the finger has passed the touch slop; the content then gets a cancel, and both
 * views move by distance divided by resistance. A release past the refresh offset, or reaching it
 * during the drag in pull-to-refresh mode, calls beginRefresh, which notifies the PtrHandler; the
 * handler must later call refreshComplete. mStatus drives the drag and the animations, and
 * updateHeader maps it to a header state that subclasses receive only when it changes.
 */
package com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器：包住一个内容视图，下拉时内容下移并露出上方的头部。
 * 没有设置 PtrHandler 时不响应下拉。
 */
public class PtrFrameLayout extends FrameLayout {

    private static final byte STATUS_INIT = 1;      // 静止或回弹中
    private static final byte STATUS_PREPARE = 2;   // 正在下拉，未刷新
    private static final byte STATUS_LOADING = 3;   // 刷新中
    private static final byte STATUS_COMPLETE = 4;  // 刷新完成，头部收起中

    // 头部显示的状态
    protected static final int HEADER_PULL = 0;
    protected static final int HEADER_RELEASE = 1;
    protected static final int HEADER_REFRESHING = 2;
    protected static final int HEADER_COMPLETE = 3;

    /**
     * Inserted as the first child; the first other child is the content, and only that child is
     * moved.
     */
    private View mHeaderView;
    private PtrHandler mPtrHandler;
    /**
     * Divides finger travel: a 170px pull with 1.7 moves the views 100px.
     */
    private float mResistance = 1.7f;
    /**
     * A refresh triggers at header height times this, e.g. 120px for a 100px header.
     */
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    /**
     * Milliseconds used after release, both to close and to settle at the refresh position.
     */
    private int mDurationToClose = 200;
    /**
     * Milliseconds for the header to slide away after refreshComplete.
     */
    private int mDurationToCloseHeader = 1000;
    /**
     * When true, the refresh starts during the drag at the threshold instead of on release, and
     * the release state is never shown.
     */
    private boolean mPullToRefresh = false;
    /**
     * When true, the header stays open at full height during a refresh; otherwise it closes at
     * once.
     */
    private boolean mKeepHeaderWhenRefresh = false;

    private byte mStatus = STATUS_INIT;
    private int mHeaderState = HEADER_PULL;
    /**
     * Never negative; onLayout applies it again so a relayout keeps the pulled position.
     */
    private int mOffset;            // 内容当前下移的距离(px)
    private float mStartY;          // 下拉距离的起点
    /**
     * True only while this view owns the gesture; children get no moves then.
     */
    private boolean mDragging;
    private final int mTouchSlop;
    /**
     * The running animation; it is cleared before cancelling so the end listener can tell a cancel
     * from a finish.
     */
    private ValueAnimator mAnimator;

    /**
     * Ends a close animation by returning to idle and the pull header state.
     */
    private final Runnable mBackToInit = new Runnable() {
        @Override
        public void run() {
            mStatus = STATUS_INIT;
            updateHeader();
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum travel before a pull starts, so taps and small jitters still reach the content.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected void setHeaderView(View header, LayoutParams params) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, 0, params);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    /**
     * 不用下拉，直接开始刷新
     */
    public void autoRefresh() {
        // Ignored unless idle with no drag in progress and with a handler and a header set.
        if (mPtrHandler == null || mHeaderView == null || mStatus != STATUS_INIT || mDragging) {
            return;
        }
        // The refresh starts at once without waiting for the animation; in keep-header mode the
        // header opens to full height.
        animateTo(mKeepHeaderWhenRefresh ? getHeaderHeight() : 0, mDurationToClose, null);
        beginRefresh();
    }

    /**
     * 刷新结束，收起头部
     */
    public void refreshComplete() {
        // Ignored unless a refresh is running, so extra calls do nothing.
        if (mStatus != STATUS_LOADING) {
            return;
        }
        mStatus = STATUS_COMPLETE;
        updateHeader();
        // While the finger still holds the header, closing waits for release; onRelease then
        // animates to 0 and ends with mBackToInit.
        if (!mDragging) {
            animateTo(0, mDurationToCloseHeader, mBackToInit);
        }
    }

    /**
     * 头部状态变化时调用，子类据此更新头部
     */
    protected void onHeaderStateChanged(int state) {
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int getHeaderHeight() {
        // Measured height, so 0 before the first measure pass and no pull can trigger a refresh
        // then.
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private int getRefreshOffset() {
        // The cast truncates: a 55px header with 1.2 gives 66px.
        return (int) (getHeaderHeight() * mRatioOfHeaderHeightToRefresh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places children at rest; both are then shifted by the current offset,
        // leaving the header's bottom at the content's top.
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(mOffset - mHeaderView.getMeasuredHeight());
        }
        View content = getContentView();
        if (content != null) {
            content.offsetTopAndBottom(mOffset);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContentView();
        // Without a handler, a header or content, touches pass straight through.
        if (!isEnabled() || mPtrHandler == null || mHeaderView == null || content == null) {
            return super.dispatchTouchEvent(e);
        }
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = y;
                mDragging = false;
                // Children still get the down, so taps and their own scrolling keep working.
                super.dispatchTouchEvent(e);
                return true; // 保证收到后续的 MOVE
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // A pull can start only when idle with nothing showing, moving downward, and
                    // with the handler's consent.
                    if (mStatus != STATUS_INIT || mOffset != 0 || y < mStartY
                            || !mPtrHandler.checkCanDoRefresh(this, content, mHeaderView)) {
                        mStartY = y; // 从内容到顶的位置开始计算下拉距离
                    } else if (y - mStartY > mTouchSlop) {
                        mDragging = true;
                        mStatus = STATUS_PREPARE;
                        // The baseline moves by the slop, so the offset grows from 0 instead of
                        // jumping by the slop.
                        mStartY += mTouchSlop;
                        stopAnimation();
                        // The cancel lets children drop their own gesture now that this view has
                        // taken it over.
                        sendToChildren(e, MotionEvent.ACTION_CANCEL);
                    }
                }
                if (mDragging) {
                    // Example: a finger 170px past the baseline with resistance 1.7 gives offset
                    // 100; moveTo clamps negative values to 0.
                    moveTo((int) ((y - mStartY) / mResistance));
                    if (y <= mStartY && mStatus == STATUS_PREPARE) {
                        // 推回顶部，手势交还给内容
                        mDragging = false;
                        mStatus = STATUS_INIT;
                        mStartY = y;
                        // A synthetic down lets the children start a new gesture from this point.
                        sendToChildren(e, MotionEvent.ACTION_DOWN);
                    } else if (mPullToRefresh && mStatus == STATUS_PREPARE && mOffset >= getRefreshOffset()) {
                        // The status becomes loading here, so this fires at most once per drag.
                        beginRefresh();
                    }
                    // Consumed, so children see no moves while dragging.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // A cancel is handled the same way as a release.
                    onRelease();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void sendToChildren(MotionEvent e, int action) {
        // The copy leaves the caller's event intact and is recycled after dispatch.
        MotionEvent copy = MotionEvent.obtain(e);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    private void onRelease() {
        // Prepare means no refresh began during this drag; loading means one already began, during
        // the drag or earlier.
        boolean refresh = mStatus == STATUS_PREPARE && mOffset >= getRefreshOffset();
        if (refresh || mStatus == STATUS_LOADING) {
            // Settles at header height in keep-header mode or closes otherwise; the status stays
            // loading until refreshComplete.
            animateTo(mKeepHeaderWhenRefresh ? getHeaderHeight() : 0, mDurationToClose, null);
            if (refresh) {
                beginRefresh();
            }
        } else {
            // Too short a pull, or a refresh already complete: close and return to idle at the
            // end.
            animateTo(0, mDurationToClose, mBackToInit);
        }
    }

    // 先定好动画再通知，onRefreshBegin 里直接 refreshComplete() 也能正确收起
    private void beginRefresh() {
        mStatus = STATUS_LOADING;
        updateHeader();
        // Called last, so a handler that completes at once sees the loading status and
        // refreshComplete can close.
        mPtrHandler.onRefreshBegin(this);
    }

    private void moveTo(int offset) {
        // Clamped so the content never rises above its resting place.
        offset = Math.max(0, offset);
        int dy = offset - mOffset;
        if (dy != 0) {
            mOffset = offset;
            // offsetTopAndBottom is relative, so both views move by the difference.
            mHeaderView.offsetTopAndBottom(dy);
            View content = getContentView();
            if (content != null) {
                content.offsetTopAndBottom(dy);
            }
            invalidate();
        }
        // Runs even without movement, so status changes made just before still reach the header.
        updateHeader();
    }

    private void updateHeader() {
        int state;
        if (mStatus == STATUS_LOADING) {
            state = HEADER_REFRESHING;
        } else if (mStatus == STATUS_COMPLETE) {
            state = HEADER_COMPLETE;
        } else if (mStatus == STATUS_PREPARE && !mPullToRefresh && mOffset >= getRefreshOffset()) {
            state = HEADER_RELEASE;
        } else {
            state = HEADER_PULL;
        }
        // Subclasses hear only real changes, not every move.
        if (state != mHeaderState) {
            mHeaderState = state;
            onHeaderStateChanged(state);
        }
    }

    private void animateTo(int to, int duration, final Runnable end) {
        stopAnimation();
        // With nothing to animate or no duration, jump there and run end synchronously.
        if (to == mOffset || duration <= 0) {
            moveTo(to);
            if (end != null) {
                end.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mOffset, to);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves by the difference from the current offset.
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // stopAnimation clears mAnimator before cancel, which still calls onAnimationEnd;
                // the mismatch skips end, so a superseded close can't reset the status.
                if (mAnimator != animator) {
                    return; // 被取消
                }
                mAnimator = null;
                if (end != null) {
                    end.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void stopAnimation() {
        ValueAnimator animator = mAnimator;
        // Cleared first so the end listener that cancel triggers sees the mismatch.
        mAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
    }
}
