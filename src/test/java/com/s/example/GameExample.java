/*
 * Runs the plug-ins the way a game would, on a Robolectric Activity. Each platform dialog is
 * answered by clicking a button and then draining the main looper. A share goes to a package
 * registered as installed, and its result is fed back. Finally an APK update is downloaded and its
 * install intent printed; every callback only prints, so the output shows the order of events.
 */
package com.s.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obsanix.util.ApkUpdate;
import com.s.core.error.ErrorInfo;
import com.s.core.plugin.share.ShareListener;
import com.s.plugin.platform.PopupHelper;
import com.s.plugin.platform.SPlatformListener;
import com.s.plugin.platform.SPlatformWrapper;
import com.s.plugin.share.SSharePlugin;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game's part, on Robolectric's device: the platform plug-in's dialogs answered by clicks, a share,
 * and the APK update of the URL given as -Durl. Not a test: it prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SPlatformWrapper platform = new SPlatformWrapper();
        platform.init(activity, new SPlatformListener() {
            public void onInitSuccess() { print("onInitSuccess"); }
            public void onInitFailed(ErrorInfo e) { print("onInitFailed " + e.getCode() + " " + e.getDesc()); }
            public void onLoginSuccess(Map<String, String> result) { print("onLoginSuccess " + result); }
            public void onLoginFailed(ErrorInfo e) { print("onLoginFailed " + e.getCode() + " " + e.getDesc()); }
            public void onPaySuccess() { print("onPaySuccess"); }
            public void onPayFailed(ErrorInfo e) { print("onPayFailed " + e.getCode() + " " + e.getDesc()); }
            public void onSwitchAccount() { print("onSwitchAccount"); }
            public void onChannelExit() { print("onChannelExit"); }
            public void onGameExit() { print("onGameExit"); }
        });
        // Answers the init dialog with success, which the listener prints as onInitSuccess.
        click(AlertDialog.BUTTON_POSITIVE);
        platform.doLogin();
        login("player1");
        platform.pay(Collections.singletonMap("order_id", "A1001"));
        click(AlertDialog.BUTTON_POSITIVE);
        platform.showFloat();
        View icon = PopupHelper.getInstance().popupWindow.getContentView();
        // A DOWN and an UP at the same point count as a tap, so the float button opens the
        // switch-account dialog.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // Confirming the switch prints onSwitchAccount and opens a new login dialog, which
        // login("player2") then fills.
        click(AlertDialog.BUTTON_POSITIVE);
        login("player2");
        platform.exit();
        // The positive exit button is the channel's own exit, printed as onChannelExit.
        click(AlertDialog.BUTTON_POSITIVE);

        // Registering the package with the shadow package manager lets the share handler's
        // installed check in init pass for it.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        SSharePlugin share = new SSharePlugin();
        share.setListener(new ShareListener() {
            public void onShareSuccess() { print("onShareSuccess"); }
            public void onShareFailed(ErrorInfo e) { print("onShareFailed " + e.getCode() + " " + e.getDesc()); }
        });
        share.init(activity);
        // Target 100 maps to the handler for this package, as SSharePluginTest shows, so an
        // ACTION_SEND restricted to it is started for a result.
        share.doShare(Collections.singletonMap("text", "一起来玩"), 100);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        print("share started " + started.intent + " text=" + started.intent.getStringExtra(Intent.EXTRA_TEXT));
        // Feeding back the request code that was started, with RESULT_OK, makes the handler print
        // onShareSuccess.
        share.dispatchActivityResult(started.requestCode, Activity.RESULT_OK, null);
        // Clearing the started activities stops the share intent from being taken for the install
        // intent in the loop below.
        shadowOf(activity).clearNextStartedActivities();

        ApkUpdate.getInstance().setContext(activity);
        ApkUpdate.GoToDownloadNew(System.getProperty("url"));
        Intent install = null;
        // Polls for up to 60 s, draining the main looper every 50 ms until an install intent has
        // been started.
        for (long end = System.currentTimeMillis() + 60000; install == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        // No intent within the time limit is reported as a failed download.
        if (install == null) {
            print("download failed");
            return;
        }
        // The install intent's data is a file path, so the file's length shows how many bytes were
        // saved.
        print("saved to " + install.getData().getPath() + " (" + new File(install.getData().getPath()).length() + " bytes)");
        print("install " + install);
    }

    /**
     * Types the account into the latest dialog's view, the EditText that doLogin set, and presses
     * the positive button.
     */
    private static void login(String account) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(account);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Clicks a button of the newest dialog, then idles the main looper so that work posted by the
     * click has run before the next step.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String line) {
        System.out.println("[game] " + line);
    }
}
