/*
 * Dialog button handler that closes the dialog, calls the wrapper's onChannelExit, then shows a
 * short toast on the wrapper's activity.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class ChannelExitClickListener implements DialogInterface.OnClickListener {
	final SPlatformWrapper wrapper;
	ChannelExitClickListener(SPlatformWrapper wrapper){
		this.wrapper = wrapper;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 游戏关闭SDK
		wrapper.onChannelExit();
		Toast.makeText(wrapper.getActivity(), "渠道退出框,请看回调通知", Toast.LENGTH_SHORT).show();
	}
}
