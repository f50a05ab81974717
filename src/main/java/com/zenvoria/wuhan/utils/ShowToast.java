/*
 * Shows short toast messages through one shared CustomToast, built on the first call and later
 * given new text, so each call reuses the same toast.
 */
package com.zenvoria.wuhan.utils;

import android.content.Context;
import android.widget.Toast;

public class ShowToast {
	
	static CustomToast mCustomToast;
	/**
	 * The time argument is not passed on, so every toast shows for Toast.LENGTH_SHORT.
	 */
	public static void show(Context context, String content,int time){
		show(context, content);
	}
	public static void show(Context context,String content){
		
		if(mCustomToast == null){
			mCustomToast = new CustomToast(context,content, Toast.LENGTH_SHORT);
		}else{
			mCustomToast.settext(content);
		}
		mCustomToast.show();
	}
}
