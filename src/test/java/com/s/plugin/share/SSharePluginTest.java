/*
 * Robolectric tests of how SSharePlugin routes share targets to per-app handlers. install
 * registers packages with the shadow package manager so handlers pass their installed check.
 * assertShared takes the next intent started for a result and checks it is an ACTION_SEND of the
 * test text, restricted to the expected package. Results reach the game through the listener,
 * which records "success" or "failed <code> <desc>".
 */
package com.s.plugin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.s.core.error.ErrorInfo;
import com.s.core.plugin.share.ShareListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SSharePluginTest {
    private static final String WECHAT = "com.tencent.mm", QQ = "com.tencent.mobileqq",
            SINA = "com.sina.weibo", FACEBOOK = "com.facebook.katana";
    private final Map<String, Object> params = Collections.singletonMap("text", "来玩吧");
    private final List<String> results = new ArrayList<>();
    private final SSharePlugin plugin = new SSharePlugin();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.setListener(new ShareListener() {
            public void onShareSuccess() { results.add("success"); }
            public void onShareFailed(ErrorInfo e) { results.add("failed " + e.getCode() + " " + e.getDesc()); }
        });
    }

    private void install(String... packages) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        for (String name : packages) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            pm.installPackage(app);
        }
    }

    private IntentForResult started() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private IntentForResult assertShared(String app) {
        IntentForResult started = started();
        assertEquals(Intent.ACTION_SEND, started.intent.getAction());
        assertEquals(app, started.intent.getPackage());
        assertEquals("来玩吧", started.intent.getStringExtra(Intent.EXTRA_TEXT));
        return started;
    }

    @Test
    public void eachTargetReachesItsPlatformUnknownTargetIsSkipped() {
        install(WECHAT, QQ, SINA, FACEBOOK);
        plugin.init(activity);
        // Expected package per target, indexed by target - 100: 100 and 101 go to WECHAT, 102 and
        // 103 to QQ, 104 to SINA and 105 to FACEBOOK.
        String[] apps = {WECHAT, WECHAT, QQ, QQ, SINA, FACEBOOK};
        for (int target = 100; target <= 105; target++) {
            plugin.doShare(params, target);
            assertShared(apps[target - 100]);
        }
        // Targets outside 100–105 start nothing, so after both calls the queue of started intents
        // is empty.
        plugin.doShare(params, 106);
        plugin.doShare(params, 99);
        assertNull(started());
    }

    @Test
    public void initBuildsInstalledAppsOnlyOnceAndAnewAfterRelease() {
        install(QQ);
        plugin.init(activity);
        // The second init must not add handlers again: the share to 102 starts exactly one intent,
        // and 100 starts none while WECHAT is absent.
        plugin.init(activity);
        plugin.doShare(params, 100);
        plugin.doShare(params, 102);
        assertShared(QQ);
        assertNull(started());

        install(WECHAT);
        // Installing WECHAT later has no effect on a repeated init; only after dispatchRelease
        // does init rebuild the handlers and find it.
        plugin.init(activity);
        plugin.doShare(params, 100);
        assertNull(started());
        plugin.dispatchRelease();
        plugin.init(activity);
        plugin.doShare(params, 100);
        assertShared(WECHAT);
    }

    @Test
    public void severalTargetsShareInTurn() {
        install(WECHAT, SINA);
        plugin.init(activity);
        // Both targets are shared, with one started intent per target.
        plugin.doShare(params, new int[] {104, 101});
        // the shadow hands back the latest start first
        assertShared(WECHAT);
        assertShared(SINA);
        assertNull(started());
    }

    @Test
    public void noTargetOpensChooser() {
        plugin.init(activity);
        // With no target, the send intent is wrapped in a chooser and carried as its EXTRA_INTENT.
        plugin.doShare(params);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("来玩吧", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resultOfHandlersRequestReachesGame() {
        install(WECHAT, QQ);
        plugin.init(activity);
        plugin.doShare(params, 100);
        // The request codes are read from the started intents rather than hard-coded, so the test
        // follows whatever codes the handlers use.
        int wechat = assertShared(WECHAT).requestCode;
        plugin.doShare(params, 102);
        int qq = assertShared(QQ).requestCode;

        plugin.dispatchActivityResult(wechat, Activity.RESULT_OK, null);
        plugin.dispatchActivityResult(qq, Activity.RESULT_CANCELED, null);
        // The sum of the two codes matches neither handler, so this result is ignored and adds
        // nothing to results.
        plugin.dispatchActivityResult(wechat + qq, Activity.RESULT_OK, null);
        // RESULT_OK becomes success, and RESULT_CANCELED becomes a failure with code 11 and 分享失败.
        assertEquals(List.of("success", "failed 11 分享失败"), results);
    }
}
