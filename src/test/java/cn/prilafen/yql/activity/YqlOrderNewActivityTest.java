/*
 * Checks the orders tab after a tap on the second bottom-navigation item. The tab must be a web
 * page screen showing the server's order-list page, inside the main screen, with no back arrow.
 * The loaded address is read from the web base class's private h5Url field. Fetching that address
 * must return HTML containing the order the test seeded.
 */
package cn.prilafen.yql.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.webview.BaseWebviewActivity;
import cn.prilafen.yql.AppRunner;
import cn.prilafen.yql.R;
import stubserver.WebPages;

/** The orders tab: the order list page of the API server. */
@RunWith(RobolectricTestRunner.class)
public class YqlOrderNewActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void theOrdersTabLoadsTheServersOrderListPage() throws Exception {
        AppRunner.server.pages.addOrder("信用卡代还 5000.00", "还款中");
        YqlMainActivity main = AppRunner.logIn("13800138020");
        ((RecyclerView) main.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        Activity tab = AppRunner.tab(main);

        assertTrue(tab instanceof YqlOrderNewActivity);
        assertFalse(tab.isFinishing());
        assertFalse(main.isFinishing());
        // Inside the main screen the web tab shows no back arrow; not visible covers both GONE and
        // INVISIBLE.
        assertNotEquals(View.VISIBLE, tab.findViewById(ResourceIds.Id.LibWeb_iv_back).getVisibility());
        // The address the web view loads (its shadow keeps only the last script after it).
        Field page = BaseWebviewActivity.class.getDeclaredField("h5Url");
        page.setAccessible(true);
        String url = (String) page.get(tab);
        assertEquals(AppRunner.server.url() + WebPages.ORDER_LIST, url);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html, html.contains("信用卡代还 5000.00") && html.contains("还款中"));
        }
    }
}
