/*
 * Binds three MenuBean items through MenuAdapter into a RecyclerView. It checks which layout each
 * row gets, that the icon row loads its image from the server, and that a row tap reports its
 * position to the listener.
 */
package com.garvalia.sf_hynet.ui.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.TestBackend;
import com.garvalia.sf_hynet.bean.MenuBean;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MenuAdapter: a text row and an icon row (icon from API_HOST); an item tap reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {
    @Test
    public void textRowIconRowAndItemClick() {
        TestBackend.start();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson's fromJson(String) reads leniently, so unquoted names and single-quoted strings
        // parse. Only the second item carries an icon and menutip 1, and only it gets the
        // title-and-icon layout.
        MenuBean[] beans = new Gson().fromJson("[{menuname:'通知',menutip:'0'},"
                + "{menuname:'报表',menutip:'1',icon:'GARVALIA_HYNETWEB_MOBILE/img/file1.png'},"
                + "{menuname:'其他',menutip:'2'}]", MenuBean[].class);
        MenuAdapter adapter = new MenuAdapter(Arrays.asList(beans), a);
        // -1 marks no click yet, so a later value of 1 can only come from the tap.
        AtomicInteger clicked = new AtomicInteger(-1);
        adapter.setOnItemClickListener(clicked::set);
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(adapter);
        a.setContentView(rv);
        // Idling the main looper lets the RecyclerView lay out all three rows before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, rv.getChildCount());
        assertEquals("其他", ((TextView) rv.getChildAt(2).findViewById(R.id.menu_item_text)).getText().toString());
        assertEquals("通知", ((TextView) rv.getChildAt(0).findViewById(R.id.menu_item_text)).getText().toString());
        assertEquals("报表", ((TextView) rv.getChildAt(1).findViewById(R.id.menu_item_title)).getText().toString());
        ImageView icon = rv.getChildAt(1).findViewById(R.id.menu_item_iv);
        // The icon is fetched asynchronously, so the test waits until a bitmap replaces the
        // drawable the view starts with.
        TestBackend.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        assertEquals(12, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        rv.getChildAt(1).performClick();
        assertEquals(1, clicked.get());
    }
}
