/*
 * Builds a fresh map of the common request fields: the fixed pfid and the stored user's token,
 * which is empty when no user is saved.
 */
package com.br.eg.util;

import android.content.Context;

import com.br.eg.appconfig.AppConfig;
import com.br.eg.appconfig.SPConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求都带的参数：pfid 和已保存用户的 token
 */
public class GetMap {

	public static Map<String, String> getMap(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pfid", AppConfig.PFID);
		map.put("token", SPConfig.getInstance(context).getUserInfo().getToken());
		return map;
	}
}
