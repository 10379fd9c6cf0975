/*
 * Share handler that inherits all of its behaviour from SocialShareHandler, bound to its package
 * with request code 1002.
 */
package com.s.plugin.share.sina;

import com.s.plugin.share.handler.SocialShareHandler;

/** 微博分享 */
public class SShareSina extends SocialShareHandler {
    public SShareSina() {
        super("com.sina.weibo", 1002);
    }
}
