/*
 * Dialog button handler that closes the dialog, calls the wrapper's onGameExit, then shows a short
 * toast on the wrapper's activity.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class GameExitClickListener implements DialogInterface.OnClickListener {
	final SPlatformWrapper wrapper;
	GameExitClickListener(SPlatformWrapper wrapper){
		this.wrapper = wrapper;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//通知游戏退出
		wrapper.onGameExit();
		Toast.makeText(wrapper.getActivity(), "游戏退出框,请看回调通知", Toast.LENGTH_SHORT).show();
	}
}
