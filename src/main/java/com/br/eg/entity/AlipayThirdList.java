/*
 * Gson model for a leaf category: its display name and its number.
 */
package com.br.eg.entity;

/**
 * 支付宝第三级类目：名字和编号
 */
public class AlipayThirdList {
	private String third;
	private String number;

	public String getThird() {
		return third;
	}

	public String getNumber() {
		return number;
	}
}
