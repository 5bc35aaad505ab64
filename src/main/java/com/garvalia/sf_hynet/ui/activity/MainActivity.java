/*
 * Main screen: a bottom tab bar switches four fragment classes inside one container view, and the
 * back key needs two presses to leave. getContentViewLayoutID and initView are hooks of
 * BaseActivity; initView builds the tabs. onKeyDown keeps exitTime between presses and decides
 * whether a back press only warns or ends the app.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.garvalia.lib_utils_common.widget.BottomBarView;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.base.BadgeView;
import com.garvalia.sf_hynet.base.BaseActivity;
import com.garvalia.sf_hynet.ui.fragment.MainApp;
import com.garvalia.sf_hynet.ui.fragment.MainIndex;
import com.garvalia.sf_hynet.ui.fragment.MainMessage;
import com.garvalia.sf_hynet.ui.fragment.MainMy;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    BadgeView badge ;
    /**
     * Moment, in milliseconds, of the last back press that showed the exit prompt; a second press
     * must come within 2000 ms of it to close the app.
     */
    private long exitTime = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        BottomBarView bbv = findViewById(R.id.main_bottom_bar);
        // Each item pairs a fragment class with a tab label and two icon resources, and the
        // fragments are shown in R.id.main_fl. build() comes after all four addItem calls.
        bbv.setContainer(R.id.main_fl)
                .addItem(MainIndex.class, "首页", R.mipmap.tab_index_before, R.mipmap.tab_index_after)
                .addItem(MainMessage.class, "资讯", R.mipmap.tab_message_before, R.mipmap.tab_message_after)
                .addItem(MainApp.class, "服务", R.mipmap.tab_app_before, R.mipmap.tab_app_after)
                .addItem(MainMy.class, "我的", R.mipmap.tab_my_before, R.mipmap.tab_my_after)
                .build();
        bbv.setOnBottomItemClickListener(new BottomBarView.IBottomItemClick() {
            @Override
            public void onBottomItemClick(int position) {

            }
        });
    }

    private void getTime() {
        Timer timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                badge.setText("1");
                badge.show();
            }
        };
        // The first run comes 1000 ms after scheduling, then one every 5000 ms, on the Timer's own
        // thread.
        timer.scheduleAtFixedRate(tt, 1000, 5000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Worked case: a press at t=10000 prompts and sets exitTime=10000. A press at t=11500 (gap
        // 1500 ≤ 2000) finishes and ends the process. A press at t=12500 (gap 2500) prompts again
        // and resets exitTime.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) // System.currentTimeMillis()无论何时调用，肯定大于2000
            {
                Toast.makeText(getApplicationContext(), "再按一次离开示例应用",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Consuming the back press keeps the default handling from closing the screen on the
            // first press.
            return true;
        }
        // Keys other than a back press-down get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }
}
