/*
 * Robolectric tests that drive SafeEditText through SafeKeyBoardView by clicking the key views in
 * the keyboard's layout. The first test uses a keyboard placed in the activity and attached to a
 * field; the second uses the popup keyboard the field opens itself. tap finds a key by its label
 * and clicks the label's parent, while tapAt clicks a row's child by position. The assertions
 * check the raw text, the masked display, the hashed and AES outputs, and whether the keyboard
 * closes after done.
 */
package com.prilafen.keyboard.edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.keyboard.R;
import com.prilafen.keyboard.common.KeyboardMode;
import com.prilafen.keyboard.ui.SafeKeyBoardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.prilafen.yql.AppRunner;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SafeEditTextTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() brings the activity up to resumed, so it has a window for setContentView and for
        // the popup.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // As the cashier's password page wires it: a keyboard laid out in the page, in a number mode.
    @Test
    public void pageKeyboardTypesMaskedKeysDeletesAndGivesRawAndEncryptedText() throws Exception {
        SafeKeyBoardView keyboardView = new SafeKeyBoardView(activity);
        activity.setContentView(keyboardView);
        keyboardView.setKeyBoardType(KeyboardMode.NUMBER_NONE);
        SafeEditText password = new SafeEditText(activity);
        keyboardView.attachEditText(password);

        tap(keyboardView, "1");
        tap(keyboardView, "9");
        tap(keyboardView, "0");
        assertEquals("190", password.getRawText());
        // Masking is checked through the transformation method, since the raw text is still "190"
        // while three bullets are shown.
        CharSequence shown = password.getTransformationMethod().getTransformation(password.getText(), password);
        assertEquals("\u2022\u2022\u2022", new StringBuilder(shown).toString());

        tapAt(keyboardView, R.id.row_3rd, -1); // delete
        assertEquals("19", password.getRawText());
        // The expected value is SHA-256 of the SHA-256 hex of the digits, the same hash the stub
        // server checks pay passwords against.
        assertEquals(StubServer.sha256(StubServer.sha256("19")), password.getEncryptedText()); // the salt is blank
        // The AES key is blank, so the AES text fails with SecretKeySpec's exception.
        assertThrows(IllegalArgumentException.class, password::getAesEncryptedText);

        // A long-pressed delete repeats until the touch ends, also when it ends in a cancel.
        ViewGroup row = (ViewGroup) AppRunner.find(keyboardView, v -> v.getId() == R.id.row_3rd);
        View delete = row.getChildAt(row.getChildCount() - 1);
        delete.performLongClick();
        // Only tasks due now are run, so the text is checked after exactly that much repeating:
        // "19" becomes "1".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", password.getRawText());
        delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // A second of clock time would fire any pending repeat, so the text staying "1" shows that
        // the cancel stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", password.getRawText());
    }

    // A field's own keyboard in a popup over the activity: letters with shift, the two symbol keyboards, done.
    @Test
    public void popupKeyboardShiftsSwitchesKeyboardsAndClosesOnDone() {
        SafeEditText field = new SafeEditText(activity);
        activity.setContentView(field);
        // With plain text shown, getText matches getRawText, as the last assertion of this test
        // checks.
        field.setShowPlainText(true);
        // An array lets the lambda set the flag from inside.
        boolean[] done = {false};
        field.setOnEditDoneListener(() -> done[0] = true);

        field.showKeyboard();
        assertTrue(field.isKeyboardShowing());
        View keyboard = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        tap(keyboard, "Q");
        // After shift the keys' labels change case, so tapping "w" fails if the shift did not
        // apply.
        tapAt(keyboard, R.id.row_3rd, 0); // shift
        tap(keyboard, "w");
        tap(keyboard, "123");
        tap(keyboard, "7");
        tap(keyboard, "#+=");
        tap(keyboard, "[");
        tap(keyboard, "abc");
        tap(keyboard, "e");
        assertEquals("Qw7[e", field.getRawText());
        tapAt(keyboard, R.id.row_3rd, -1); // delete
        assertEquals("Qw7[", field.getRawText());
        assertEquals("Qw7[", field.getText().toString());

        tapAt(keyboard, R.id.row_4th, -1); // done
        // The closing is checked only after the main looper has advanced 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(field.isKeyboardShowing());
        assertTrue(done[0]);
    }

    private static void tap(View keyboard, String label) {
        // The label is a TextView with id tv_key; the clickable key is its parent.
        View text = AppRunner.find(keyboard, v -> v.getId() == R.id.tv_key && label.contentEquals(((TextView) v).getText()));
        // Passing the label as the message names the key that was not found.
        assertNotNull(label, text);
        ((View) text.getParent()).performClick();
    }

    // Taps the key at index (-1: the last) of the shown keyboard's row.
    private static void tapAt(View keyboard, int rowId, int index) {
        ViewGroup row = (ViewGroup) AppRunner.find(keyboard, v -> v.getId() == rowId);
        // A negative index counts from the end, so -1 in a row of 5 children clicks child 4.
        row.getChildAt(index < 0 ? row.getChildCount() + index : index).performClick();
    }
}
