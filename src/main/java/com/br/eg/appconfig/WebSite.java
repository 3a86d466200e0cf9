/*
 * Builds endpoint URLs by appending fixed paths to a server base read once from the eg.server
 * system property when the class loads.
 */
package com.br.eg.appconfig;

/**
 * 接口地址，服务器地址取系统属性 eg.server
 */
public class WebSite {
	/**
	 * The base must end with a slash because paths are appended directly, and later changes to the
	 * property are not seen.
	 */
	private static final String BASE = System.getProperty("eg.server", "http://localhost:8080/");
	/** 支付宝类目表 */
	public static final String Get_Alipay_Type_Url = BASE + "alipay/category";
	/** 提交商户信息 */
	public static final String Modify_Url = BASE + "user/modify";
}
