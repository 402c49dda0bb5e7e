package com.ixvonix.carsowner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle (round avatar): the picture is clipped to the largest circle
 * that fits the view.
 */
public class ImageCircleView extends ImageView {
	private Path path = new Path();

	public ImageCircleView(Context context) {
		super(context);
	}

	public ImageCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		path.reset();
		path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
