/*
 * Share handler that inherits all of its behaviour from SocialShareHandler, bound to its package
 * with request code 1001.
 */
package com.s.plugin.share.qq;

import com.s.plugin.share.handler.SocialShareHandler;

/** QQ分享 */
public class SShareQQ extends SocialShareHandler {
    public SShareQQ() {
        super("com.tencent.mobileqq", 1001);
    }
}
