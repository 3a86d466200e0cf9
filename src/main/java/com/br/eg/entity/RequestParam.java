/*
 * Immutable bundle of one request's URL, form parameters, context, type code and platform id,
 * handed to Connect.httpUtil.
 */
package com.br.eg.entity;

import android.content.Context;

import java.util.Map;

/**
 * 一次请求的参数
 */
public class RequestParam {
	public final String url;
	/**
	 * May be null; Connect then sends only pfid.
	 */
	public final Map<String, String> params;
	public final Context context;
	public final int type;
	public final String pfid;

	public RequestParam(String url, Map<String, String> params, Context context, int type,
			String pfid) {
		this.url = url;
		this.params = params;
		this.context = context;
		this.type = type;
		this.pfid = pfid;
	}
}
