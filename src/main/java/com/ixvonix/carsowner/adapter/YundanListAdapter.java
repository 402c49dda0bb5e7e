/*
 * Builds one row per waybill entry with its number, goods summary, route, price with pay type,
 * temperature range, note, loading time, a call button and a nested list of loading and unloading
 * places. Each getView inflates a new row and a new nested adapter instead of reusing convertView.
 * It then merges the entry's two place lists into one list, hands that list to the nested adapter,
 * and finally resizes the nested list so its entries fit inside the row.
 */
package com.ixvonix.carsowner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvonix.carsowner.LengyunTongConfig;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.response.ResponseGetYdlistEntity;
import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity;
import com.ixvonix.carsowner.util.DensityUtil;
import com.ixvonix.carsowner.util.ReMesureListViewHeight;
import com.ixvonix.carsowner.util.Util;
import com.ixvonix.carsowner.view.RemesureHeightListView;

import java.util.ArrayList;
import java.util.List;

public class YundanListAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<ResponseGetYdlistEntity.Data> mMarkerData = null;

	public YundanListAdapter(Context context) {
		this.mContext = context;
	}

	public void setMarkerData(List<ResponseGetYdlistEntity.Data> markerItems) {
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
	public ResponseGetYdlistEntity.Data getItem(int position) {
		ResponseGetYdlistEntity.Data item = null;
		if (mMarkerData != null) {
			item = mMarkerData.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * This scratch list is rebuilt on every getView. Once a row's nested adapter receives it, that
	 * adapter keeps the reference, and the field moves on to the next row's list.
	 */
	private List<ResponsePublicZhuanghuodiXiehuodiEntity> zhxhDEntityList;

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.yundan_list_view_item, null);
		viewHolder.yundanHaoTextView = (TextView) convertView.findViewById(R.id.textView_yundanhao);
		viewHolder.yundanMingchengShuliangLeixingTextView = (TextView) convertView
				.findViewById(R.id.textView_yundan_mingcheng_shuliang_leixing);
		viewHolder.luxianTextView = (TextView) convertView.findViewById(R.id.textView_yundan_luxian);

		viewHolder.chezhubaojiaTextView = (TextView) convertView.findViewById(R.id.textView_yundan_chezhubaojia);
		viewHolder.wenduTextView = (TextView) convertView.findViewById(R.id.textView_yundan_wendu);

		viewHolder.zhuangxiehuoListView = (RemesureHeightListView) convertView
				.findViewById(R.id.listView_zhuanghuo_xiehuo_di);

		// Each row gets its own nested-list adapter, holding that row's places.
		YundanListZhuanghuodiXiehuodiListAdapter yundanListZhuanghuodiXiehuodiListAdapter = new YundanListZhuanghuodiXiehuodiListAdapter(mContext);
		viewHolder.zhuangxiehuoListView.setAdapter(yundanListZhuanghuodiXiehuodiListAdapter);
		viewHolder.beizhuContentTextView = (TextView) convertView.findViewById(R.id.textView_yundan_beizhu_content);
		viewHolder.phoneImageButton = (ImageButton) convertView.findViewById(R.id.imageButton_phone);
		viewHolder.zhuanghuoshijianTextView = (TextView) convertView.findViewById(R.id.textView_yundan_zhuanghuoshijian);

		convertView.setTag(viewHolder);

		ResponseGetYdlistEntity.Data markerItem = getItem(position);
		if (markerItem != null) {

			viewHolder.yundanHaoTextView.setText(markerItem.getYdnumber());
			// 名称 数量 类型

			viewHolder.yundanMingchengShuliangLeixingTextView.setText(markerItem.getHm() + "-" + markerItem.getHl()
					+ "吨-" + markerItem.getBz());

			viewHolder.luxianTextView.setText(markerItem.getFhshi() + "-" + markerItem.getShouhuoshi());
			// getYjpay must hold an integer string, because Integer.parseInt throws
			// NumberFormatException otherwise and nothing here catches it.
			viewHolder.chezhubaojiaTextView.setText("¥" + Util.numberFormatWithComma(markerItem.getYj()) + "-"
					+ LengyunTongConfig.getPayType(Integer.parseInt(markerItem.getYjpay())));
			viewHolder.wenduTextView.setText(markerItem.getTemp1() + "˚C" + "至" + markerItem.getTemp2() + "˚C");
			viewHolder.beizhuContentTextView.setText(markerItem.getNote());
			// The phone number is kept on the button's tag, so the listener reads it from the
			// clicked view. ACTION_CALL dials at once and needs the CALL_PHONE permission.
			viewHolder.phoneImageButton.setTag(markerItem.getPhone());
			viewHolder.phoneImageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + v.getTag().toString()));
					// 启动
					mContext.startActivity(phoneIntent);
				}
			});

			// Loading places are added before unloading places, so the nested list shows all of
			// the first group and then all of the second.
			zhxhDEntityList = new ArrayList<>();

			if (markerItem.getZhlist() != null) {
				for (int i = 0; i < markerItem.getZhlist().size(); i++) {
					ResponsePublicZhuanghuodiXiehuodiEntity.ZhuanghuodiEntity zh = markerItem.getZhlist().get(i);
					ResponsePublicZhuanghuodiXiehuodiEntity entity = new ResponsePublicZhuanghuodiXiehuodiEntity(zh);
					// The first place in each group gets an empty index and later ones their
					// 1-based number. For three places, i = 0, 1, 2 gives "", "2", "3", because i
					// + 1 is summed before the empty string is appended.
					entity.setIndexStr(i == 0 ? "" : i + 1 + "");
					zhxhDEntityList.add(entity);
				}
			}
			if (markerItem.getXhlist() != null) {
				for (int i = 0; i < markerItem.getXhlist().size(); i++) {
					ResponsePublicZhuanghuodiXiehuodiEntity.XiehuodiEntity xh = markerItem.getXhlist().get(i);
					ResponsePublicZhuanghuodiXiehuodiEntity entity = new ResponsePublicZhuanghuodiXiehuodiEntity(xh);
					entity.setIndexStr(i == 0 ? "" : i + 1 + "");
					zhxhDEntityList.add(entity);
				}
			}

			// Without a loading time, the text keeps whatever the freshly inflated layout holds.
			if (markerItem.getZhsj() != null) {
				viewHolder.zhuanghuoshijianTextView.setText(markerItem.getZhsj());
			}

			// Data is set and notified before the height pass, because ReMesureListViewHeight
			// measures the children the nested adapter now supplies. The 113dp value is converted
			// to pixels for the device density before it is passed.
			yundanListZhuanghuodiXiehuodiListAdapter.setMarkerData(zhxhDEntityList);
			yundanListZhuanghuodiXiehuodiListAdapter.notifyDataSetChanged();
			ReMesureListViewHeight.setListViewHeightBasedOnChildren(viewHolder.zhuangxiehuoListView, DensityUtil.dip2px(mContext, 113));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView yundanHaoTextView;
		TextView yundanMingchengShuliangLeixingTextView;
		TextView luxianTextView;
		
		TextView chezhubaojiaTextView;

		TextView wenduTextView;

		RemesureHeightListView zhuangxiehuoListView;

		TextView beizhuContentTextView;
		ImageButton phoneImageButton;
		TextView zhuanghuoshijianTextView;

	}
}
