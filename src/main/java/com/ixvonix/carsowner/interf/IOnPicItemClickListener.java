/*
 * Callback for picture items: a tap or a delete-button press, each with position and path.
 */
package com.ixvonix.carsowner.interf;

public interface IOnPicItemClickListener {
	void onItemClick(int position, String path);
	void onDelBtnClick(int position, String path);
}
