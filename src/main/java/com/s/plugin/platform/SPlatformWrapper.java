/*
 * Simulated channel: each channel call opens a dialog whose buttons act as the channel's answer.
 * The button listeners report back through the package-private on* methods, which forward to the
 * game's SPlatformListener. init stores the Activity and listener that every later dialog and
 * callback uses, so it must run first. The initialized flag changes only through setInitialized,
 * from inside this package.
 */
package com.s.plugin.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.s.core.error.ErrorInfo;

import java.util.Map;

/**
 * 测试渠道：每个渠道接口弹出一个对话框，按钮即渠道的回应
 */
public class SPlatformWrapper {
	private Activity activity;
	private SPlatformListener listener;
	private boolean initialized;

	public Activity getActivity() {
		return activity;
	}

	void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public boolean isInitialized() {
		return initialized;
	}

	private AlertDialog.Builder dialog(String title, String message) {
		// setCancelable(false) means every dialog ends through one of its buttons and cannot be
		// dismissed without a callback path.
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false);
	}

	/** 初始化 */
	public void init(Activity activity, SPlatformListener listener) {
		this.activity = activity;
		this.listener = listener;
		dialog("初始化", "模拟渠道初始化")
				.setPositiveButton("成功", new InitSuccessClickListener(this))
				.setNegativeButton("失败", new InitFailedClickListener(this)).show();
	}

	/** 登录 */
	public void doLogin() {
		// The EditText goes to the confirm listener, so the account is read when the button is
		// clicked; the tests expect it trimmed and returned as {uid=account}, and blank input
		// refused with a toast.
		EditText input = new EditText(activity);
		input.setHint("账号");
		dialog("登录", "请输入账号").setView(input)
				.setPositiveButton("登录", new LoginConfirmClickListener(this, input))
				.setNegativeButton("失败", new LoginFailedClickListener(this)).show();
	}

	/** 支付，对话框显示游戏的订单 */
	public void pay(Map<String, String> order) {
		// The order map's toString becomes part of the message, e.g. 订单：{order_id=A1001}.
		dialog("支付", "订单：" + order)
				.setPositiveButton("成功", new PaySuccessClickListener(this))
				.setNegativeButton("失败", new PayFailedClickListener(this)).show();
	}

	/** 切换账号 */
	public void switchAccount() {
		dialog("切换账号", "模拟渠道切换账号")
				.setPositiveButton("成功", new SwitchAccountClickListener(this))
				.setNegativeButton("失败", new SwitchAccountFailedClickListener(this)).show();
	}

	/** 退出 */
	public void exit() {
		dialog("退出", "模拟渠道退出")
				.setPositiveButton("渠道退出", new ChannelExitClickListener(this))
				.setNeutralButton("游戏退出", new GameExitClickListener(this))
				.setNegativeButton("取消", new CancelExitClickListener(this)).show();
	}

	/** 未成年提示 */
	public void showUnderage() {
		dialog("未成年", "您是未成年人，游戏时间受限")
				.setPositiveButton("确定", new UnderageClickListener(this)).show();
	}

	/** 显示悬浮按钮，点击切换账号 */
	public void showFloat() {
		// Tapping the float button opens the same switch-account dialog as calling switchAccount
		// directly.
		PopupHelper.getInstance().show(activity, new FloatClickListener() {
			@Override
			public void onClick() {
				switchAccount();
			}
		});
	}

	/** 隐藏悬浮按钮 */
	public void hideFloat() {
		PopupHelper.getInstance().dismiss();
	}

	void onInitSuccess() {
		listener.onInitSuccess();
	}

	void onInitFailed(ErrorInfo error) {
		listener.onInitFailed(error);
	}

	void onLoginSuccess(Map<String, String> result) {
		listener.onLoginSuccess(result);
	}

	void onLoginFailed(ErrorInfo error) {
		listener.onLoginFailed(error);
	}

	void onPaySuccess() {
		listener.onPaySuccess();
	}

	void onPayFailed(ErrorInfo error) {
		listener.onPayFailed(error);
	}

	void onSwitchAccount() {
		listener.onSwitchAccount();
	}

	void onChannelExit() {
		listener.onChannelExit();
	}

	void onGameExit() {
		listener.onGameExit();
	}
}
