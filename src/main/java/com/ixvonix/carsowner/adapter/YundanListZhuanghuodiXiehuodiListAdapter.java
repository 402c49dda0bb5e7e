/*
 * Renders the loading and unloading places of one waybill row as a nested list, with one title
 * line and one content line per place. Each getView inflates a fresh row. The title comes from the
 * entry's type and index string, and the content joins getHl and getDd.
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

public class YundanListZhuanghuodiXiehuodiListAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<ResponsePublicZhuanghuodiXiehuodiEntity> mMarkerData = null;

	public YundanListZhuanghuodiXiehuodiListAdapter(Context context) {
		this.mContext = context;
	}

	public void setMarkerData(List<ResponsePublicZhuanghuodiXiehuodiEntity> markerItems) {
		mMarkerData = markerItems;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.huodan_detail_zhuangxiehuodi_list_view_item, null);
		viewHolder.zhuangxiehuodiTitleTextView = (TextView) convertView.findViewById(R.id.textView_title);
		viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.textView_location);
		convertView.setTag(viewHolder);
		ResponsePublicZhuanghuodiXiehuodiEntity markerItem = getItem(position);
		if (markerItem != null) {
			// Type 0 titles the row 装货地 and type 1 titles it 卸货地, each followed by the index
			// string. Any other type leaves the title as inflated.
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

			String contentStr = "";
			// Each part is skipped when null or empty. So getHl "5" with getDd "P" gives "5吨P",
			// getDd alone gives "P", and neither gives an empty line.
			if (markerItem.getHl() != null && markerItem.getHl().length() > 0) {
				contentStr = contentStr + markerItem.getHl() + "吨";
			}
			if (markerItem.getDd() != null && markerItem.getDd().length() > 0) {
				contentStr += markerItem.getDd();
			}
			viewHolder.contentTextView.setText(contentStr);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView zhuangxiehuodiTitleTextView;
		TextView contentTextView;

	}
}
