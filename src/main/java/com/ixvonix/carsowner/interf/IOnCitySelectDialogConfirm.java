package com.ixvonix.carsowner.interf;

public interface IOnCitySelectDialogConfirm {
	/**
	 * Delivers the codes of the chosen province and city, and the city's name.
	 */
	void onCitySelectConfirm(String provinceCode, String cityCode, String cityName);
}
