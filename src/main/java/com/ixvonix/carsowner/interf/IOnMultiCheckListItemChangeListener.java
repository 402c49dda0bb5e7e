package com.ixvonix.carsowner.interf;

public interface IOnMultiCheckListItemChangeListener {
	/**
	 * isSelected arrives as a String, not a boolean; layoutId identifies the checkbox.
	 */
	public void onCheckboxCheckedChange(int layoutId, String isSelected);
	public void onCarVerifyLayoutClick();
	//点击评分
	public void onCarRatingBarClick(String storeId);
}
