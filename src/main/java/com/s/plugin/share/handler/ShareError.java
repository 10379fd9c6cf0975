/*
 * Builds share errors as plain ErrorInfo objects carrying code 11.
 */
package com.s.plugin.share.handler;

import com.s.core.error.ErrorInfo;

public class ShareError extends ErrorInfo {

    /** 分享错误 */
    public static ErrorInfo createError(String desc) {
        return new ErrorInfo(11, desc);
    }
}
