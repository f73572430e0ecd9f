/*
 * Walks the pay-check route end to end against the stub server. `server()` starts the server once
 * per class, before any `logIn`. The test logs in, sets the pay password on the server, then
 * routes to the pay-password page. It enters digits through `type`, which clicks keys on the
 * keyboard popup, and counts the filled indicators with `dots`. A wrong password must clear the
 * entry and show the server's tip while the page stays open; the right one must finish the page.
 */
package cn.prilafen.android.lib.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.yql.AppRunner;

/** The pay-check route: the pay-password page, typed on the secure keyboard, and the server's check of it. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordVerifyActivityTest {
    private static final String PHONE = "13800138040";
    /**
     * The six password indicators in order; `dots` counts the visible ones, so the result runs
     * from 0 to 6 and equals the digits entered so far.
     */
    private static final int[] DOTS = {ResourceIds.Id.tv_first, ResourceIds.Id.tv_second, ResourceIds.Id.tv_third,
            ResourceIds.Id.tv_fourth, ResourceIds.Id.tv_fifth, ResourceIds.Id.tv_sixth};

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheRightOneClosesThePage() throws Exception {
        Activity main = AppRunner.logIn(PHONE);
        // Set on the server before routing, so the page's check is made against this password.
        AppRunner.server.cashier.setPayPassword(PHONE, "201806");
        PageRouter.route(main, "prilafen://hybrid/action/user/payCheck?parameters=%7B%22pageType%22%3A0%2C%22payMoney%22%3A%22100.00%22%7D");
        Activity page = AppRunner.next(main);
        assertTrue(page instanceof PayPasswordVerifyActivity);
        // Five digits fill five indicators without any check; the sixth digit, typed next, sends
        // the password for checking.
        type(page, "20180");
        assertEquals(5, dots(page));
        type(page, "7");
        TextView tip = page.findViewById(ResourceIds.Id.tv_password_tip);
        assertTrue(AppRunner.until(() -> tip.getVisibility() == View.VISIBLE));
        assertEquals("支付密码不正确，请重新输入", tip.getText().toString());
        // After a rejected password the entry is cleared back to zero digits.
        assertEquals(0, dots(page));
        assertFalse(page.isFinishing());

        // `type` reads only the latest popup window, so the keyboard has to be shown again before
        // typing.
        page.findViewById(ResourceIds.Id.layout_pwd_edit).performClick(); // the keyboard again
        type(page, "201806");
        assertTrue(AppRunner.until(page::isFinishing));
    }

    private static int dots(Activity page) {
        int shown = 0;
        for (int id : DOTS) {
            shown += page.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** Types the digits on the keyboard that shows. */
    private static void type(Activity page, String digits) {
        // Only the most recently shown popup is searched, so a keyboard must be showing when this
        // runs.
        View keyboard = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
        for (char digit : digits.toCharArray()) {
            String label = String.valueOf(digit);
            // Each key is found by its exact label text, and the click goes to the label's parent
            // view rather than the label itself.
            View key = AppRunner.find(keyboard, v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()));
            // The digit is the assertion message, so a failure names the key that was not found.
            assertNotNull(label, key);
            ((View) key.getParent()).performClick();
        }
    }
}
