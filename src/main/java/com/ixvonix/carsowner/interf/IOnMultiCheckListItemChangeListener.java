package com.ixvonix.carsowner.interf;

public interface IOnMultiCheckListItemChangeListener {
	/**
	 * position is the row whose checkbox changed; carId is that row's car.
	 */
	public void onCheckboxCheckedChange(int position, String carId);
	public void onCarVerifyLayoutClick();
	//点击评分
	public void onCarRatingBarClick(String carId);
}
