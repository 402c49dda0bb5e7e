/*
 * Draws a progress ring. A grey rim circles the largest square that fits inside the padding, and
 * an arc in the theme colour sweeps clockwise from the top by the given degrees. A line of text
 * sits centred in the ring. setProgress and setText store their value and call invalidate, so
 * onDraw repaints with it.
 */
package com.ixvonix.carsowner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvonix.carsowner.R;

/**
 * A ring with an arc of {@link #setProgress(int)} degrees (0..360, clockwise from the top) over a
 * grey rim, and a short text in its middle. It is clickable.
 */
public class ProgressWheel extends View {
	/**
	 * Arc sweep in degrees. It is not clamped: drawArc draws a full ring for 360 or more, and a
	 * negative value sweeps counter-clockwise.
	 */
	private int progress = 0;
	/**
	 * setText maps null to an empty string, so onDraw always has text to draw.
	 */
	private String text = "";

	private Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF bounds = new RectF();

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both strokes are 4 dp wide, scaled by density. Text is 20 sp, scaled by scaledDensity so
		// it follows the user's font size.
		float density = getResources().getDisplayMetrics().density;
		int color = getResources().getColor(R.color.theme_color_1);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(4 * density);
		rimPaint.setColor(0xFFDDDDDD);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(4 * density);
		barPaint.setColor(color);
		textPaint.setColor(color);
		textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		setClickable(true);
	}

	/** Sets the arc in degrees, 0..360. */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	/** Sets the text drawn in the middle of the ring. */
	public void setText(String text) {
		this.text = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bounds are inset by half the stroke width so the stroke stays inside the square. For
		// example, at density 2 the stroke is 8 px, so in a 100 px square the ring runs from 4 to
		// 96.
		float half = rimPaint.getStrokeWidth() / 2;
		// Uses the smaller padded side, so the ring stays round in a non-square view.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		// Centres the square in the leftover space. For example, a 200×100 view without padding
		// gives size 100 and left 50.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		bounds.set(left + half, top + half, left + size - half, top + size - half);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// An angle of -90 starts the arc at twelve o'clock; a positive sweep runs clockwise.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
		// Ascent is negative and descent positive, so subtracting their average moves the baseline
		// down to centre the glyphs. For example, ascent -30 and descent 8 put the baseline 11 px
		// below the centre.
		float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, bounds.centerX(), y, textPaint);
	}
}
