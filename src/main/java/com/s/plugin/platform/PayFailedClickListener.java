/*
 * Dialog button handler that closes the dialog, passes the Messages.payFailed result to the
 * wrapper's onPayFailed, then shows a short toast.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

import com.s.plugin.platform.util.Messages;

class PayFailedClickListener implements DialogInterface.OnClickListener {
	final SPlatformWrapper wrapper;
	PayFailedClickListener(SPlatformWrapper wrapper) {
		this.wrapper=wrapper;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//通知游戏支付失败
		wrapper.onPayFailed(Messages.payFailed());
		Toast.makeText(wrapper.getActivity(),"支付失败,请看回调通知", Toast.LENGTH_SHORT).show();
	}
}
