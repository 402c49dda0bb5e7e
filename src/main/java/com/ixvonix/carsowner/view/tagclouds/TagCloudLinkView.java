/*
 * Holds a list of tags and shows each one as a bordered box with its text and a delete mark,
 * flowing left to right and wrapping to a new row when the width runs out. add only records a tag,
 * so nothing changes on screen until drawTags rebuilds one child per tag. onMeasure and onLayout
 * walk the children with the same wrap rule and spacing, so the measured size matches where the
 * children are placed.
 */
package com.ixvonix.carsowner.view.tagclouds;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.util.DensityUtil;

import java.util.ArrayList;

/**
 * Tags laid out left to right, wrapping to a new line when a row is full. Each tag shows its text
 * and a "×" that deletes it. add() only records a tag; drawTags() (re)builds the views.
 */
public class TagCloudLinkView extends ViewGroup {
	/**
	 * Child views follow this order after drawTags; because Tag does not override equals, indexOf
	 * in the delete handler finds this exact object even when two tags share a text.
	 */
	private ArrayList<Tag> tags = new ArrayList<Tag>();
	private OnTagDeleteListener deleteListener;
	private int spacing;

	public TagCloudLinkView(Context context) {
		this(context, null);
	}

	public TagCloudLinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Gap in pixels between tags in a row and between rows, used by both measuring and layout.
		spacing = dp(8);
	}

	public void add(Tag tag) {
		tags.add(tag);
	}

	public void setOnTagDeleteListener(OnTagDeleteListener l) {
		this.deleteListener = l;
	}

	/** Builds one view per tag, replacing what was shown. */
	public void drawTags() {
		// Clearing first keeps a repeated call from stacking a second set of views.
		removeAllViews();
		int color = getResources().getColor(R.color.theme_color_1);
		for (int i = 0; i < tags.size(); i++) {
			final Tag tag = tags.get(i);
			LinearLayout item = new LinearLayout(getContext());
			item.setOrientation(LinearLayout.HORIZONTAL);
			item.setGravity(Gravity.CENTER_VERTICAL);
			item.setPadding(dp(10), dp(4), dp(4), dp(4));
			GradientDrawable bg = new GradientDrawable();
			bg.setCornerRadius(dp(4));
			bg.setStroke(dp(1), color);
			bg.setColor(0xFFFFFFFF);
			item.setBackgroundDrawable(bg);

			TextView text = new TextView(getContext());
			text.setText(tag.getText());
			text.setTextColor(color);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			item.addView(text);

			TextView delete = new TextView(getContext());
			delete.setText("×");
			delete.setTextColor(color);
			delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			delete.setPadding(dp(8), 0, dp(6), 0);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index is looked up at click time because earlier deletions shift
					// positions; the listener receives the index the tag had before removal, after
					// the views are rebuilt.
					int position = tags.indexOf(tag);
					tags.remove(position);
					drawTags();
					if (deleteListener != null) {
						deleteListener.onTagDeleted(tag, position);
					}
				}
			});
			item.addView(delete);
			addView(item);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unbounded width leaves every tag on one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The x > 0 test puts a tag wider than the row on a row of its own instead of leaving
			// a row empty. Example with a 300 px row, spacing 16 and tags 120 wide: the first tag
			// ends at 120 and the second at 256, but the third would end at 392, so it wraps.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth();
			// Width is read before the trailing gap is added, so the last spacing in a row is not
			// counted.
			width = Math.max(width, x);
			x += spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Repeats the wrap rule from onMeasure, using the final width and the child sizes measured
		// there.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x, top = getPaddingTop() + y;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}

	private int dp(int dp) {
		return DensityUtil.dip2px(getContext(), dp);
	}

	public interface OnTagDeleteListener {
		void onTagDeleted(Tag tag, int position);
	}
}
