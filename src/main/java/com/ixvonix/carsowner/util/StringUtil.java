package com.ixvonix.carsowner.util;

public class StringUtil {
	/**
	 * The separator is two hyphens, not one.
	 */
	public static final String seperateStr = "--";
}
