/*
 * Share handler that inherits all of its behaviour from SocialShareHandler, bound to its package
 * with request code 1000.
 */
package com.s.plugin.share.wechat;

import com.s.plugin.share.handler.SocialShareHandler;

/** 微信分享 */
public class SShareWechat extends SocialShareHandler {
    public SShareWechat() {
        super("com.tencent.mm", 1000);
    }
}
