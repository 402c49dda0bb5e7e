package com.ixvonix.carsowner;

public class LengyunTongConfig {
	/**
	 * 判断付款方式
	 * 
	 * @param type
	 *            1 回单付, 2 货到付, 6 定期付, 7 24H付款, 8 在线支付
	 * @return payType
	 * */
	public static String getPayType(int type) {
		// Codes other than 1, 2, 6, 7 and 8 return an empty string, not null.
		String payType = "";
		switch (type) {
		case 1:
			payType = "回单付";
			break;
		case 2:
			payType = "货到付";
			break;
		case 6:
			payType = "定期付";
			break;
		case 7:
			payType = "24H付款";
			break;
		case 8:
			payType = "在线支付";
			break;
		}
		return payType;

	}
}
