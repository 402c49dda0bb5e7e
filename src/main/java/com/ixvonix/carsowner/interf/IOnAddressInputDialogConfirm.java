/*
 * Callback delivering an entered address as province, city and district ids plus detail text.
 */
package com.ixvonix.carsowner.interf;

public interface IOnAddressInputDialogConfirm {
	void onAddressInputDialogConfirm(String provinceId, String cityId, String disctrictId, String addrDetail);
}
