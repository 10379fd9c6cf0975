/*
 * Callbacks through which the channel reports init, login, pay, account switch and the two kinds
 * of exit; failures carry an ErrorInfo, and login success carries a string map.
 */
package com.s.plugin.platform;

import com.s.core.error.ErrorInfo;

import java.util.Map;

/** 游戏接收渠道回调 */
public interface SPlatformListener {
	void onInitSuccess();

	void onInitFailed(ErrorInfo error);

	void onLoginSuccess(Map<String, String> result);

	void onLoginFailed(ErrorInfo error);

	void onPaySuccess();

	void onPayFailed(ErrorInfo error);

	void onSwitchAccount();

	void onChannelExit();

	void onGameExit();
}
