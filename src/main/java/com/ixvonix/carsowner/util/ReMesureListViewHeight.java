package com.ixvonix.carsowner.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 重新计算 ListView 的高度，使其在 ScrollView 或列表项中显示全部行。
 */
public class ReMesureListViewHeight {

	/**
	 * Sets the list's height to the sum of its rows' heights plus the dividers between them. Each
	 * row is made by the adapter and measured at the width the list gets on screen: the screen
	 * width minus px, the horizontal space taken beside and around the list. Measuring at the real
	 * width lets rows whose text wraps count every line.
	 *
	 * @param px the width in pixels not available to the list (both callers pass 113 dp)
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, int px) {
		ListAdapter adapter = listView.getAdapter();
		int width = listView.getResources().getDisplayMetrics().widthPixels - px;
		int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int count = adapter.getCount();
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, heightSpec);
			totalHeight += item.getMeasuredHeight();
		}
		if (count > 1) {
			totalHeight += listView.getDividerHeight() * (count - 1);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

}
