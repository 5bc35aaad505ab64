/*
 * Checks that token and login data set in one MsgActivity are read by a new one, so BaseActivity
 * keeps them beyond the instance. It also checks that setLogin with an empty string clears the
 * login for every screen.
 */
package com.garvalia.sf_hynet.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvalia.sf_hynet.ui.activity.MsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void tokenAndLoginSurviveANewScreen() {
        MsgActivity first = Robolectric.buildActivity(MsgActivity.class).setup().get();
        // Defaults before anything is stored: an empty token and a login whose fields are null.
        assertEquals("", first.getTokenBean().getToken());
        assertNull(first.getLoginBean().getCorpname());
        first.setTokenBean("{\"token\":\"t1\",\"tempflag\":\"1\",\"userno\":\"1001\"}");
        first.setLogin("{\"corpname\":\"示例公司\",\"username\":\"张三\"}");

        MsgActivity second = Robolectric.buildActivity(MsgActivity.class).setup().get();
        assertEquals("t1", second.getTokenBean().getToken());
        assertEquals("1", second.getTokenBean().getTempflag());
        assertEquals("示例公司", second.getLoginBean().getCorpname());
        second.setLogin("");
        // After second's empty setLogin, the first activity, read through the static getter, sees
        // no username.
        assertNull(BaseActivity.getLoginBean(first).getUsername());
    }
}
