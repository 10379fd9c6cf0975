/*
 * Dialog button handler that closes the dialog and only shows a short toast, without calling
 * anything on the wrapper.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelExitClickListener implements DialogInterface.OnClickListener {
	final SPlatformWrapper wrapper;
	CancelExitClickListener(SPlatformWrapper wrapper) {
		this.wrapper = wrapper;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 不作处理
		Toast.makeText(wrapper.getActivity(), "取消退出,请看回调通知", Toast.LENGTH_SHORT).show();
	}
}
