/*
 * Holds the platform id constant that GetMap sends as pfid with requests.
 */
package com.br.eg.appconfig;

public class AppConfig {
	/** 平台编号，每个请求都带上 */
	public static final String PFID = "1";
}
