/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import xtom.frame.util.XtomFileUtil;

/**
 * Lets the user pick a picture from the album or take one with the camera. The results come
 * back to the activity's onActivityResult with albumRequestCode or cameraRequestCode; the
 * camera's picture is then at getCameraImage().
 * <p>
 * Apps override album() inside an anonymous subclass, where names such as mContext and
 * startActivityForResult are meant to reach the activity, so this class declares neither.
 */
public class ZSImageWay {

	protected int albumRequestCode;
	private Context imageWayContext;
	private int cameraRequestCode;
	private String cameraImage;

	public ZSImageWay(Context context, int albumRequestCode, int cameraRequestCode) {
		this.imageWayContext = context;
		this.albumRequestCode = albumRequestCode;
		this.cameraRequestCode = cameraRequestCode;
	}

	/** Offers the album and the camera. */
	public void show() {
		new AlertDialog.Builder(imageWayContext)
				.setItems(new String[] { "从相册选择", "拍照" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (which == 0)
							album();
						else
							camera();
					}
				}).show();
	}

	/** Opens the system picture picker; the picked picture comes back as the result's data. */
	public void album() {
		Intent it = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) imageWayContext).startActivityForResult(it, albumRequestCode);
	}

	/** Opens the camera, which writes the picture to a new file in the temp dir. */
	private void camera() {
		File file = new File(XtomFileUtil.getTempFileDir(imageWayContext),
				"camera_" + System.currentTimeMillis() + ".jpg");
		cameraImage = file.getPath();
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		((Activity) imageWayContext).startActivityForResult(it, cameraRequestCode);
	}

	/** @return the path the camera was asked to write, or null before camera was chosen */
	public String getCameraImage() {
		return cameraImage;
	}
}
