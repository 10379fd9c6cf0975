/*
 * Shares plain text to a single app package. init records the Activity and reports whether that
 * package is installed. doShare starts the shared text intent, restricted to that package, for a
 * result. onActivityResult turns a result carrying its own request code into the listener's
 * success or failure. Each subclass fixes its package and a request code that differs from the
 * other handlers', so every result reaches only the handler that started the share.
 */
package com.s.plugin.share.handler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.s.core.plugin.share.BaseSharePlugin;
import com.s.core.plugin.share.ShareListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * <pre>
 *      desc   : 分享平台处理器：把文字以 ACTION_SEND 交给平台的应用
 * </pre>
 */
public abstract class SocialShareHandler {

    /**
     * listener is set directly by the owner of the handler; while it is null, results are dropped.
     */
    public int socialId;
    public ShareListener listener;

    private final String appPackage;
    private final int requestCode;
    private Activity activity;

    protected SocialShareHandler(String appPackage, int requestCode) {
        this.appPackage = appPackage;
        this.requestCode = requestCode;
    }

    // 平台应用未安装时不能分享
    public boolean init(Activity activity, JSONObject config) {
        this.activity = activity;
        try {
            activity.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch(PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doShare(Map<String, Object> params, int share_target) {
        activity.startActivityForResult(BaseSharePlugin.createShareIntent(params).setPackage(appPackage), requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode != this.requestCode || null == listener)return;
        if(resultCode == Activity.RESULT_OK) {
            listener.onShareSuccess();
        } else {
            // Any result code other than RESULT_OK, including RESULT_CANCELED, is reported as a
            // failure.
            listener.onShareFailed(ShareError.createError("分享失败"));
        }
    }

    public void onNewIntent(Intent intent) {
    }
}
