/*
 * Dialog button handler that closes the dialog and calls the wrapper's onSwitchAccount, then
 * doLogin, in that order. It then shows a long toast.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class SwitchAccountClickListener implements DialogInterface.OnClickListener {
	final SPlatformWrapper wrapper;
	SwitchAccountClickListener(SPlatformWrapper wrapper) {
		this.wrapper = wrapper;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//切换账号，SDK调起登录
		wrapper.onSwitchAccount();
		wrapper.doLogin();
		Toast.makeText(wrapper.getActivity(),"切换账号成功,此时sdk会调起登录，游戏请返回登录页面,请看回调通知",Toast.LENGTH_LONG ).show();
		
	}
}
