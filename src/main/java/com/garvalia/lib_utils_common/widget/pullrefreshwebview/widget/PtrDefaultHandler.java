/*
 * Helper for PtrHandler implementations that allows a pull only when the content is at its top.
 */
package com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget;

import android.view.View;

public class PtrDefaultHandler {

    /**
     * 内容不能再向上滚动（已在顶部）时才可下拉
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        // Direction -1 asks about scrolling upward, so a list showing its first item returns true.
        return !content.canScrollVertically(-1);
    }
}
