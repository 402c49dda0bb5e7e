/*
 * Shows a list of ResponsePublicZhuanghuodiXiehuodiEntity entries as rows, each with a title built
 * from the entry's type and index and a content line built from its hl and dd fields. The caller
 * hands over the list with setMarkerData. getCount and getItem treat a null list as empty. getView
 * inflates a row only when no recycled view is offered, and keeps the row's two TextViews in a
 * ViewHolder stored as the view's tag.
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
import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity;

import java.util.List;

public class HuodanZhuanghuodiXiehuodiListAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<ResponsePublicZhuanghuodiXiehuodiEntity> mMarkerData = null;
	public HuodanZhuanghuodiXiehuodiListAdapter(Context context) {
		super();
		mContext = context;
	}
	
	/**
	 * Keeps the given list itself, not a copy, and does not notify the list view, so the rows
	 * change only when the view next redraws.
	 */
	public void setMarkerData(List<ResponsePublicZhuanghuodiXiehuodiEntity> markerItems) {
		mMarkerData = markerItems;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so nothing is drawn before setMarkerData is called.
		int count = 0;
		if (mMarkerData != null) {
			count = mMarkerData.size();
		}
		return count;
	}

	@Override
	public ResponsePublicZhuanghuodiXiehuodiEntity getItem(int position) {
		ResponsePublicZhuanghuodiXiehuodiEntity item = null;
		if (mMarkerData != null) {
			// Position must lie within the list, since List.get throws for an index outside it.
			item = mMarkerData.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Finding the views once per inflated row and caching them in the tag spares a
		// findViewById on every rebind of a recycled row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.huodan_detail_zhuangxiehuodi_list_view_item, null);
			viewHolder.zhuangxiehuodiTitleTextView = (TextView) convertView.findViewById(R.id.textView_title);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.textView_location);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ResponsePublicZhuanghuodiXiehuodiEntity markerItem = getItem(position);
		if (markerItem != null) {
			// Type 0 gives "装货地" plus the index string and type 1 gives "卸货地" plus it. Any other
			// type leaves the title untouched, so a recycled row keeps the text it had before.
			switch (markerItem.getType()) {
			case 0:
				viewHolder.zhuangxiehuodiTitleTextView.setText("装货地" + markerItem.getIndexStr());
				break;
			case 1:
				viewHolder.zhuangxiehuodiTitleTextView.setText("卸货地" + markerItem.getIndexStr());
				break;

			default:
				break;
			}
			// Example: hl "5" and dd "X" give "5吨--X". An empty hl gives only dd, and when both
			// are empty the text is cleared.
			String contentStr = "";
			if (markerItem.getHl() != null && markerItem.getHl().length() > 0) {
				contentStr += (markerItem.getHl() + "吨--");
			}
			if (markerItem.getDd() != null && markerItem.getDd().length() > 0) {
				contentStr += markerItem.getDd();
			}
			viewHolder.contentTextView.setText(contentStr);

		}
		return convertView;
	}

	/**
	 * ViewHolder内部类，用于缓存
	 */
	private static class ViewHolder {
		TextView zhuangxiehuodiTitleTextView;
		TextView contentTextView;
	}
}
