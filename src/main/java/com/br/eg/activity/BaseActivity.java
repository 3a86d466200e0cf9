/*
 * Base activity for screens, adding a helper that shows a short toast in any given context.
 */
package com.br.eg.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * 所有页面的父类
 */
public class BaseActivity extends Activity {

	public void ShowToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
