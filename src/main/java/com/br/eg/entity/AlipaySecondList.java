/*
 * Gson model for a second-level category name with its third-level entries.
 */
package com.br.eg.entity;

import java.util.ArrayList;

/**
 * 支付宝第二级类目
 */
public class AlipaySecondList {
	private String second;
	private ArrayList<AlipayThirdList> third_list;

	public String getSecond() {
		return second;
	}

	public ArrayList<AlipayThirdList> getThird_list() {
		// Returns a fresh empty list when the JSON has none, so callers can iterate without a null
		// check.
		return third_list == null ? new ArrayList<AlipayThirdList>() : third_list;
	}
}
