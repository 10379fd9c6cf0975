/*
 * Dialog button handler that closes the dialog, calls the wrapper's onPaySuccess, then shows a
 * short toast on the wrapper's activity.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class PaySuccessClickListener implements DialogInterface.OnClickListener {
	final SPlatformWrapper wrapper;
	PaySuccessClickListener(SPlatformWrapper wrapper) {
		this.wrapper=wrapper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//通知游戏支付成功
		wrapper.onPaySuccess();
		Toast.makeText(wrapper.getActivity(),"支付成功,请看回调通知", Toast.LENGTH_SHORT).show();

	}

}
