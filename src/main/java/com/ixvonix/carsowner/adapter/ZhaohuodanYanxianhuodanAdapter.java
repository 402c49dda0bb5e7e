/*
 * Backs a list of hot-city cargo entries, which the caller stores through setMarkerData. getCount
 * and getItem read that list and treat null as empty. getView inflates zhaohuodan_carlist_item
 * once per recycled view and keeps a ViewHolder in the view's tag for later calls.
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

public class ZhaohuodanYanxianhuodanAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<ResponseHotCityCarCargoListEntity.Data> mMarkerData = null;

	public ZhaohuodanYanxianhuodanAdapter(Context context) {
		mContext = context;
	}
	
	public void setMarkerData(List<ResponseHotCityCarCargoListEntity.Data> markerItems) {
		mMarkerData = markerItems;
	}

	@Override
	public int getCount() {

		// Null data counts as zero rows, so getItem's null branch is reached only if a caller asks
		// for a position while no data is set.
		int count = 0;
		if (mMarkerData != null) {
			count = mMarkerData.size();
		}
		return count;
	}

	@Override
	public ResponseHotCityCarCargoListEntity.Data getItem(int position) {
		ResponseHotCityCarCargoListEntity.Data item = null;
		if (mMarkerData != null) {
			item = mMarkerData.get(position);
		}
		return item;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when the list has no recycled view to offer; otherwise the
		// holder stored in that view's tag is reused.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.zhaohuodan_carlist_item, null );

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		ResponseHotCityCarCargoListEntity.Data markerItem = getItem(position);
		return convertView;
	}
	
	private static class ViewHolder {
		
		TextView chepaihaoTextView;
	
		TextView riqiTextView;
		TextView huodanshuTextView;
		TextView dizhiTextVie;
		
	}
}
