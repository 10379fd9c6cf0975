package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

import com.s.plugin.platform.util.Messages;

class InitFailedClickListener implements DialogInterface.OnClickListener {
	final SPlatformWrapper wrapper;

	InitFailedClickListener(SPlatformWrapper wrapper) {
		this.wrapper = wrapper;
	}
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		// 通知游戏初始化失败
		SPlatformWrapper.setInitialized(wrapper, false);
		wrapper.onInitFailed(Messages.initFailed("初始化失败"));
		Toast.makeText(wrapper.getActivity(), "初始化失败,请看回调通知", Toast.LENGTH_SHORT).show();
	}
}
