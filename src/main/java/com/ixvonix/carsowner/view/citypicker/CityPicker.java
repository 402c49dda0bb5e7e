package com.ixvonix.carsowner.view.citypicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Province and city wheels over res/raw/regions.txt. A municipality is its own city (e.g.
 * 北京市 / 北京市), and a province without cities (台湾省, 香港, 澳门) is its own only city.
 */
public class CityPicker extends RegionPicker {

	public CityPicker(Context context) {
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs, 2);
	}

	/** Shows the picker as it stands: the last choice is kept. */
	public void show() {
		select();
	}

	/** The six-digit code of the chosen province. */
	public String getProvince_code_string() {
		return selected(0).code;
	}

	/** The six-digit code of the chosen city. */
	public String getCity_code_string() {
		return selected(1).code;
	}

	/** The name of the chosen city, e.g. 广州市. */
	public String getCityName() {
		return selected(1).name;
	}
}
