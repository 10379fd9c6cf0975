/*
 * Dialog button handler that closes the dialog and clears the wrapper's initialized flag. It then
 * passes the Messages.initFailed result to onInitFailed and shows a toast.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

import com.s.plugin.platform.util.Messages;

class InitFailedClickListener implements DialogInterface.OnClickListener {
	final SPlatformWrapper wrapper;

	InitFailedClickListener(SPlatformWrapper wrapper) {
		this.wrapper = wrapper;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 通知游戏初始化失败
		wrapper.setInitialized(false);
		wrapper.onInitFailed(Messages.initFailed("初始化失败"));
		Toast.makeText(wrapper.getActivity(), "初始化失败,请看回调通知", Toast.LENGTH_SHORT).show();
	}
}
