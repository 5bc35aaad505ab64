/*
 * Circular countdown drawn behind the TextView's own text: a filled inner circle, an outline ring,
 * and a progress arc that starts at the top and goes clockwise. reStart posts a tick on the main
 * looper. Each tick derives progress from elapsed uptime, not from the number of ticks, then
 * redraws, reports to the listener and reposts itself until done. Detaching from the window
 * removes pending ticks, so reStart is needed after reattaching.
 */
package com.garvalia.lib_utils_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形倒计时：外圈、内圆、进度弧，中间显示布局给的文字（如“跳过”）
 */
public class CircleProcessView extends TextView {

    /** 未设置时进度 0 -> 100 */
    public enum ProgressType {
        COUNT_BACK  // 100 -> 0
    }

    public interface OnCountdownProgressListener {
        /**
         * Receives the what value given at registration and a progress from 0 to 100, once per
         * tick on the main thread, including the final tick.
         */
        void onProgress(int what, int progress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    /**
     * Bound to the main looper, so ticks and listener calls run on the UI thread whichever thread
     * calls reStart.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mOutLineColor = 0xFF969696;
    private int mOutLineWidth = 2;
    private int mInCircleColor = 0x00000000;
    private int mProgressColor = 0xFF00FF00;
    private int mProgressLineWidth = 8;
    private ProgressType mProgressType;
    /**
     * Total time in milliseconds; zero or less finishes on the first tick.
     */
    private long mTimeMillis = 3000;
    private int mProgress = 0;
    /**
     * Uptime at reStart; measuring from here keeps late ticks from stretching the countdown.
     */
    private long mStartTime;

    private int mListenerWhat;
    private OnCountdownProgressListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long passed = SystemClock.uptimeMillis() - mStartTime;
            // Example: with 3000ms in total and 1500ms passed, 1500*100/3000 = 50; the result is
            // capped at 100 once time runs out.
            int done = mTimeMillis <= 0 ? 100 : (int) Math.min(100, passed * 100 / mTimeMillis);
            // In count-back mode this is inverted, so 30 done shows 70.
            mProgress = mProgressType == ProgressType.COUNT_BACK ? 100 - done : done;
            invalidate();
            if (mListener != null) {
                mListener.onProgress(mListenerWhat, mProgress);
            }
            if (done < 100) {
                // Ticks about every 1% of the total, 30ms for 3000ms, but never faster than every
                // 10ms; the tick that reaches 100 does not repost.
                mHandler.postDelayed(this, Math.max(10, mTimeMillis / 100));
            }
        }
    };

    public CircleProcessView(Context context) {
        this(context, null);
    }

    public CircleProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setOutLineColor(int color) {
        mOutLineColor = color;
        invalidate();
    }

    public void setInCircleColor(int color) {
        mInCircleColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setProgressLineWidth(int width) {
        mProgressLineWidth = width;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        mTimeMillis = timeMillis;
    }

    public void setProgressType(ProgressType type) {
        mProgressType = type;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        mListenerWhat = what;
        mListener = listener;
    }

    /**
     * 从头开始计时
     */
    public void reStart() {
        // Removes a pending tick so repeated restarts never run two loops at once.
        mHandler.removeCallbacks(mTick);
        mProgress = mProgressType == ProgressType.COUNT_BACK ? 100 : 0;
        mStartTime = SystemClock.uptimeMillis();
        invalidate();
        // The first tick is delayed; until it runs, the starting value of 0 or 100 is drawn.
        mHandler.postDelayed(mTick, Math.max(10, mTimeMillis / 100));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the handler no longer runs ticks for a detached view.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the shorter side so the circle fits, centred, in a view that isn't square.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mInCircleColor);
        // The fill stops at the inner edge of the outline; its default colour is fully
        // transparent.
        canvas.drawCircle(cx, cy, radius - mOutLineWidth, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mOutLineWidth);
        mPaint.setColor(mOutLineColor);
        // A stroke is centred on its path, so moving the radius in by half the width keeps the
        // ring inside the bounds.
        canvas.drawCircle(cx, cy, radius - mOutLineWidth / 2f, mPaint);

        // The arc is inset past the outline plus half its own stroke: 2 + 8/2 = 6px with the
        // defaults.
        float inset = mOutLineWidth + mProgressLineWidth / 2f;
        mArcRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        mPaint.setStrokeWidth(mProgressLineWidth);
        mPaint.setColor(mProgressColor);
        // -90 degrees is the top; the sweep is 360*progress/100 clockwise, so 25 gives 90 degrees.
        canvas.drawArc(mArcRect, -90, 360 * mProgress / 100f, false, mPaint);

        // Text is drawn last so it sits on top of the circle.
        super.onDraw(canvas);
    }
}
