/*
 * Pull-to-refresh frame whose header is a centred text showing the current header state and, once
 * one is recorded, the time of the last refresh. Finished refreshes are stamped in private shared
 * preferences under a key set by setLastUpdateTimeRelateObject; with no key, nothing is stored or
 * shown.
 */
package com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 带文字头部的下拉刷新：显示当前状态和上次更新时间
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final String PREFS_NAME = "ptr_classic_last_update";
    /**
     * Indexed by the parent's header states (pull 0, release 1, refreshing 2, complete 3), so the
     * order must match them.
     */
    private static final String[] STATE_TEXT = {"下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成"};

    private final TextView mHeader;
    private int mState = HEADER_PULL;
    private String mLastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHeader.setTextColor(0xFF666666);
        // A 60dp header in pixels, e.g. 180px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        setHeaderView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        showState();
    }

    /**
     * 上次更新时间按这个对象（的类）分别记录
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // Keyed by class name, so all instances of one class share one timestamp.
        mLastUpdateKey = object == null ? null : object.getClass().getName();
        showState();
    }

    @Override
    protected void onHeaderStateChanged(int state) {
        mState = state;
        if (state == HEADER_COMPLETE && mLastUpdateKey != null) {
            // Stored before showState, so the completed text already shows the new time.
            getPrefs().edit().putLong(mLastUpdateKey, System.currentTimeMillis()).apply();
        }
        showState();
    }

    private void showState() {
        String text = STATE_TEXT[mState];
        // 0 means no refresh was recorded, and the time line is left out.
        long last = mLastUpdateKey == null ? 0 : getPrefs().getLong(mLastUpdateKey, 0);
        if (last > 0) {
            text += "\n上次更新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last));
        }
        mHeader.setText(text);
    }

    private SharedPreferences getPrefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
