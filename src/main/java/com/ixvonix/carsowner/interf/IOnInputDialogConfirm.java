/*
 * Callback delivering confirmed text with the ids of its dialog and input.
 */
package com.ixvonix.carsowner.interf;

public interface IOnInputDialogConfirm {
	void onInputDialogConfirm(int fromDialogId, String inputId, String text);
}
