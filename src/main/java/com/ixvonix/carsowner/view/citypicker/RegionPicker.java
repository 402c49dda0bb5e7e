package com.ixvonix.carsowner.view.citypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Side-by-side wheels for province, city (and county): turning one wheel refills the wheels to
 * its right, starting at their first entry.
 */
class RegionPicker extends LinearLayout {
	private NumberPicker[] wheels;
	private List<Region>[] lists;

	@SuppressWarnings("unchecked")
	RegionPicker(Context context, AttributeSet attrs, int levels) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		wheels = new NumberPicker[levels];
		lists = new List[levels];
		for (int i = 0; i < levels; i++) {
			final int level = i;
			NumberPicker wheel = new NumberPicker(context);
			wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
			wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if (level + 1 < wheels.length) {
						fill(level + 1, lists[level].get(newVal).children(), 0);
					}
				}
			});
			addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			wheels[i] = wheel;
		}
		fill(0, Region.provinces(context), 0);
	}

	/** Puts regions on the wheel of the given level at index, and refills the wheels after it. */
	private void fill(int level, List<Region> regions, int index) {
		String[] names = new String[regions.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = regions.get(i).name;
		}
		NumberPicker wheel = wheels[level];
		lists[level] = regions;
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(names.length - 1);
		wheel.setDisplayedValues(names);
		wheel.setValue(index);
		wheel.setWrapSelectorWheel(false);
		if (level + 1 < wheels.length) {
			fill(level + 1, regions.get(index).children(), 0);
		}
	}

	/**
	 * Turns the wheels to the given codes, province first. With no codes, or an empty or unknown
	 * province code, the current choice stays; an empty or unknown lower code starts that wheel at
	 * its first entry.
	 */
	void select(String... codes) {
		if (codes.length == 0 || indexOf(lists[0], codes[0]) < 0) {
			return;
		}
		for (int level = 0; level < wheels.length; level++) {
			int index = level < codes.length ? indexOf(lists[level], codes[level]) : -1;
			fill(level, lists[level], index < 0 ? 0 : index);
		}
	}

	/** The region chosen on the wheel of the given level. */
	Region selected(int level) {
		return lists[level].get(wheels[level].getValue());
	}

	private static int indexOf(List<Region> regions, String code) {
		for (int i = 0; i < regions.size(); i++) {
			if (regions.get(i).code.equals(code)) {
				return i;
			}
		}
		return -1;
	}
}
