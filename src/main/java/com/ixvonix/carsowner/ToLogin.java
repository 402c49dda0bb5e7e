/*
 * Asks the user to log in through a two-button dialog. Confirm closes the dialog and opens the
 * login screen from the given activity; cancel only closes it. The dialog and the activity it was
 * built for are held in static fields. A repeat call from the same activity shows the cached
 * dialog, while a call from another activity builds a new one.
 */
package com.ixvonix.carsowner;

import android.app.Activity;
import android.content.Intent;

import com.ixvonix.carsowner.activity.user.UserLoginActivity;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;

public class ToLogin {

	private static ZSButtonDialog buttonDialog;
	private static Activity mActivity;
	public static void showLogin(final Activity activity) {
		// Reuse compares by reference, so the same activity instance is required; a new instance
		// of the same screen triggers a rebuild.
		if (buttonDialog != null && activity ==mActivity) {
			buttonDialog.show();
		} else {
			buttonDialog = new ZSButtonDialog(activity);
			buttonDialog.setText(R.string.user_must_login);
			buttonDialog.setLeftButtonText(R.string.public_cancel);
			buttonDialog.setRightButtonText(R.string.public_confirm);
			buttonDialog.setRightButtonTextColor(activity.getResources().getColor(R.color.theme_color_1));
			buttonDialog.setButtonListener(new ZSButtonDialog.OnButtonListener() {

				@Override
				public void onRightButtonClick(ZSButtonDialog dialog) {
					dialog.cancel();
					Intent it = new Intent(activity, UserLoginActivity.class);
					activity.startActivity(it);
				}

				@Override
				public void onLeftButtonClick(ZSButtonDialog dialog) {
					dialog.cancel();
				}
			});
		}
	}

}
