/*
 * Dialog button handler that closes the dialog and sets the wrapper's initialized flag before
 * calling onInitSuccess. It then shows a toast on the wrapper's activity.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class InitSuccessClickListener implements DialogInterface.OnClickListener {
	final SPlatformWrapper wrapper;
	InitSuccessClickListener(SPlatformWrapper wrapper) {
		this.wrapper = wrapper;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//通知游戏可以显示登录界面
		wrapper.setInitialized(true);
		wrapper.onInitSuccess();
		Toast.makeText(wrapper.getActivity(), "初始化成功,请看回调通知", Toast.LENGTH_SHORT).show();
	}
}
