/*
 * Lists cargo orders on top of ZSAdapter, showing for each one a quote status, a certification
 * mark, a goods summary, the route, the loading time, the price with pay type, the temperature
 * range, a carpool flag, a note and a delete button. When there is no data, it reports one row and
 * getView returns getEmptyView in place of an order row. Rows are recycled through a ViewHolder
 * tag. Delete clicks go to a listener that the owner registers, which receives the row position.
 */
package com.ixvonix.carsowner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonix.carsowner.LengyunTongConfig;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.response.ResponseCarCargoListEntity;
import com.ixvonix.carsowner.util.Util;
import com.zsapp.zs_FrameWork.ZSAdapter;

import java.util.List;

public class ZhaohuodanHuodanAdapter extends ZSAdapter {
	private Context mContext = null;
	private List<ResponseCarCargoListEntity.Hdlist> mMarkerData = null;

	public ZhaohuodanHuodanAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public ZhaohuodanHuodanAdapterListener getZhaohuodanHuodanAdapterListener() {
		return zhaohuodanHuodanAdapterListener;
	}

	public void setZhaohuodanHuodanAdapterListener(ZhaohuodanHuodanAdapterListener zhaohuodanHuodanAdapterListener) {
		this.zhaohuodanHuodanAdapterListener = zhaohuodanHuodanAdapterListener;
	}

	/**
	 * This listener is optional; while it is unset, delete clicks do nothing.
	 */
	private ZhaohuodanHuodanAdapterListener zhaohuodanHuodanAdapterListener;

	public void setMarkerData(List<ResponseCarCargoListEntity.Hdlist> markerItems) {
		mMarkerData = markerItems;
	}

	@Override
	public boolean isEmpty() {
		return mMarkerData == null || mMarkerData.size() == 0;
	}

	@Override
	public int getCount() {
		// A null or empty list still reports one row for the getEmptyView placeholder: null or
		// size 0 gives 1, and size 3 gives 3.
		return mMarkerData == null || mMarkerData.size() == 0 ? 1 : mMarkerData.size();
	}

