/*
 * Holds an error code and description for the game's failure callbacks; with the no-argument
 * constructor the code is 0 and the description null.
 */
package com.s.core.error;

/** 返回给游戏的错误：错误码与描述 */
public class ErrorInfo {
	private int code;
	private String desc;

	public ErrorInfo() {
	}

	public ErrorInfo(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
