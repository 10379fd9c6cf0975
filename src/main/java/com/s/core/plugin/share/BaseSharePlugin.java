/*
 * Base for share plug-ins: init stores the Activity, setListener stores the result listener, and
 * subclasses read both through the getters. The untargeted doShare opens the system chooser around
 * the plain-text ACTION_SEND that createShareIntent builds. The array overload calls the
 * single-target overload once per entry, in array order; here that overload does nothing unless a
 * subclass overrides it. The final dispatch methods are what the game's Activity calls, and they
 * forward to the protected hooks, so subclasses override the hooks and never the dispatch.
 */
package com.s.core.plugin.share;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * <pre>
 *      desc   : 分享插件基类；params 的 "text" 为分享的文字
 * </pre>
 */
public abstract class BaseSharePlugin {

    private Activity activity;
    private ShareListener listener;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public ShareListener getListener() {
        return listener;
    }

    // 分享文字的 ACTION_SEND
    public static Intent createShareIntent(Map<String, Object> params) {
        // String.valueOf turns a missing "text" entry into the string "null" instead of failing.
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(params.get("text")));
    }

    // 未指定平台：系统分享选择框
    public void doShare(Map<String, Object> params) {
        activity.startActivity(Intent.createChooser(createShareIntent(params), null));
    }

    public void doShare(Map<String, Object> params, int share_target) {
    }

    public void doShare(Map<String, Object> params, int[] share_targets) {
        for(int share_target : share_targets) {
            doShare(params, share_target);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onNewIntent(Intent intent) {
    }

    protected void release() {
    }

    // 游戏 Activity 的回调转给插件
    public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public final void dispatchNewIntent(Intent intent) {
        onNewIntent(intent);
    }

    public final void dispatchRelease() {
        release();
    }
}
