/*
 * Dialog button handler that closes the dialog and only shows a short toast, without calling
 * anything on the wrapper.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class SwitchAccountFailedClickListener implements DialogInterface.OnClickListener {
	final SPlatformWrapper wrapper;

	SwitchAccountFailedClickListener(SPlatformWrapper wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Toast.makeText(wrapper.getActivity(), "切换账号失败,不作处理，请看回调通知", Toast.LENGTH_SHORT).show();

	}
}
