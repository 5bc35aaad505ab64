/*
 * Horizontal tab bar in which each tab shows an icon above a title and switches fragments inside a
 * container view. Callers chain setContainer and addItem, may set a listener, and then call build.
 * build creates one equal-width tab per item and selects the first one. Selecting a tab shows its
 * fragment, hides the others, swaps each icon between its selected and unselected resource, and
 * reports the position. Fragments are created on first selection and tagged by index, so fragments
 * restored by the FragmentManager are reused.
 */
package com.garvalia.lib_utils_common.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每项为图标+标题，选中项的 Fragment 在容器中显示，其余隐藏
 */
public class BottomBarView extends LinearLayout {

    /**
     * Called after every selection, including the automatic first one in build and repeated taps
     * on the current tab.
     */
    public interface IBottomItemClick {
        void onBottomItemClick(int position);
    }

    /**
     * One tab's configuration; build sets icon, and fragment is set on first selection or when
     * found by its tag.
     */
    private static class Item {
        Class<? extends Fragment> fragmentClass;
        String title;
        int beforeIcon;
        int afterIcon;
        ImageView icon;
        Fragment fragment;
    }

    private final List<Item> mItems = new ArrayList<>();
    /**
     * Must be set before build, because the first selection adds a fragment into this container
     * id.
     */
    private int mContainerId;
    private IBottomItemClick mListener;

    public BottomBarView(Context context) {
        this(context, null);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Fragment 所在容器的 id
     */
    public BottomBarView setContainer(int containerId) {
        mContainerId = containerId;
        return this;
    }

    /**
     * The item appears only after the next build; call order decides the tab's index, and so its
     * tag.
     */
    public BottomBarView addItem(Class<? extends Fragment> fragment, String title, int beforeIcon, int afterIcon) {
        Item item = new Item();
        item.fragmentClass = fragment;
        item.title = title;
        item.beforeIcon = beforeIcon;
        item.afterIcon = afterIcon;
        mItems.add(item);
        return this;
    }

    public void setOnBottomItemClickListener(IBottomItemClick listener) {
        mListener = listener;
    }

    /**
     * 生成各项并选中第一项
     */
    public void build() {
        // Removes earlier tabs so build can run again without duplicates; each item's icon view is
        // replaced.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            item.icon = new ImageView(getContext());
            tab.addView(item.icon);
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // A 2dp gap converted to pixels, e.g. 6px at density 3.
            title.setPadding(0, (int) (2 * density), 0, 0);
            tab.addView(title);
            // Copied into a final local so each listener captures its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // Zero width with weight 1 splits the bar equally between the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (!mItems.isEmpty()) {
            select(0);
        }
    }

    private void select(int position) {
        // Needs the view's context to lead to a FragmentActivity; all show, hide and add steps go
        // into one transaction.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            item.icon.setImageResource(i == position ? item.afterIcon : item.beforeIcon);
            // The tag depends only on the index, so the same order of addItem calls must be used
            // after recreation.
            String tag = "bottom_bar_" + i;
            if (item.fragment == null) {
                // After recreation the manager re-adds fragments itself; finding them by tag stops
                // a second copy from being added.
                item.fragment = fm.findFragmentByTag(tag); // 界面重建后恢复的
            }
            if (i == position) {
                if (item.fragment == null) {
                    // 第一次选中时才创建
                    item.fragment = Fragment.instantiate(getContext(), item.fragmentClass.getName());
                    // Added under the tag so later lookups find it.
                    ft.add(mContainerId, item.fragment, tag);
                } else {
                    ft.show(item.fragment);
                }
            } else if (item.fragment != null) {
                ft.hide(item.fragment);
            }
        }
        // Allows a commit after the state is saved; such a change may be lost on restore instead
        // of throwing.
        ft.commitAllowingStateLoss();
        if (mListener != null) {
            mListener.onBottomItemClick(position);
        }
    }

    private FragmentActivity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until a FragmentActivity appears; if the chain has none,
        // the cast or the caller fails.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }
}
