package com.ixvonix.carsowner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.ixvonix.carsowner.R;

/**
 * An on/off switch: a CheckBox drawn as a rounded track with a round thumb, which sits on the
 * right in the theme colour when checked and on the left in grey when not. A tap toggles it.
 */
public class UISwitchButton extends CheckBox {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF track = new RectF();

	public UISwitchButton(Context context) {
		this(context, null);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setButtonDrawable(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		float r = h / 2;
		track.set(0, 0, w, h);
		paint.setColor(isChecked() ? getResources().getColor(R.color.theme_color_1) : 0xFFCCCCCC);
		canvas.drawRoundRect(track, r, r, paint);
		paint.setColor(0xFFFFFFFF);
		float cx = isChecked() ? w - r : r;
		canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, paint);
	}
}
