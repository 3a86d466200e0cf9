/*
 * Gson model for a reply holding a result block with code and message, and a data block whose
 * alipay_data stays a raw JsonObject.
 */
package com.br.eg.entity;

import com.google.gson.JsonObject;

/**
 * 提交支付宝信息的返回
 */
public class AlipayDataInfo {
	private Result result;
	private Data data;

	public Result getResult() {
		return result;
	}

	public Data getData() {
		return data;
	}

	/**
	 * Connect also reuses this Result type for the category reply.
	 */
	public static class Result {
		private int code;
		private String msg;

		public int getCode() {
			return code;
		}

		public String getMsg() {
			return msg;
		}
	}

	public static class Data {
		private JsonObject alipay_data;

		public JsonObject getAlipay_data() {
			return alipay_data;
		}
	}
}
