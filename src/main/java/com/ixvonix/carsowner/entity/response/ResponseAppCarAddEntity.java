/*
 * Wraps the reply to adding a car, whose data object carries the new car's ID as a string.
 */
package com.ixvonix.carsowner.entity.response;

/**
 * 添加车辆 返回：新车辆的ID
 */
public class ResponseAppCarAddEntity extends ResponseSuperEntity {

	private Data data;

	public Data getData() {
		return data;
	}

	public class Data {
		private String carid;// 新车辆ID

		public String getCarid() {
			return carid;
		}
	}

}
