package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class InitSuccessClickListener implements DialogInterface.OnClickListener {
	final SPlatformWrapper wrapper;
	InitSuccessClickListener(SPlatformWrapper wrapper) {
		this.wrapper = wrapper;
	}
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		//通知游戏可以显示登录界面
		SPlatformWrapper.setInitialized(wrapper, true);
		wrapper.onInitSuccess();
		Toast.makeText(wrapper.getActivity(), "初始化成功,请看回调通知", Toast.LENGTH_SHORT).show();
	}
}
