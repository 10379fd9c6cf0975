/*
 * Builds the fixed errors reported to the game: code 1 for init with the caller's text, code 2 for
 * login and code 3 for pay, each as a new ErrorInfo.
 */
package com.s.plugin.platform.util;

import com.s.core.error.ErrorInfo;

/** 渠道回调给游戏的错误 */
public class Messages {

	/** 初始化失败 */
	public static ErrorInfo initFailed(String desc) {
		return new ErrorInfo(1, desc);
	}

	/** 登录失败 */
	public static ErrorInfo loginFailed() {
		return new ErrorInfo(2, "登录失败");
	}

	/** 支付失败 */
	public static ErrorInfo payFailed() {
		return new ErrorInfo(3, "支付失败");
	}
}
