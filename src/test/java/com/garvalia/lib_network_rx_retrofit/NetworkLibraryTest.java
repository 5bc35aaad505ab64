/*
 * Robolectric checks of the network library as the app uses it. They cover SimpleParams'
 * required-field checks and JSON form, and the DES encode/decode switch set by NetWorkManager's
 * key. A full call against TestBackend must answer on the main thread, or show the server's error
 * message as a toast.
 */
package com.garvalia.lib_network_rx_retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.garvalia.lib_network_rx_retrofit.factory.EncodeDecodeFactory;
import com.garvalia.lib_network_rx_retrofit.location.SimpleParams;
import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.lib_network_rx_retrofit.location.des.Des;
import com.garvalia.lib_network_rx_retrofit.location.retrofit.RetrofitUtil;
import com.garvalia.lib_network_rx_retrofit.location.rxandroid.JsonParesTransformer;
import com.garvalia.lib_network_rx_retrofit.location.rxandroid.SimpleObserver;
import com.garvalia.sf_hynet.TestBackend;
import com.garvalia.sf_hynet.api.UserService;
import com.garvalia.sf_hynet.bean.TokenBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.disposables.CompositeDisposable;

@RunWith(RobolectricTestRunner.class)
public class NetworkLibraryTest {
    /**
     * Robolectric's application serves as the Context for toasts and for NetWorkManager.init.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void simpleParamsChecksRequiredFieldsAndIsJson() {
        SimpleParams params = SimpleParams.create().putP("usercode", "", "请输入账号")
                .putP("remark", "").putP("count", 5, "count");
        // The empty usercode fails the check, and the form without a callback shows its message as
        // a toast.
        assertFalse(params.checkMessage(context));
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        final String[] told = new String[1];
        // With a callback, the same message is handed to it; the one-element array lets the
        // anonymous class write the result back.
        assertFalse(params.checkMessage(context, new SimpleParams.CheckParamsCallback() {
            @Override
            public void callBack(String checkMessage) {
                told[0] = checkMessage;
            }
        }));
        assertEquals("请输入账号", told[0]);
        // Putting the same key again replaces the value: the JSON later holds "admin" and still
        // has only 3 keys.
        params.putP("usercode", "admin", "请输入账号");
        assertTrue(params.checkMessage(context));
        JsonObject json = JsonParser.parseString(params.toString()).getAsJsonObject();
        assertEquals("admin", json.get("usercode").getAsString());
        // count was put as an int and comes back as a JSON number. Three keys in all means the
        // empty remark is still serialised.
        assertEquals(5, json.get("count").getAsInt());
        assertEquals(3, json.size());
    }

    @Test
    public void desEncodesWithTheKeyAndPassesThroughWithout() {
        // With no key set, encode and decode both return the text unchanged.
        assertEquals("明文 text", EncodeDecodeFactory.encode("明文 text"));
        assertEquals("明文 text", EncodeDecodeFactory.decode("明文 text"));
        // An 8-byte key, the size DES keys take, switches encoding on through a static setter, so
        // it affects every later call in this process.
        NetWorkManager.setKey(new NetWorkManager.Key("k3y-8ch!"));
        try {
            String encoded = EncodeDecodeFactory.encode("明文 text");
            assertNotEquals("明文 text", encoded);
            assertEquals("明文 text", EncodeDecodeFactory.decode(encoded));
            // Decoding with a different 8-character key does not give the plain text back, showing
            // the key takes part in the cipher.
            assertNotEquals("明文 text", Des.decode("other-ky", encoded));
        } finally {
            // Restores the keyless pass-through state even when an assertion fails, so later tests
            // in this JVM see plain text.
            NetWorkManager.setKey(new NetWorkManager.Key(null));
        }
    }

    @Test
    public void callReachesServerAndAnswersOnMainThreadOrToastsRetmsg() {
        // Starts or reuses the local stub server and points API_HOST at it before
        // NetWorkManager.init and getApi run.
        TestBackend.start();
        NetWorkManager.init(context);
        UserService api = RetrofitUtil.getApi(UserService.class);
        final TokenBean[] token = new TokenBean[1];
        final Thread[] thread = new Thread[1];
        // JsonParesTransformer turns the server's answer into a TokenBean before it reaches
        // SimpleObserver.call.
        api.getNewToken(SimpleParams.create().putP("type", "token").putP("dealkind", "newtoken")
                .putP("uniqueid", BaseConfig.UNIQUE_ID))
                .compose(new JsonParesTransformer<>(TokenBean.class))
                .subscribe(new SimpleObserver<TokenBean>(new CompositeDisposable()) {
                    @Override
                    public void call(TokenBean tokenBean) {
                        token[0] = tokenBean;
                        thread[0] = Thread.currentThread();
                    }
                });
        // waitFor drains the main looper between checks, so a result posted back to the main
        // thread gets delivered.
        TestBackend.waitFor(() -> token[0] != null);
        // call must have run on the main looper's thread, so the chain hands results back to it
        // after the network work.
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
        // A real token from the server, not TokenBean's empty default.
        assertFalse(token[0].getToken().isEmpty());

        // A wrong password: the failure is expected to end as a toast carrying the server's
        // message.
        api.chkLogin(SimpleParams.create().putP("type", "login").putP("dealkind", "chkuserinfo")
                .putP("token", token[0].getToken()).putP("usercode", "admin").putP("password", "wrong"))
                .compose(new JsonParesTransformer<>(TokenBean.class))
                .subscribe(new SimpleObserver<TokenBean>(new CompositeDisposable()) {
                    @Override
                    public void call(TokenBean tokenBean) {
                        token[0] = tokenBean;
                    }
                });
        // Passes once that toast appears; if it never does, waitFor throws after 10 s.
        TestBackend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
