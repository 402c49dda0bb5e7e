/*
 * Wraps the home-page summary. Its data holds four numeric strings that form two ratios, one per
 * ring.
 */
package com.ixvonix.carsowner.entity.response;

/**
 * 首页统计：两个圆环的数值（均为数字字符串）
 */
public class ResponseHomeSummaryEntity extends ResponseSuperEntity {

	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * Each pair gives a part and its total. For example, msg1 "3" and msg2 "10" fill the first
	 * ring to 3/10; callers must parse these strings before dividing.
	 */
	public class Data {
		private String msg1;// 等待车主（第一个圆环的数值）
		private String msg2;// msg1 的总数（圆环按 msg1/msg2 显示）
		private String msg3;// 运单中（第二个圆环的数值）
		private String msg4;// msg3 的总数（圆环按 msg3/msg4 显示）

		public String getMsg1() {
			return msg1;
		}

		public String getMsg2() {
			return msg2;
		}

		public String getMsg3() {
			return msg3;
		}

		public String getMsg4() {
			return msg4;
		}
	}

}
