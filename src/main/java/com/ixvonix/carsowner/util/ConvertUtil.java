/*
 * Turns stored codes into display text for forms. It builds three option lists of maps with "key"
 * and "value" entries, maps a car type id to its name and gives labels for verification states. It
 * also converts objects to strings and numbers, treating null and empty input leniently. Each list
 * is built on its first call and the same instance is returned afterwards, so a caller that
 * changes it changes it for every later caller.
 */
package com.ixvonix.carsowner.util;

import java.util.ArrayList;
import java.util.HashMap;

public class ConvertUtil {
	private static String[] carTypeIdArray = new String[]{"1", "2"};
	private static String[] carTypeNameArray = new String[]{"冷藏车", "保温车"};
	/**
	 * Each id array is read in step with its name array by index, so the two must keep the same
	 * length and order; the length arrays hold 13 entries each.
	 */
	private static String[] chexiangchangduIdArray = new String[]{"4.2", "5.2", "5.6", "6.8", "7.2", "7.6", "8.6", "9.6", "12.5", "13.7", "15", "16.5", "17"};
	private static String[] chexiangchangduNameArray = new String[]{"4.2米", "5.2米", "5.6米", "6.8米", "7.2米", "7.6米", "8.6米", "9.6米", "12.5米", "13.7米", "15米", "16.5米", "17米"};
	
	private static ArrayList<HashMap<String, String>> carTypeList = null;
	private static ArrayList<HashMap<String, String>> zuidizhilengList = null;
	private static ArrayList<HashMap<String, String>> chexiangchangduList = null;

	public static ArrayList<HashMap<String, String>> getCarTypeSelectOptions(){
		if(carTypeList==null){
			carTypeList = new ArrayList<HashMap<String, String>>();
			int carTypeLength = carTypeIdArray.length;
			for(int i=0; i<carTypeLength; i++){
				HashMap<String, String> carTypeMap = new HashMap<String, String>();
				carTypeMap.put("key", carTypeIdArray[i]);
				carTypeMap.put("value", carTypeNameArray[i]);
				carTypeList.add(carTypeMap);
			}
		}
		return carTypeList;
	}
	
	public static ArrayList<HashMap<String, String>> getZuidizhilengSelectOptions(){
		if(zuidizhilengList == null){
			zuidizhilengList = new ArrayList<HashMap<String, String>>();
			
			// Counts down from 0 to -30 inclusive, giving 31 entries from "0℃" to "-30℃", with the
			// bare number as key.
			for(int i=0; i>(0 - 31); i--){
				HashMap<String, String> zuidizhilengMap = new HashMap<String, String>();
				zuidizhilengMap.put("key", String.valueOf(i));
				zuidizhilengMap.put("value", String.valueOf(i) + "℃");
				zuidizhilengList.add(zuidizhilengMap);
			}
		}
		
		return zuidizhilengList;
	}
	
	public static ArrayList<HashMap<String, String>> getChexiangchangduSelectOptions(){
		if(chexiangchangduList == null){
			chexiangchangduList = new ArrayList<HashMap<String, String>>();
			
			int chexiangchangduLength = chexiangchangduIdArray.length;
			for(int i=0; i<chexiangchangduLength; i++){
				HashMap<String, String> chexiangchangduMap = new HashMap<String, String>();
				chexiangchangduMap.put("key", chexiangchangduIdArray[i]);
				chexiangchangduMap.put("value", chexiangchangduNameArray[i]);
				chexiangchangduList.add(chexiangchangduMap);
			}
		}
		
		return chexiangchangduList;
	}
	
	public static String getCarTypeFromCarTypeId(String carTypeId){
		String carType = "";
		
		int carTypeLength = carTypeIdArray.length;
		for(int i=0; i<carTypeLength; i++){
			// Linear search; an unknown or null id matches nothing and yields an empty string.
			if(carTypeIdArray[i].equals(carTypeId)){
				carType = carTypeNameArray[i];
				break;
			}
		}
		
		return carType;
	}
	
	public static String getVerifyState(String state){
		String stateStr = "";
		// Only "1", "2" and "3" get their own label; null or any other value falls to the last
		// one.
		if("1".equals(state))
			stateStr = "认证中";
		else if("2".equals(state))
			stateStr = "认证通过";
		else if("3".equals(state))
			stateStr = "认证失败";
		else
			stateStr = "未认证";
		
		return stateStr;
	}
	
	public static String getCarVerifyState(String state){
		String stateStr = "";
		// Same mapping as getVerifyState.
		if("1".equals(state))
			stateStr = "认证中";
		else if("2".equals(state))
			stateStr = "认证通过";
		else if("3".equals(state))
			stateStr = "认证失败";
		else
			stateStr = "未认证";
		
		return stateStr;
	}
	
	public static String objToString(Object obj){
		return obj == null ? "" : obj.toString();
	}
	
	public static int objToInteger(Object obj){
		// Null or empty input gives 0; other text goes to Integer.parseInt, which throws
		// NumberFormatException for non-integer text such as "2.5".
		return obj == null || "".equals(objToString(obj)) ? 0 : Integer.parseInt(objToString(obj));
	}
	
	public static float objToFloatDefault1(Object obj){
		float result = obj == null || "".equals(objToString(obj)) ? 1.0f : Float.parseFloat(objToString(obj));
		// Zero is mapped to 1 just like empty input, so "0" and "" both give 1.0 while "2.5" gives
		// 2.5.
		if(result == 0) result = 1;
		return result;
	}
}
