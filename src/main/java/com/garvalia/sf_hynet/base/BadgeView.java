/*
 * TextView badge switched between visible and gone.
 */
package com.garvalia.sf_hynet.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 角标
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
        setVisibility(View.GONE);
    }
}
