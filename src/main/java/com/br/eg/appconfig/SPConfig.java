/*
 * Stores the logged-in user as one Gson JSON string in the private preferences file named "eg" and
 * reads it back as a LoginData.
 */
package com.br.eg.appconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.br.eg.entity.LoginData;
import com.google.gson.Gson;

/**
 * 本地保存的用户信息
 */
public class SPConfig {
	private static final String USER_INFO = "user_info";
	private final SharedPreferences preferences;
	private final Gson gson = new Gson();

	private SPConfig(Context context) {
		preferences = context.getSharedPreferences("eg", Context.MODE_PRIVATE);
	}

	/**
	 * Builds a new wrapper on each call, but Android hands back the same SharedPreferences for one
	 * name, so all wrappers share the stored state.
	 */
	public static SPConfig getInstance(Context context) {
		return new SPConfig(context);
	}

	/** 没有保存过时返回空的用户 */
	public LoginData getUserInfo() {
		String json = preferences.getString(USER_INFO, null);
		// With nothing saved, the default LoginData has an empty token, which GetMap then sends.
		return json == null ? new LoginData() : gson.fromJson(json, LoginData.class);
	}

	public void saveUserInfo(LoginData loginData) {
		// apply updates the in-memory preferences at once and writes to disk in the background.
		preferences.edit().putString(USER_INFO, gson.toJson(loginData)).apply();
	}
}
