package cn.prilafen.android.lib.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prilafen.keyboard.edittext.SafeEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.event.LibPayEvent;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.yql.AppRunner;
import stubserver.StubServer;

/** The pay-check route: the pay-password page, typed on the secure keyboard, posts the password. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordVerifyActivityTest {
    private static final int[] DOTS = {ResourceIds.Id.tv_first, ResourceIds.Id.tv_second, ResourceIds.Id.tv_third,
            ResourceIds.Id.tv_fourth, ResourceIds.Id.tv_fifth, ResourceIds.Id.tv_sixth};

    /** Receives the pay page's events, as the payment's handler would. */
    public static class Payment {
        final List<LibPayEvent> events = new ArrayList<>();

        @Subscribe
        public void onPayEvent(LibPayEvent event) {
            events.add(event);
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void thePayCheckRouteOpensThePasswordPageAndATypedPasswordPostsLibPayEvent() throws Exception {
        Activity main = AppRunner.logIn("13800138040");
        PageRouter.route(main, "prilafen://hybrid/action/user/payCheck?parameters=%7B%22pageType%22%3A0%2C%22payMoney%22%3A%22100.00%22%7D");
        Activity page = AppRunner.next(main);
        assertTrue(page instanceof PayPasswordVerifyActivity);
        Payment payment = new Payment();
        EventBus.getDefault().register(payment);
        try {
            View keyboard = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
            SafeEditText input = page.findViewById(ResourceIds.Id.et_verification_code_input);
            for (String key : new String[]{"2", "0", "1", "8", "0"}) {
                tap(keyboard, key);
            }
            assertEquals(5, dots(page));
            assertEquals("20180", input.getRawText());
            assertEquals(StubServer.sha256(StubServer.sha256("20180")), input.getEncryptedText()); // the salt is blank
            assertTrue(payment.events.isEmpty());

            tap(keyboard, "6");
            assertEquals(1, payment.events.size());
            assertEquals(4, payment.events.get(0).type);
            assertEquals("201806", payment.events.get(0).password);
            assertEquals(0, dots(page)); // cleared for the next try
            assertEquals("", input.getRawText());
        } finally {
            EventBus.getDefault().unregister(payment);
        }
    }

    private static int dots(Activity page) {
        int shown = 0;
        for (int id : DOTS) {
            shown += page.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** Taps the keyboard's key with the label. */
    private static void tap(View view, String label) {
        View key = AppRunner.find(view, v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()));
        assertNotNull(label, key);
        ((View) key.getParent()).performClick();
    }
}
