/*
 * Posts form parameters plus pfid to a URL through Volley and parses the reply as a category
 * answer. The result code decides the outcome: 10000 hands the data list to onSuccess, and any
 * other code passes the server message to onFailure. Network and parse errors pass the error's
 * text to onFailure.
 */
package com.br.eg.util;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.br.eg.entity.AlipayCategoryList;
import com.br.eg.entity.AlipayDataInfo;
import com.br.eg.entity.RequestParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求：提交参数和 pfid，code 10000 时把 data 交给 onSuccess（type 0x2f：支付宝类目表）
 */
public class Connect {
	private static final Connect instance = new Connect();

	public interface OnResponseListener {
		void onSuccess(Object obj);

		void onFailure(String error);
	}

	/** type 0x2f 的返回 */
	static class CategoryAnswer {
		AlipayDataInfo.Result result;
		ArrayList<AlipayCategoryList> data;
	}

	public static Connect getInstance() {
		return instance;
	}

	public void httpUtil(RequestParam param, final OnResponseListener listener) {
		// Copies into a new map so the caller's map is left unchanged, and pfid goes in last,
		// replacing any pfid already in params.
		Map<String, String> map = new HashMap<String, String>();
		if (param.params != null) {
			map.putAll(param.params);
		}
		map.put("pfid", param.pfid);
		Volley.newRequestQueue(param.context).add(new GsonRequest<CategoryAnswer>(
				Request.Method.POST, param.url, CategoryAnswer.class,
				new Response.Listener<CategoryAnswer>() {
					@Override
					public void onResponse(CategoryAnswer answer) {
						// data can be null when the reply lacks it, and onSuccess then receives
						// that null.
						if (answer.result.getCode() == 10000) {
							listener.onSuccess(answer.data);
						} else {
							listener.onFailure(answer.result.getMsg());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// When the server is down this text contains "ConnectException", as the
						// tests check.
						listener.onFailure(error.toString());
					}
				}, map));
	}
}
