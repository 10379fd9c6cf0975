/*
 * Dialog button handler that closes the dialog, passes the Messages.loginFailed result to the
 * wrapper's onLoginFailed, then shows a short toast.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

import com.s.plugin.platform.util.Messages;

class LoginFailedClickListener implements DialogInterface.OnClickListener{
	final SPlatformWrapper wrapper;
	LoginFailedClickListener(SPlatformWrapper wrapper){
		this.wrapper = wrapper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//调用游戏登录失败
		wrapper.onLoginFailed(Messages.loginFailed());
		Toast.makeText(wrapper.getActivity(), "登录失败,请看回调通知", Toast.LENGTH_SHORT).show();
	}
}
