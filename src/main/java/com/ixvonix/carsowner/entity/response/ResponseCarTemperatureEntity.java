package com.ixvonix.carsowner.entity.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车辆温度及位置记录，按时间先后排列，最后一条为当前位置
 */
public class ResponseCarTemperatureEntity extends ResponseSuperEntity {

	private ArrayList<Data> data;

	public ArrayList<Data> getData() {
		return data;
	}

	/**
	 * A point goes into a Bundle with putSerializable, so it is a static nested class: an inner
	 * class would drag the (not serializable) outer entity along.
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;

		private String temperature;// 温度
		private String speed;// 速度 km/h
		private String latitude;// 纬度（百度坐标）
		private String longitude;// 经度（百度坐标）
		private String time;// 时间 yyyy-MM-dd HH:mm:ss

		public String getTemperature() {
			return temperature;
		}

		public String getSpeed() {
			return speed;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getTime() {
			return time;
		}
	}

}
