/*
 * Gson model for a first-level category: its name and the second-level entries under it.
 */
package com.br.eg.entity;

import java.util.ArrayList;

/**
 * 支付宝第一级类目
 */
public class AlipayCategoryList {
	private String first;
	private ArrayList<AlipaySecondList> second_list;

	public String getFirst() {
		return first;
	}

	/**
	 * Unlike AlipaySecondList.getThird_list, this returns null when the JSON has no second_list.
	 */
	public ArrayList<AlipaySecondList> getSecond_list() {
		return second_list;
	}
}
