/*
 * Holds a registration endpoint for test and production use, plus the two-character environment
 * codes "00" and "01".
 */
package com.melmenia.weixun.ui.min.pay.model;

public class Data {
	public final static String TEST_URL = "http://116.236.252.102:18085/usercenter/merchant/UserInfo/reg.do";
	public final static String SC_URL = "https://cashier.evvinia.com/usercenter/merchant/UserInfo/reg.do";
	/**
	 * 生产环节00
	 */
	public final static String SC_ENV = "00";
	/**
	 * 测试环节01
	 */
	public final static String TEST_ENV = "01";
}
