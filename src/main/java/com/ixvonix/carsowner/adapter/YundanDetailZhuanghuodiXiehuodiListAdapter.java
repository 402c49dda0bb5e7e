/*
 * Shows the ResponsePublicZhuanghuodiXiehuodiEntity entries as rows, each with a title, a content
 * line, a contact name and a phone button. The caller sets the list with setMarkerData, and may
 * register a listener. getCount and getItem treat a null list as empty. getView reuses rows
 * through a ViewHolder kept in the view's tag. The phone button carries its row position as a
 * string tag, which its click handler parses and passes to shouldCallTheHuozhu, but only when a
 * listener is set.
 */
package com.ixvonix.carsowner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity;

import java.util.List;

public class YundanDetailZhuanghuodiXiehuodiListAdapter extends BaseAdapter {
	/**
	 * May stay null. Phone taps are then ignored.
	 */
	YundanDetailZhuanghuodiXiehuodiListAdapterListener yundanDetailZhuanghuodiXiehuodiListAdapterListener;
	private Context mContext = null;
	private List<ResponsePublicZhuanghuodiXiehuodiEntity> mMarkerData = null;
	public YundanDetailZhuanghuodiXiehuodiListAdapter(Context context) {
		super();
		mContext = context;
	}
	public YundanDetailZhuanghuodiXiehuodiListAdapterListener getYundanDetailZhuanghuodiXiehuodiListAdapterListener() {
		return yundanDetailZhuanghuodiXiehuodiListAdapterListener;
	}
	public void setYundanDetailZhuanghuodiXiehuodiListAdapterListener(
			YundanDetailZhuanghuodiXiehuodiListAdapterListener yundanDetailZhuanghuodiXiehuodiListAdapterListener) {
		this.yundanDetailZhuanghuodiXiehuodiListAdapterListener = yundanDetailZhuanghuodiXiehuodiListAdapterListener;
	}

	/**
	 * Keeps the given list itself and does not notify the list view, so the rows change on the
	 * next redraw.
	 */
	public void setMarkerData(List<ResponsePublicZhuanghuodiXiehuodiEntity> markerItems) {
		mMarkerData = markerItems;
	}

	@Override
	public int getCount() {
		int count = 0;
		// A null list counts as zero rows.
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
		// The row id is simply the position.
		return position;
	}

	@SuppressLint("SimpleDateFormat") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Four views are looked up once per inflated row and cached in the tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.yundan_detail_zhuangxiehuodi_list_view_item, null);
			viewHolder.zhuangxiehuodiTitleTextView = (TextView) convertView.findViewById(R.id.textView_didian);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.textView_didian_content);
			viewHolder.phoneImageButton = (ImageButton) convertView.findViewById(R.id.imageButton_phone);
			viewHolder.lianxirenTextView = (TextView) convertView.findViewById(R.id.textView_lianxiren);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ResponsePublicZhuanghuodiXiehuodiEntity markerItem = getItem(position);
		if (markerItem != null) {
			// Type 0 gives "装货地" plus the index string and type 1 gives "卸货地" plus it. Any other
			// type leaves a recycled row's title as it was.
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
			// Unlike the other place list, there is no "--" between the parts. Example: hl "5" and
			// dd "X" give "5吨X", while empty hl and dd clear the text.
			String contentStr = "";
			if (markerItem.getHl() != null && markerItem.getHl().length() > 0) {
				contentStr += (markerItem.getHl() + "吨");
			}
			if (markerItem.getDd() != null && markerItem.getDd().length() > 0) {
				contentStr += markerItem.getDd();
			}
			viewHolder.contentTextView.setText(contentStr);
			// The position travels in the button's tag. A recycled button therefore reports the
			// row it now shows. Example: tag "2" leads to shouldCallTheHuozhu(2).
			viewHolder.phoneImageButton.setTag(Integer.toString(position));
			viewHolder.phoneImageButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Checked at tap time, so a listener set after binding still receives the tap.
					if(yundanDetailZhuanghuodiXiehuodiListAdapterListener!=null){
						yundanDetailZhuanghuodiXiehuodiListAdapterListener.shouldCallTheHuozhu(Integer.parseInt((String) v.getTag()));
					}
				}
			});
			// The contact name is cleared first, so a recycled row whose entry has none shows no
			// name rather than the previous row's.
			viewHolder.lianxirenTextView.setText("");
			if (markerItem.getLxr() != null && markerItem.getLxr().length() > 0) {
				viewHolder.lianxirenTextView.setText(markerItem.getLxr());
			}

		}
		return convertView;
	}

	/**
	 * ViewHolder内部类，用于缓存
	 */
	private static class ViewHolder {
		TextView zhuangxiehuodiTitleTextView;
		TextView contentTextView;
		ImageButton phoneImageButton;
		TextView lianxirenTextView;
	}
	/**
	 * Receives the row position of a tapped phone button.
	 */
	public interface YundanDetailZhuanghuodiXiehuodiListAdapterListener {
		public void shouldCallTheHuozhu(int position);
	}
}
