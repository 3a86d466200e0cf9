/*
 * Wraps a single dialog built one of two ways: a progress dialog with a loading message, or a
 * titled alert whose confirm and cancel buttons call back a listener. show, isShow and dismiss act
 * on whichever one was built.
 */
package com.br.eg.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 加载中对话框，或带取消、确定按钮的提示框
 */
public class DialogUtil {
	private final Dialog dialog;

	public interface OnCancleAndConfirmListener {
		void cancle();

		void confirm();
	}

	public DialogUtil(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("加载中请稍候...");
		dialog = progressDialog;
	}

	/**
	 * The listener is called when a button is tapped, and the alert dismisses itself after either
	 * button.
	 */
	public DialogUtil(Context context, String title, int buttons,
			final OnCancleAndConfirmListener listener) {
		dialog = new AlertDialog.Builder(context).setTitle(title)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.confirm();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.cancle();
					}
				}).create();
	}

	/** 设置内容并显示 */
	public void setContent(View view) {
		((AlertDialog) dialog).setView(view);
		// setContent works only on the alert variant; on the progress variant the cast above
		// throws ClassCastException.
		dialog.show();
	}

	public void show() {
		dialog.show();
	}

	public boolean isShow() {
		return dialog.isShowing();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
