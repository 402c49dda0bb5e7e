package com.ixvonix.carsowner.interf;

public interface IOnSingleChoiceDialogSelected {
	/**
	 * fromDialogId tells which dialog the selected string came from.
	 */
	void onSingleChoiceDialogSelected(int fromDialogId, String selected);
}
