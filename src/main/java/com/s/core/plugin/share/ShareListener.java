/*
 * Callback pair through which a share reports either success or a failure carried as an ErrorInfo.
 */
package com.s.core.plugin.share;

import com.s.core.error.ErrorInfo;

/** 游戏接收分享结果 */
public interface ShareListener {
    void onShareSuccess();

    void onShareFailed(ErrorInfo error);
}
