/*
 * Connects configured social sharing platforms to the base share plugin. init reads the share
 * config and matches each entry's social_id against a fixed table of class names. It creates the
 * matching handlers by reflection and keeps those whose own init succeeds. A single-target doShare
 * routes to one handler by target code, while activity results and new intents reach every kept
 * handler.
 */
package com.s.plugin.share;

import android.app.Activity;
import android.content.Intent;

import com.s.core.config.ConfigManager;
import com.s.core.plugin.share.BaseSharePlugin;
import com.s.plugin.share.handler.SocialShareHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *      desc   : 分享插件
 * </pre>
 */
public class SSharePlugin extends BaseSharePlugin {

    private List<SocialShareHandler> handlers = new ArrayList<SocialShareHandler>();

    // 构建所需平台
    private final List<Map<String, String>> buildPlatformList() {
        // Each entry pairs a social_id string with a class loaded by name in init; init parses the
        // string and compares it with the config's integer social_id.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        {
            // 微信
            Map<String, String> item = new HashMap<String, String>();
            item.put("social_id", "0");
            item.put("className", "com.s.plugin.share.wechat.SShareWechat");
            list.add(item);
        }

        {
            // QQ
            Map<String, String> item = new HashMap<String, String>();
            item.put("social_id", "1");
            item.put("className", "com.s.plugin.share.qq.SShareQQ");
            list.add(item);
        }

        {
            // 微博
            Map<String, String> item = new HashMap<String, String>();
            item.put("social_id", "2");
            item.put("className", "com.s.plugin.share.sina.SShareSina");
            list.add(item);
        }

        {
            // Facebook
            Map<String, String> item = new HashMap<String, String>();
            item.put("social_id", "3");
            item.put("className", "com.s.plugin.share.facebook.SShareFacebook");
            list.add(item);
        }

        return list;
    }

    // 查找处理器
    private final SocialShareHandler findHandler(int share_target) {
        // Target codes come in pairs for the first two social_ids; e.g. 103 gives index 1, and an
        // unknown code such as 106 keeps -1 and returns null.
        int index = -1;
        switch(share_target) {
        case 100:
        case 101:
            index = 0;
            break;
        case 102:
        case 103:
            index = 1;
            break;
        case 104:
            index = 2;
            break;
        case 105:
            index = 3;
            break;
        default:
            break;
        }

        if(-1 != index) {
            for(SocialShareHandler handler : handlers) {
                // Returns the first match, so a duplicated social_id in the config leaves later
                // handlers unreachable here.
                if(index == handler.socialId)return handler;
            }
        }

        return null;
    }

    @Override
    public void init(Activity activity){
        super.init(activity);

        JSONArray result = ConfigManager.getInstance().getShareConfig(getActivity());
        // A missing or empty config array fails init outright rather than leaving the plugin with
        // no handlers.
        if(null == result || result.length() <= 0) {
            throw new RuntimeException("未配置分享参数");
        }

        try {
            List<Map<String, String>> platforms = buildPlatformList();
            // The empty-list check stops a repeated init from adding the same handlers twice until
            // release clears them.
            if(null != platforms && platforms.size() > 0 && (handlers == null || handlers.size() <= 0)) {
                for(int i = 0; i < result.length(); i++) {
                    JSONObject proNode = result.getJSONObject(i);
                    for(Map<String, String> node : platforms) {
                        // An entry with no social_id throws JSONException, which ends the whole
                        // loop; handlers added before it stay.
                        if(proNode.getInt("social_id") == Integer.parseInt(node.get("social_id"))) {
                            SocialShareHandler handler = (SocialShareHandler) Class.forName(node.get("className")).newInstance();
                            if(null != handler && handler.init(activity, proNode)) {
                                handler.socialId = proNode.getInt("social_id");
                                handler.listener = getListener();
                                handlers.add(handler);
                            }
                        }
                    }
                }
            }
        } catch(JSONException e){
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            // A missing class or failed construction is only logged, and the remaining config
            // entries are skipped.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doShare(Map<String, Object> params) {
        super.doShare(params);
    }

    @Override
    public void doShare(Map<String, Object> params, int share_target) {
        super.doShare(params, share_target);
        SocialShareHandler handler = findHandler(share_target);
        // Without a configured handler for the target, only the base class sees the request.
        if(null != handler)handler.doShare(params, share_target);
    }

    @Override
    public void doShare(Map<String, Object> params, int[] share_targets) {
        super.doShare(params, share_targets);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every kept handler receives each result, with no filtering by request code here.
        for(SocialShareHandler handler : handlers) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        for(SocialShareHandler handler : handlers) {
            handler.onNewIntent(intent);
        }
    }

    @Override
    protected void release() {
        // Clearing lets the next init pass its empty-list check and rebuild handlers.
        handlers.clear();
    }
}
