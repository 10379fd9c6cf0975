/*
 * Dialog button handler that reads an account name from the given text field and reports it to the
 * wrapper as a login success, or shows a prompt when the field is blank.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class LoginConfirmClickListener implements DialogInterface.OnClickListener{
	final SPlatformWrapper wrapper;
	LoginConfirmClickListener(SPlatformWrapper wrapper,EditText input){
		this.wrapper = wrapper;
		this.input = input;
	}
	private final EditText input;
	     @Override
		public void onClick(DialogInterface dialog, int which) {
	    	dialog.dismiss();
	    	// Blank or whitespace-only input shows a prompt and returns without calling the
	    	// wrapper; the dialog has already been dismissed at this point.
	    	if(input.getText().toString().trim()==null || "".equals(input.getText().toString().trim())){
	    		Toast.makeText(wrapper.getActivity(), "请输入账号", Toast.LENGTH_SHORT).show();
	    		return ;
	    	}
	    	//登录成功通知游戏
	    	Map<String,String> success = new HashMap<String,String>();
	    	// The map carries the trimmed text under "uid", so an entry of "  abc " is reported as
	    	// "abc".
	    	success.put("uid", input.getText().toString().trim());
	    	wrapper.onLoginSuccess(success);
	    	Toast.makeText(wrapper.getActivity(), "登录成功,请看回调通知", Toast.LENGTH_SHORT).show();
		}
}
