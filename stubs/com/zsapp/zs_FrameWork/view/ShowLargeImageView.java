/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork.view;

import java.net.MalformedURLException;
import java.net.URL;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.image.load.XtomImageWorker;

/**
 * Shows one picture full screen on black; a tap closes it. The picture may be set after show().
 */
public class ShowLargeImageView {

	private Context context;
	private Dialog dialog;
	private ImageView imageView;

	/**
	 * @param parent a view of the calling screen (a full-screen dialog needs no anchor)
	 */
	public ShowLargeImageView(Context context, View parent) {
		this.context = context;
		dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		imageView = new ImageView(context);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(imageView);
	}

	public void show() {
		dialog.show();
	}

	/** Loads the picture at url into the view. */
	public void setImageURL(String url) {
		try {
			new XtomImageWorker(context).loadImage(new XtomImageTask(imageView, new URL(url), context));
		} catch (MalformedURLException e) {
			Log.e("ShowLargeImageView", "bad image URL: " + url);
		}
	}
}
