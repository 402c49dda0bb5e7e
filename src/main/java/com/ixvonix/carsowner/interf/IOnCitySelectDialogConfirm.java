package com.ixvonix.carsowner.interf;

public interface IOnCitySelectDialogConfirm {
	/**
	 * Delivers the chosen names, not ids, for province, city and district.
	 */
	void onCitySelectConfirm(String provinceName, String cityName, String districtName);
}
