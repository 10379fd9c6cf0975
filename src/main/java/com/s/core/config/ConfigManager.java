/*
 * Loads the share-platform configuration from the app's assets as a JSON array, through one lazily
 * created instance. getShareConfig reads and parses the whole asset as UTF-8 on every call and
 * caches nothing.
 */
package com.s.core.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

/** 读取 assets 中的插件配置 */
public class ConfigManager {
    private static final String SHARE_CONFIG = "share_config.json";
    private static ConfigManager instance;

    public static ConfigManager getInstance() {
        if(instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    // 分享平台配置，无配置文件时返回 null
    public JSONArray getShareConfig(Context context) {
        try(InputStream in = context.getAssets().open(SHARE_CONFIG)) {
            return new JSONArray(new String(in.readAllBytes(), "UTF-8"));
        } catch(IOException | JSONException e) {
            // A missing asset and malformed JSON both end here, so a null result does not tell the
            // caller which of the two happened.
            return null;
        }
    }
}
