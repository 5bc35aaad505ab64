/*
 * Checks the About screen and the server-address screen, which writes the shared static
 * BaseConfig.API_HOST. The host is captured per test and put back afterwards so later tests are
 * not pointed at an address saved here.
 */
package com.garvalia.sf_hynet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.sf_hynet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * JUnit creates a new instance for each test, so this holds the host as it was before that
     * test ran.
     */
    private final String host = BaseConfig.API_HOST;

    @After
    public void restoreHost() {
        BaseConfig.API_HOST = host;
    }

    @Test
    public void aboutShowsVersionAndBackCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.about_version_tv)).getText().toString());
        about.findViewById(R.id.login_about_back_iv).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void addressSaveSetsHostAndReturnsOneBackLeavesIt() {
        AppAddressActivity back = Robolectric.buildActivity(AppAddressActivity.class).setup().get();
        ((EditText) back.findViewById(R.id.app_address_et)).setText("http://10.0.0.9:1/");
        // Back closes the screen without storing the typed address.
        back.findViewById(R.id.app_address_back_iv).performClick();
        assertTrue(back.isFinishing());
        assertEquals(host, BaseConfig.API_HOST);

        AppAddressActivity save = Robolectric.buildActivity(AppAddressActivity.class).setup().get();
        EditText address = save.findViewById(R.id.app_address_et);
        assertEquals(host, address.getText().toString());
        // Surrounding spaces are trimmed before the address is stored, and saving returns result
        // code 1.
        address.setText(" http://127.0.0.1:9/ ");
        save.findViewById(R.id.app_address_save_btn).performClick();
        assertEquals("http://127.0.0.1:9/", BaseConfig.API_HOST);
        assertEquals(1, shadowOf(save).getResultCode());
        assertTrue(save.isFinishing());
    }
}
