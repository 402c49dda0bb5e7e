/*
 * Static helpers for parsing ratings, URL-encoding text, trimming a trailing character, checking
 * input formats with regular expressions and formatting numbers with thousands separators. Every
 * format check returns false for null or blank input through isStrEmpty before any pattern is
 * tried.
 */
package com.ixvonix.carsowner.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Pattern;

public class Util {
	/**
	 * 功能	
	 *	转换字符串为星级评分
	 */
	public static float getRating(String rateStr){
		// 默认一定要为0
		// 若要为1， 可能会造成没有评分却显示有一颗星的情况
		float rating = 0;
		try{
			// Null or unparsable text throws inside the try and leaves the rating at 0.
			rating = Float.parseFloat(rateStr);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return rating;
	}
	
	/**
	 * 功能
	 *	将中文进行 UTF-8 编码
	 */
	public static String UTF8Encoding(String str){
		String encodeStr = "";
		try{
			// Spaces become "+" and non-ASCII characters become percent-escaped UTF-8 bytes.
			encodeStr = URLEncoder.encode(str, "UTF-8");
		}
		catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return encodeStr;
	}
	
	/**
	 * 功能
	 *	字符串以指定字符结尾时去除最后一个字符
	 */
	public static String removeLastChar(String str, String removeChar){
		String resultStr = str;
		
		// Drops one character, e.g. ("a,b,", ",") gives "a,b"; text not ending with removeChar
		// comes back unchanged.
		if (resultStr.endsWith(removeChar))
			resultStr = resultStr.substring(0, resultStr.length()-1);
		
		return resultStr;
	}
	
	/**
	 * 功能：
	 *	密码为6-16位的字母数字组合
	 */
	public static boolean isPassword(String str){
		return (isStrEmpty(str) ? false :
				Pattern.matches("[A-Za-z0-9]{6,16}", str));
	}
	
	/**
	 * 功能
	 *	输入格式效验：第1位为汉字，第2位为字母，后面5位为字母、数字或下划线。
	 */
	public static boolean isPlateNumber(String plateNum){
		return (isStrEmpty(plateNum) ? false : 
			Pattern.matches("^[\u4e00-\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{5}$", plateNum));
	}
	
	/**
	 * 功能：
	 *	验证码为7位数字
	 */
	public static boolean isVerifyCode(String code){
		return (isStrEmpty(code) ? false : 
			Pattern.matches("[0-9]{7}", code));
	}
	
	/**
	 * 功能
	 *	检验手机号码是否合法
	 */
	public static boolean isMobile(String phone){
		// Eleven digits: a 1, then a digit from 3 to 8, then nine more, e.g. "13812345678".
		return (isStrEmpty(phone) ? false :
				Pattern.matches("^(1[345678])\\d{9}$", phone));
	}
	
	/**
	 * 功能	
	 *	检验手机是否合法（即包括固定电话又包括手机）
	 */
	public static boolean isPhone(String phone){
		return !isStrEmpty(phone) && (isMobile(phone) || isTelephone(phone));
	}
	
	/**
	 * 功能
	 *	检验固定电话是否合法
	 */
	public static boolean isTelephone(String phone){
		// An optional area code (0, two or three digits, a hyphen), then a 7- or 8-digit number
		// starting 2-9, then an optional hyphen with a 1-4 digit extension, e.g.
		// "010-62345678-12".
		return (isStrEmpty(phone) ? false :
				Pattern.matches("^(0[0-9]{2,3}-)?([2-9][0-9]{6,7})+(-[0-9]{1,4})?$", phone));
	}
	
	/**
	 * 功能
	 *	验证 15位 或者 18位身份证
	 */
	public static boolean isIdCard(String idcard){
		// Accepts 15 digits, 18 digits, or 17 digits followed by X or x.
		return (isStrEmpty(idcard) ? false :
			Pattern.matches("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$", idcard));
	}
	
	/**
	 * 功能	
	 *	检查字符串是否为null或者空白字符串
	 */
	public static boolean isStrEmpty(String str){
		// Whitespace-only text counts as empty because of trim.
		return (str == null || str.trim().length() <= 0);
	}
	
	/**
	 * 功能
	 *	将数字转换为带逗号的字符串
	 */
	public static String numberFormatWithComma(String str){
		if (str == null || "".equals(str))
			return "";
		double d = 0;
		try{
			// Unparsable input falls back to 0, which the formatter renders as ".00".
			d = Double.valueOf(str);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return numberFomatNoGroupWithComma(d);
	}
	
	public static String numberFomatNoGroupWithComma(double m){
        // The default locale's formatter without grouping gives plain text such as "1234567.5",
        // which "#,###.00" turns into "1,234,567.50". In a locale that uses a comma as decimal
        // mark, that text fails numberFomat's check and comes back unformatted.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);// 移除千分位
        return numberFomat(nf.format(m), "#,###.00");
    }
	
	public static String numberFomat(String doubleStr, String format){
        try{
            String string = doubleStr.trim();
            if (string == null) {
                string = "";
            }
            String checkExpressions = "^[\\-\\d\\.]+$";
            // Only minus signs, digits and dots pass. Anything else, or text BigDecimal rejects
            // such as "1.2.3", lands in the catch and returns the input unchanged.
            if (!Pattern.matches(checkExpressions, string)){
            	throw new NumberFormatException();
            }
            DecimalFormat doubleFormat = new DecimalFormat(format);
            return doubleFormat.format(new BigDecimal(string));
        }
        catch (Exception localException){
            return doubleStr;
        }
    }
}
