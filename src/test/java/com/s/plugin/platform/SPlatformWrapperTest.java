/*
 * Robolectric tests of SPlatformWrapper's simulated dialogs. The game listener appends one string
 * per callback to calls, and assertCalls compares that list and then clears it, so each step
 * checks only the callbacks it caused. Every test starts from a wrapper already initialized in
 * @Before. It then opens a dialog, clicks a button through click, and checks the callbacks, toasts
 * and next dialog.
 */
package com.s.plugin.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.s.core.error.ErrorInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SPlatformWrapperTest {
    /**
     * Callback log in arrival order; error callbacks add their code and description, e.g.
     * "payFailed 3 支付失败".
     */
    private final List<String> calls = new ArrayList<>();
    private final SPlatformWrapper wrapper = new SPlatformWrapper();
    private final SPlatformListener game = new SPlatformListener() {
        public void onInitSuccess() { calls.add("initSuccess"); }
        public void onInitFailed(ErrorInfo e) { calls.add("initFailed " + e.getCode() + " " + e.getDesc()); }
        public void onLoginSuccess(Map<String, String> result) { calls.add("loginSuccess " + result); }
        public void onLoginFailed(ErrorInfo e) { calls.add("loginFailed " + e.getCode() + " " + e.getDesc()); }
        public void onPaySuccess() { calls.add("paySuccess"); }
        public void onPayFailed(ErrorInfo e) { calls.add("payFailed " + e.getCode() + " " + e.getDesc()); }
        public void onSwitchAccount() { calls.add("switchAccount"); }
        public void onChannelExit() { calls.add("channelExit"); }
        public void onGameExit() { calls.add("gameExit"); }
    };
    private Activity activity;

    /**
     * Shared precondition for every test: answering init with success sets the initialized flag
     * and reports exactly initSuccess.
     */
    @Before
    public void initSucceeds() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        wrapper.init(activity, game);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(wrapper.isInitialized());
        assertCalls("initSuccess");
    }

    private static AlertDialog dialog() {
        // Each wrapper call shows a new dialog, so the newest one is the dialog under test.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        // Idling the main looper runs anything the click posted before the assertions look at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertCalls(String... expected) {
        assertEquals(List.of(expected), calls);
        // Because the list is cleared after each check, an empty assertCalls() asserts that a step
        // caused no callback.
        calls.clear();
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initFailureReachesGame() {
        // Initializing the same wrapper again and then failing clears the flag set in @Before and
        // reports code 1.
        wrapper.init(activity, game);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(wrapper.isInitialized());
        assertCalls("initFailed 1 初始化失败");
    }

    @Test
    public void loginPassesTrimmedAccountRefusesEmptyAndReportsFailure() {
        wrapper.doLogin();
        ((EditText) shadowOf(dialog()).getView()).setText("  player1 ");
        // Surrounding spaces are trimmed, and the account arrives as the uid entry of the result
        // map.
        click(AlertDialog.BUTTON_POSITIVE);
        assertCalls("loginSuccess {uid=player1}");

        wrapper.doLogin();
        ((EditText) shadowOf(dialog()).getView()).setText("   ");
        // A blank account is refused: only a toast asking for the account appears, and no callback
        // is made.
        click(AlertDialog.BUTTON_POSITIVE);
        assertToast("请输入账号");
        assertCalls();

        wrapper.doLogin();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertCalls("loginFailed 2 登录失败");
    }

    @Test
    public void payShowsOrderAndReportsSuccessOrFailure() {
        wrapper.pay(Collections.singletonMap("order_id", "A1001"));
        // The dialog message contains the order map's toString, so the player can see the order
        // being paid.
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("order_id=A1001"));
        click(AlertDialog.BUTTON_POSITIVE);
        assertCalls("paySuccess");

        wrapper.pay(Collections.singletonMap("order_id", "A1002"));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertCalls("payFailed 3 支付失败");
    }

    @Test
    public void switchAccountTellsGameAndLogsInAgainFailureOnlyToasts() {
        wrapper.switchAccount();
        click(AlertDialog.BUTTON_POSITIVE);
        // A confirmed switch tells the game, then leaves a new login dialog showing for the next
        // account.
        assertCalls("switchAccount");
        assertEquals("登录", shadowOf(dialog()).getTitle().toString());
        assertTrue(dialog().isShowing());

        wrapper.switchAccount();
        click(AlertDialog.BUTTON_NEGATIVE);
        // A failed switch only shows a toast; the game hears nothing.
        assertToast("切换账号失败,不作处理，请看回调通知");
        assertCalls();
    }

    @Test
    public void exitByChannelByGameOrCancel() {
        wrapper.exit();
        click(AlertDialog.BUTTON_POSITIVE);
        assertCalls("channelExit");

        wrapper.exit();
        // The neutral button is the game's own exit, separate from the channel's exit on the
        // positive button; cancelling only toasts.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertCalls("gameExit");

        wrapper.exit();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertToast("取消退出,请看回调通知");
        assertCalls();
    }

    @Test
    public void underageNoticeToasts() {
        wrapper.showUnderage();
        click(AlertDialog.BUTTON_POSITIVE);
        // The notice's only button shows a toast and makes no callback.
        assertToast("未成年,请看回调通知");
        assertCalls();
    }

    @Test
    public void floatButtonDragsOpensSwitchAccountOnTapAndHides() {
        wrapper.showFloat();
        PopupHelper popup = PopupHelper.getInstance();
        assertTrue(popup.popupWindow.isShowing());
        View icon = popup.popupWindow.getContentView();
        assertNotNull(icon.getBackground());

        // Kept so the assertion below can show that a drag opens no dialog.
        AlertDialog before = dialog();
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        // Dragging by (100, 200) moves the popup window; its position is read from the root view's
        // layout params.
        touch(icon, MotionEvent.ACTION_MOVE, 110, 210);
        touch(icon, MotionEvent.ACTION_UP, 110, 210);
        WindowManager.LayoutParams position = (WindowManager.LayoutParams) icon.getRootView().getLayoutParams();
        assertEquals(100, position.x);
        assertEquals(250, position.y);
        // The newest dialog is unchanged, so the drag was not taken for a tap.
        assertEquals(before, dialog());

        touch(icon, MotionEvent.ACTION_DOWN, 110, 210);
        // A movement of only 2 and 1 pixels between down and up still counts as a tap and opens
        // the switch-account dialog.
        touch(icon, MotionEvent.ACTION_UP, 112, 211);
        assertEquals("切换账号", shadowOf(dialog()).getTitle().toString());

        wrapper.hideFloat();
        assertFalse(icon.isShown());
        // hideFloat dismisses the window and drops the helper's reference to it.
        assertNull(popup.popupWindow);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
