/*
 * Adapter over a list of hot-city car cargo entries, set through setMarkerData. getCount is 0 and
 * getItem returns null until data is set; no placeholder row stands in for an empty list.
 * getItemId uses the position itself.
 */
package com.ixvonix.carsowner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.response.ResponseHotCityCarCargoListEntity;

import java.util.List;

public class CarYoushiXianluAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<ResponseHotCityCarCargoListEntity.Data> mMarkerData = null;

	public CarYoushiXianluAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps the reference it is given; it does not call notifyDataSetChanged.
	 */
	public void setMarkerData(List<ResponseHotCityCarCargoListEntity.Data> markerItems) {
		mMarkerData = markerItems;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mMarkerData != null)
			count = mMarkerData.size();
		return count;
	}

	@Override
	public ResponseHotCityCarCargoListEntity.Data getItem(int position) {
		ResponseHotCityCarCargoListEntity.Data item = null;
		if (mMarkerData != null)
			item = mMarkerData.get(position);
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated from the car list row layout and a ViewHolder is attached to
		// it as its plain tag.
		if (convertView == null) {

			ViewHolder viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.zhaohuodan_carlist_item, null);
			convertView.setTag(viewHolder);
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
		}

		getItem(position);
		return convertView;
	}

	private static class ViewHolder {

		TextView chepaihaoTextView;

		TextView huodanshuTextView;

		TextView dizhiTextVie;
		TextView riqiTextView;

	}

}
