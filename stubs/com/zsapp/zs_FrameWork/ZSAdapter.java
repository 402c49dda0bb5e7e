/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Base list adapter with a "no data" row: a subclass reports one item when it has no data and
 * returns getEmptyView(parent) for it.
 */
public abstract class ZSAdapter extends BaseAdapter {

	protected Context mContext;
	private String emptyString = "暂无数据";

	public ZSAdapter(Context context) {
		mContext = context;
	}

	/** The text of the "no data" row. */
	public void setEmptyString(int resId) {
		emptyString = mContext.getString(resId);
	}

	/** @return a new "no data" row showing the text set by setEmptyString */
	public View getEmptyView(ViewGroup parent) {
		TextView view = new TextView(mContext);
		int padding = (int) (40 * mContext.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		view.setGravity(Gravity.CENTER);
		view.setText(emptyString);
		return view;
	}

	/**
	 * While the adapter is empty its row is the "no data" row, which the list must not hand back
	 * as convertView for a data row once data arrives.
	 */
	@Override
	public int getItemViewType(int position) {
		return isEmpty() ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
	}
}
