/*
 * Shared helper that treats null and whitespace-only strings, such as "  ", as empty.
 */
package com.br.eg.util;

public class TextUtil {
	private static final TextUtil instance = new TextUtil();

	public static TextUtil getInstance() {
		return instance;
	}

	/** null 或只有空白 */
	public boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}
}
