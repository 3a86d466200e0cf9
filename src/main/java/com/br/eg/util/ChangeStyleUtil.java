/*
 * Paints every given button with the colour picked by a style index and sets white text.
 */
package com.br.eg.util;

import android.content.Context;
import android.widget.Button;

import com.br.eg.R;

/**
 * 按风格给按钮上色
 */
public class ChangeStyleUtil {
	/**
	 * Only index 0 exists, so style must be 0 or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] STYLE_COLORS = { R.color.style_blue };

	public static void selectStyleMethod(Context context, int style, Button[] buttons) {
		for (Button button : buttons) {
			button.setBackgroundColor(context.getResources().getColor(STYLE_COLORS[style]));
			button.setTextColor(context.getResources().getColor(R.color.white));
		}
	}
}
