/*
 * Drives the login, account-login, login-info, web-page and message screens under Robolectric
 * against the test backend. It checks started intents, result codes, toasts, and the token and
 * login data that BaseActivity reads back. Server replies arrive asynchronously, so each network
 * step is followed by TestBackend.waitFor with the condition that reply should bring about.
 * login() is public so MainMyTest can reuse the logged-in state. It depends on order:
 * WelcomeActivity must have stored a token before the account screen logs in.
 */
package com.garvalia.sf_hynet.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.sf_hynet.TestBackend;
import com.garvalia.sf_hynet.base.BaseActivity;
import com.garvalia.sf_hynet.bean.LoginBean;
import com.garvalia.sf_hynet.bean.TokenBean;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** LoginActivity, LoginAccountActivity, LoginInfoActivity, PubVWActivity, MsgActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static Context app() { return RuntimeEnvironment.getApplication(); }

    /**
     * Read again at every call rather than kept in a field, so a check made after a server reply
     * is not tied to an object fetched before it.
     */
    static TokenBean token() { return BaseActivity.getTokenBean(app()); }

    static LoginBean loginBean() { return BaseActivity.getLoginBean(app()); }

    /**
     * performClick runs the listener at once, but work the listener posts to the main looper only
     * runs on idle(). Without it, the asserts after a tap would see the screen before that work.
     */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A guest token from the server through WelcomeActivity, then admin/123456 on the login screen. */
    public static LoginAccountActivity login() {
        TestBackend.start();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // An empty token means the Welcome reply has not been stored yet, so the account login
        // waits for it.
        TestBackend.waitFor(() -> !token().getToken().isEmpty());
        LoginAccountActivity a = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        a.loginUsercodeEt.setText("admin");
        a.loginPasswordEt.setText("123456");
        tap(a.loginAccountBtn);
        // Only a successful login finishes the account screen, since a rejected one leaves it
        // open. Waiting on isFinishing therefore waits for success.
        TestBackend.waitFor(a::isFinishing);
        return a;
    }

    @Before
    public void setUp() { TestBackend.start(); }

    @After
    public void tearDown() { TestBackend.start(); }

    @Test
    public void accountLoginRegisterAndResultOneCloses() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(a.loginAcc);
        IntentForResult acc = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginAccountActivity.class.getName(), acc.intent.getComponent().getClassName());
        assertEquals(1, acc.requestCode);
        // Robolectric also records an activity started for a result in the plain started list, so
        // that entry is dropped here. Otherwise the next call would return the account intent
        // instead of the register one.
        shadowOf(a).getNextStartedActivity();
        tap(a.loginReg);
        Intent reg = shadowOf(a).getNextStartedActivity();
        assertEquals(PubVWActivity.class.getName(), reg.getComponent().getClassName());
        assertEquals("/GARVALIA_HYNETWEB_MOBILE/mainclotrol/regist.html", reg.getStringExtra("url"));
        // A result code of 0 leaves this screen open. Only 1 finishes it, and it then passes 1 on
        // as its own result.
        shadowOf(a).receiveResult(acc.intent, 0, null);
        assertFalse(a.isFinishing());
        shadowOf(a).receiveResult(acc.intent, 1, null);
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
    }

    @Test
    public void buttonStateClearIconsForgotPassword() {
        LoginAccountActivity a = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        assertFalse(a.loginAccountBtn.isClickable());
        a.loginUsercodeEt.setText("admin");
        // A password of only spaces counts as empty, so the button stays unclickable until one
        // real character is typed.
        a.loginPasswordEt.setText("   ");
        assertFalse(a.loginAccountBtn.isClickable());
        a.loginPasswordEt.setText("x");
        assertTrue(a.loginAccountBtn.isClickable());
        assertEquals(View.VISIBLE, a.loginUsercodeDelIv.getVisibility());
        tap(a.loginUsercodeDelIv);
        assertEquals("", a.loginUsercodeEt.getText().toString());
        assertFalse(a.loginAccountBtn.isClickable());
        tap(a.loginPasswordDelIv);
        assertEquals("", a.loginPasswordEt.getText().toString());
        tap(a.loginAccForgetPassword);
        assertEquals("暂未实现，请去电脑端处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsServerMessageStoresNothing() {
        LoginAccountActivity a = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        a.loginUsercodeEt.setText("admin");
        a.loginPasswordEt.setText("654321");
        tap(a.loginAccountBtn);
        TestBackend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Nothing ran WelcomeActivity in this test and the failed login stores nothing, so the
        // token stays empty and the username null.
        assertEquals("", token().getToken());
        assertNull(loginBean().getUsername());
    }

    @Test
    public void rightPasswordStoresTokenAndLoginReturnsOne() {
        assertEquals(1, shadowOf(login()).getResultCode());
        // The tempflag, user number and names all come from the backend's reply to the login made
        // by login().
        assertEquals("1", token().getTempflag());
        assertEquals("1001", token().getUserno());
        assertEquals("示例公司", loginBean().getCorpname());
        assertEquals("张三", loginBean().getUsername());
    }

    @Test
    public void showsLoginLogoutStoresNewTokenStaleTokenFails() {
        login();
        String old = token().getToken();
        LoginInfoActivity a = Robolectric.buildActivity(LoginInfoActivity.class).setup().get();
        // Both screens are built while the old login is current. The test relies on stale's later
        // logout still being tied to the token the first logout replaced, which the server rejects
        // without changing the stored token.
        LoginInfoActivity stale = Robolectric.buildActivity(LoginInfoActivity.class).setup().get();
        assertEquals("示例公司", a.loginInfoCorpnameTv.getText().toString());
        assertEquals("张三", a.loginInfoUsernameTv.getText().toString());
        tap(a.loginInfoOut);
        TestBackend.waitFor(a::isFinishing);
        assertEquals(1, shadowOf(a).getResultCode());
        assertNotEquals(old, token().getToken());
        assertEquals("0", token().getTempflag());
        assertNull(loginBean().getUsername());
        String fresh = token().getToken();
        tap(stale.loginInfoOut);
        TestBackend.waitFor(() -> "token无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stale.isFinishing());
        assertEquals(fresh, token().getToken());
    }

    /**
     * Advances the main looper 1.1 s of clock so that work the screen schedules with a delay,
     * including the page load callers check, has run.
     */
    static PubVWActivity page(String url) {
        PubVWActivity a = Robolectric.buildActivity(PubVWActivity.class,
                new Intent(app(), PubVWActivity.class).putExtra("url", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return a;
    }

    @Test
    public void webPageLoadsWithTokenRefusesOtherHostJsOpensAndCloses() {
        login();
        String url = "GARVALIA_HYNETWEB_MOBILE/hyyd/ydjk/EventWarnUserMsg.html";
        PubVWActivity a = page(url);
        // The load URL is API_HOST, then the page path, then a query of the current token,
        // corptype=2 and appflag=android.
        assertEquals(BaseConfig.API_HOST + url + "?token=" + token().getToken() + "&corptype=2&appflag=android",
                shadowOf(a.pubWv).getLastLoadedUrl());
        PubVWActivity.WebAppInterface js = (PubVWActivity.WebAppInterface) shadowOf(a.pubWv).getJavascriptInterface("Android");
        js.refreshUrl("y.html");
        // The pull is made only after the page-finished callback and 2.5 s of looper time. It then
        // reloads the URL that refreshUrl set.
        shadowOf(a.pubWv).getWebViewClient().onPageFinished(a.pubWv, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        a.pubSrl.autoRefresh();
        assertTrue(shadowOf(a.pubWv).getLastLoadedUrl().startsWith(BaseConfig.API_HOST + "y.html?token="));
        js.openUrl("x.html");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PubVWActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("x.html", next.getStringExtra("url"));
        js.backToApp();
        assertTrue(a.isFinishing());
        BaseConfig.API_HOST = BaseConfig.API_HOST.substring(0, BaseConfig.API_HOST.length() - 1);
        assertNull(shadowOf(page("@other.example/x.html").pubWv).getLastLoadedUrl());
    }

    @Test
    public void messageCentreTitleAndBack() {
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class).setup().get();
        assertEquals("消息中心", a.subtitle.getText().toString());
        tap(a.loginAboutBackIv);
        assertTrue(a.isFinishing());
    }
}
