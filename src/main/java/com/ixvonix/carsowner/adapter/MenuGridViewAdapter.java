/*
 * Binds a list of maps to the home menu grid, one cell per map, and reuses recycled cells instead
 * of inflating new ones.
 */
package com.ixvonix.carsowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonix.carsowner.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home menu grid. Each map holds "textViewItem" (the title), "imageViewItem" (an Integer
 * drawable id) and "tag" (set as the cell view's tag). Cells use R.layout.menu_grid_item.
 */
public class MenuGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, Object>> data;

	public MenuGridViewAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
		this.mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid, so getItem and getView are never called for it.
		return data == null ? 0 : data.size();
	}

	@Override
	public HashMap<String, Object> getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_grid_item, parent, false);
		}
		HashMap<String, Object> map = getItem(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageViewItem);
		TextView textView = (TextView) convertView.findViewById(R.id.textViewItem);
		// The cast unboxes an Integer, so a missing or non-Integer "imageViewItem" throws here.
		imageView.setImageResource((Integer) map.get("imageViewItem"));
		textView.setText((String) map.get("textViewItem"));
		// Set again on every bind, so a recycled cell carries the tag of the item it shows now, or
		// null if the map has no "tag".
		convertView.setTag(map.get("tag"));
		return convertView;
	}
}
