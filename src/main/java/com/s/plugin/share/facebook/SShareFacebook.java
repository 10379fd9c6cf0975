/*
 * Share handler that inherits all of its behaviour from SocialShareHandler, bound to its package
 * with request code 1003.
 */
package com.s.plugin.share.facebook;

import com.s.plugin.share.handler.SocialShareHandler;

/** Facebook分享 */
public class SShareFacebook extends SocialShareHandler {
    public SShareFacebook() {
        super("com.facebook.katana", 1003);
    }
}