	@Override
	public ResponseCarCargoListEntity.Hdlist getItem(int position) {
		ResponseCarCargoListEntity.Hdlist item = null;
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
		// This check must come before getItem, which would call get(0) on an empty list and throw.
		if (isEmpty()) {
			return getEmptyView(parent);
		} else {

			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.zhaohuodan_huodan_list_view_item, null);
				viewHolder.baojiaTextView = (TextView) convertView.findViewById(R.id.textView_baojia);
				viewHolder.renzhengImageView = (ImageView) convertView.findViewById(R.id.imageView_renzheng);
				viewHolder.huodanMingchengShuliangLeixingTextView = (TextView) convertView
						.findViewById(R.id.textView_huodan_mingcheng_shuliang_leixing);
				viewHolder.luxianTextView = (TextView) convertView.findViewById(R.id.textView_huodan_luxian);
				viewHolder.zhuanghuoshijianTextView = (TextView) convertView.findViewById(R.id.textView_huodan_zhuanhuoshijian);

				viewHolder.chezhubaojiaTextView = (TextView) convertView.findViewById(R.id.textView_huodan_chezhubaojia);
				viewHolder.wenduTextView = (TextView) convertView.findViewById(R.id.textView_huodan_wendu);
				viewHolder.shifoupincheTextView = (TextView) convertView.findViewById(R.id.textView_huodan_shifoupinche);
				viewHolder.beizhuContentTextView = (TextView) convertView.findViewById(R.id.textView_huodan_beizhu_content);
				viewHolder.deleteImageButton = (ImageButton) convertView.findViewById(R.id.imageButton_delete);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ResponseCarCargoListEntity.Hdlist markerItem = getItem(position);
			if (markerItem != null) {

				// The state defaults to 0 when it is missing or not a number; the parse error is
				// only printed.
				int baojiaZhuangtaiTag = 0;
				if (markerItem.getState() != null && markerItem.getState().length() > 0) {

					try {
						baojiaZhuangtaiTag = Integer.parseInt(markerItem.getState());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				}
				// hzbj likewise falls back to 0, and the code below treats that the same as an
				// absent value.
				float hzbj = 0;
				if (markerItem.getHzbj() != null) {
					try {
						hzbj = Float.parseFloat(markerItem.getHzbj());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				// Together, the state and hzbj pick the label. State 0 with hzbj 0 gives
				// huodan_wei_baojia, and state 0 otherwise gives huodan_wei_qiangdan. State 1 with
				// a nonzero hzbj gives huodan_yi_qiangdan, and state 1 with hzbj 0 gives the
				// huodan_bao text plus the ¥ getMyf amount, getMyw with 吨, and getArriveddate. Any
				// other state leaves the label as it was, which on a recycled row is the previous
				// order's text.
				switch (baojiaZhuangtaiTag) {
				case 0:
					if (hzbj == 0) {
						
						viewHolder.baojiaTextView.setText(mContext.getResources().getString(
								R.string.huodan_wei_baojia));
					} else {
						viewHolder.baojiaTextView.setText(mContext.getResources().getString(
								R.string.huodan_wei_qiangdan));
					}
					break;
				case 1:
					if (hzbj != 0) {
						
						viewHolder.baojiaTextView.setText(mContext.getResources().getString(
								R.string.huodan_yi_qiangdan));
					} else {
						
						viewHolder.baojiaTextView.setText(mContext.getResources().getString(
								R.string.huodan_bao)
								+ "¥"
								+ Util.numberFormatWithComma(markerItem.getMyf())
								+ "--"
								+ markerItem.getMyw()
								+ "吨"
								+ "--"
								+ markerItem.getArriveddate());
					}
					break;

				default:
					break;
				}

				// Only the exact string "0" hides the mark; null or any other value shows it.
				viewHolder.renzhengImageView.setVisibility("0".equalsIgnoreCase(markerItem.getSfrz()) ? View.INVISIBLE : View.VISIBLE);
				// 名称 数量 类型

				viewHolder.huodanMingchengShuliangLeixingTextView.setText(markerItem.getHm() + "--" + markerItem.getHdzl()
						+ "吨--" + markerItem.getBzlx());

				viewHolder.luxianTextView.setText(markerItem.getFhshi() + "--" + markerItem.getXhshi());
				viewHolder.zhuanghuoshijianTextView.setText(markerItem.getFhsj());

				String payType = "";
				if (markerItem.getPaytype() != null && markerItem.getPaytype().length() > 0) {
					// A non-empty pay type must be an integer string, because this parseInt has no
					// try around it.
					payType = LengyunTongConfig.getPayType(Integer.parseInt(markerItem.getPaytype()));
				}

				// The dash is added only when a pay type name exists, so the price text never ends
				// in a lone dash.
				if (payType.length() > 0) {
					payType = "-" + payType;
				}

				String jiage = "";
				// A zero hzbj, including one that failed to parse, shows the fixed 车主报价 text
				// instead of an amount.
				if (hzbj == 0) {

					jiage = "车主报价";
				} else {

					jiage = "¥" + Util.numberFormatWithComma(markerItem.getHzbj());

				}

				viewHolder.chezhubaojiaTextView.setText(jiage + payType);
				viewHolder.wenduTextView.setText(markerItem.getTemper1() + "˚C至" + markerItem.getTemper2() + "˚C");
				// Only "0" reads as 不拼车; null or any other value shows 拼车.
				viewHolder.shifoupincheTextView.setText("0".equalsIgnoreCase(markerItem.getIspinche()) ? "不拼车" : "拼车");
				viewHolder.beizhuContentTextView.setText(markerItem.getNote());
				viewHolder.deleteImageButton = (ImageButton) convertView.findViewById(R.id.imageButton_delete);
				// The position is stored as a string tag and parsed back on click, so the listener
				// receives the position this row was last bound to.
				viewHolder.deleteImageButton.setTag(Integer.toString(position));
				viewHolder.deleteImageButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 删除此货单
						if (zhaohuodanHuodanAdapterListener != null) {
							zhaohuodanHuodanAdapterListener.shouldDeleteHuodan(Integer.parseInt(v.getTag().toString()));
						}
					}
				});
			}
			return convertView;
		}
	}

	/**
	 * The list's owner implements this to act on a delete request; the adapter itself removes
	 * nothing from its data.
	 */
	public interface ZhaohuodanHuodanAdapterListener {

		public void shouldDeleteHuodan(int position);
	}

	private static class ViewHolder {
		TextView huodanMingchengShuliangLeixingTextView;
		TextView luxianTextView;
		TextView zhuanghuoshijianTextView;
		TextView chezhubaojiaTextView;

		TextView wenduTextView;
		TextView shifoupincheTextView;
		TextView beizhuContentTextView;
		TextView baojiaTextView;
		ImageView renzhengImageView;

		ImageButton deleteImageButton;

	}

}
