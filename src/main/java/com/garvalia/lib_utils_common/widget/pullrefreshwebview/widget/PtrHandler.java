/*
 * Callbacks used by a PtrFrameLayout: one decides whether a pull may start, the other starts a
 * refresh that the caller must finish.
 */
package com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget;

import android.view.View;

public interface PtrHandler {

    /**
     * 是否允许开始下拉（例如内容已滚动到顶部）
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * 开始刷新，完成后调用 frame.refreshComplete()
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
