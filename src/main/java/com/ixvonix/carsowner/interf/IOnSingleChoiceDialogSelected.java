package com.ixvonix.carsowner.interf;

public interface IOnSingleChoiceDialogSelected {
	/**
	 * position is the chosen row; selected is that row's text under the dialog's key.
	 */
	void onSingleChoiceDialogSelected(int position, String selected);
}
