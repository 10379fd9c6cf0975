/*
 * Dialog button handler that closes the dialog and only shows a short toast on the wrapper's
 * activity, without calling back into the wrapper.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class UnderageClickListener implements DialogInterface.OnClickListener{
	final SPlatformWrapper wrapper;

	UnderageClickListener(SPlatformWrapper wrapper) {
		this.wrapper = wrapper;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Toast.makeText(wrapper.getActivity(), "未成年,请看回调通知", Toast.LENGTH_SHORT).show();
	}
}
