package com.ixvonix.carsowner.view.citypicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Province, city and county wheels over res/raw/regions.txt. A region without sub-regions is its
 * own only sub-region, so a city whose counties the list does not hold (only those of the
 * provincial capitals and municipalities are in it) offers itself as its county.
 */
public class CountryPicker extends RegionPicker {

	public CountryPicker(Context context) {
		this(context, null);
	}

	public CountryPicker(Context context, AttributeSet attrs) {
		super(context, attrs, 3);
	}

	/**
	 * Turns the wheels to the given codes; with an empty or unknown province code the last choice
	 * is kept.
	 */
	public void show(String provinceId, String cityId, String countyId) {
		select(provinceId, cityId, countyId);
	}

	public String getProvince_code_string() {
		return selected(0).code;
	}

	public String getCity_code_string() {
		return selected(1).code;
	}

	public String getCounty_code_string() {
		return selected(2).code;
	}

	/**
	 * The chosen place for display: the province, city and county names run together, each name
	 * that repeats the one before left out, e.g. 广东省广州市天河区, 北京市东城区, 湖北省仙桃市.
	 */
	public String getCity_string() {
		StringBuilder sb = new StringBuilder();
		String last = null;
		for (int level = 0; level < 3; level++) {
			String name = selected(level).name;
			if (!name.equals(last)) {
				sb.append(name);
			}
			last = name;
		}
		return sb.toString();
	}
}
