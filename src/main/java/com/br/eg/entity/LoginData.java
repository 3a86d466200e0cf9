/*
 * Models the saved user: a token and a profile holding raw Alipay data.
 */
package com.br.eg.entity;

import com.google.gson.JsonObject;

/**
 * 登录用户
 */
public class LoginData {
	/**
	 * These defaults keep a never-saved user non-null, and Gson keeps them when the JSON lacks
	 * these fields.
	 */
	private String token = "";
	private Profile profile = new Profile();

	public String getToken() {
		return token;
	}

	public Profile getProfile() {
		return profile;
	}

	public static class Profile {
		private JsonObject alipay_data;

		public void setAlipay_data(JsonObject alipay_data) {
			this.alipay_data = alipay_data;
		}
	}
}
