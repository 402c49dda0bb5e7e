/*
 * Binds cars to rows that show a status icon, plate, cargo count, address, time, service tags and
 * a car type line, and turns taps into calls on CarListAdapterListener. Each clickable view
 * carries its row position as a string tag, which the click handler parses back into an int. Every
 * call on the listener checks first that one is set, so taps do nothing until
 * setCarListAdapterListener is called. A null or empty list yields one row, which getView fills
 * with the base adapter's empty view.
 */
package com.ixvonix.carsowner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.response.ResponseAppAllCarEntity.ResponseAppAllCarCarListEntity;
import com.ixvonix.carsowner.viewholder.PublicCarYanBiaoBaoZhuanTagViewHolder;
import com.zsapp.zs_FrameWork.ZSAdapter;

import java.util.List;

public class CarlistAdapter extends ZSAdapter {
	/**
	 * Callbacks for the hosting screen; the int arguments are adapter positions taken from the
	 * tapped view's tag.
	 */
	public interface CarListAdapterListener {

		void shouldGotoYuyuehuodanView(int position);

		void shouldShowCheliangBiaoshiTipView();

		void shouldGotoLocationView(int position);

		void shouldHideTipXinxiShixiaoView(int position);

	}

	/**
	 * May be null; every click handler checks before calling it.
	 */
	CarListAdapterListener carListAdapterListener;
	private Context mContext = null;
	private List<ResponseAppAllCarCarListEntity> mMarkerData = null;

	public CarlistAdapter(Context context) {
		super(context);
		mContext = context;
	}

	public CarListAdapterListener getCarListAdapterListener() {
		return carListAdapterListener;
	}

	public void setCarListAdapterListener(CarListAdapterListener carListAdapterListener) {
		this.carListAdapterListener = carListAdapterListener;
	}

	/**
	 * Keeps the list reference as given and does not notify the list view itself.
	 */
	public void setMarkerData(List<ResponseAppAllCarCarListEntity> markerItems) {
		mMarkerData = markerItems;
	}

	@Override
	public int getCount() {
		// Reports one row for an empty or null list so getView can return the empty view.
		if (mMarkerData == null || mMarkerData.size() == 0) {
			return 1;
		}
		return mMarkerData.size();
	}

	@Override
	public ResponseAppAllCarCarListEntity getItem(int position) {
		ResponseAppAllCarCarListEntity item = null;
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

		// 无数据的时候暂时展示无数据提示界面
		if (isEmpty()) {
			return getEmptyView(parent);
		}

		ViewHolder viewHolder = null;
		// Views are found once per inflated row and cached in the holder, which rides on the row
		// as its plain tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.zhaohuodan_carlist_item, null);

			// 车辆状态
			viewHolder.carStateImageView = (ImageView) convertView.findViewById(R.id.imageView_car_state_icon);
			// 车牌号
			viewHolder.chepaihaoTextView = (TextView) convertView.findViewById(R.id.textView_chepaihao);
			// 货单数

			viewHolder.huodanshuTextView = (TextView) convertView.findViewById(R.id.textView_huodanshu);
			// 地址
			viewHolder.dizhiTextVie = (TextView) convertView.findViewById(R.id.textView_dizhi);
			viewHolder.riqiTextView = (TextView) convertView.findViewById(R.id.textView_riqi);

			// The four service tag icons get their own holder, nested in this one.
			viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder = new PublicCarYanBiaoBaoZhuanTagViewHolder();

			// 车辆物流标签
			viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder.carYanIv = (ImageView) convertView
					.findViewById(R.id.carYanIv);
			viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder.carBiaoIv = (ImageView) convertView
					.findViewById(R.id.carBiaoIv);
			viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder.carBaoIv = (ImageView) convertView
					.findViewById(R.id.carBaoIv);
			viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder.carZhuanIv = (ImageView) convertView
					.findViewById(R.id.carZhuanIv);

			// 当前位置
			viewHolder.locationTextView = (TextView) convertView.findViewById(R.id.textView_dangqianweizhi);

			// 车辆类型
			viewHolder.carTypeTextView = (TextView) convertView.findViewById(R.id.textView_cheliangleixing);

			// 预约货单
			viewHolder.yuyuehuodanTextView = (TextView) convertView.findViewById(R.id.textView_yuyuehuodan);

			// 预约货单
			viewHolder.yuyuehuodanImageView = (ImageView) convertView.findViewById(R.id.imageView_yuyuehuodan);

			
			viewHolder.buguanxinTextView=(TextView)convertView.findViewById(R.id.textView_tip_buguanxin);
			viewHolder.tipXinxiShixiaoView=convertView.findViewById(R.id.relativeLayout_tip);
			viewHolder.showCheliangBiaoshiView=convertView.findViewById(R.id.relativeLayout_cheliang_biaoshi);
			// 把我们的holder装载到converView中
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ResponseAppAllCarCarListEntity markerItem = getItem(position);
		if (markerItem != null) {

			// 设置内容
			int carState = -1;

			// A missing state stays -1 and reaches the default branch; a non-numeric state makes
			// parseInt throw NumberFormatException.
			if (markerItem.getCarState() != null) {
				carState = Integer.parseInt(markerItem.getCarState());
			}

			// Hidden on every bind so only state 1 shows the tip, even on a row recycled from a
			// state 1 car.
			viewHolder.tipXinxiShixiaoView.setVisibility(View.INVISIBLE);

			// Only states 1, 2 and 3 set an icon; any other clears the one a recycled row shows.
			switch (carState) {
			case 1:
				// 调用信息失效
				viewHolder.carStateImageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.carlist_item_diaoyongxinxi_shixiao_icon));
				viewHolder.tipXinxiShixiaoView.setVisibility(View.VISIBLE);
				break;
			case 2:
				// 待调用
				viewHolder.carStateImageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.carlist_item_daidiaoyongcheliang_icon));
				break;
			case 3:
				// 进行运单管理
				viewHolder.carStateImageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.carlist_item_jinxingyundanguanli_icon));
				break;

			default:
				viewHolder.carStateImageView.setImageDrawable(null);
				break;
			}
			viewHolder.chepaihaoTextView.setText(markerItem.getCph());
			viewHolder.huodanshuTextView.setText(markerItem.getHdtj());

			viewHolder.dizhiTextVie.setText(markerItem.getDddd());
			viewHolder.riqiTextView.setText(markerItem.getDdsj());

			// Each tag is disabled first and enabled only when its flag is "1" in any case; the
			// flags must not be null, since equalsIgnoreCase is called on them.
			viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder.carBiaoIv.setEnabled(false);

			if (markerItem.getIsBiao().equalsIgnoreCase("1")) {
				viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder.carBiaoIv.setEnabled(true);
			}

			viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder.carYanIv.setEnabled(false);
			if (markerItem.getIsYan().equalsIgnoreCase("1")) {
				viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder.carYanIv.setEnabled(true);
			}

			viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder.carZhuanIv.setEnabled(false);
			if (markerItem.getIsZhuanChe().equalsIgnoreCase("1")) {
				viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder.carZhuanIv.setEnabled(true);
			}

			viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder.carBaoIv.setEnabled(false);
			if (markerItem.getIsHuoSun().equalsIgnoreCase("1")) {
				viewHolder.publicCarYanBiaoBaoZhuanTagViewHolder.carBaoIv.setEnabled(true);
			}

			// The position goes in the tag as text; the handler reads it back when tapped, so
			// position 4 gives tag "4" and a call with 4.
			viewHolder.locationTextView.setTag(Integer.toString(position));
			viewHolder.locationTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (carListAdapterListener != null) {
						carListAdapterListener.shouldGotoLocationView(Integer.parseInt(v.getTag().toString()));
					}

				}
			});

			// A null or empty type stays 0 and falls to the default branch; non-numeric text makes
			// parseInt throw.
			int cheliangLeixing = 0;
			if (markerItem.getClll() != null && markerItem.getClll().length() > 0) {
				cheliangLeixing = Integer.parseInt(markerItem.getClll());
			}

			// Only types 1 and 2 set text: length, then the unit string, then the type name. For
			// example, length "9.6" with type 1 gives "9.6", the car_list_mi text and the
			// car_list_lengcangche text. Any other type clears the text a recycled row shows.
			switch (cheliangLeixing) {
			case 1:
				// 冷藏车
				viewHolder.carTypeTextView.setText(markerItem.getCxcd() + mContext.getResources().getString(

						R.string.car_list_mi)

						+ mContext.getResources().getString(R.string.car_list_lengcangche));
				break;
			case 2:
				// 保温车
				viewHolder.carTypeTextView.setText(markerItem.getCxcd() + mContext.getResources().getString(

						R.string.car_list_mi)

						+ mContext.getResources().getString(R.string.car_list_baowenche));
				break;

			default:
				viewHolder.carTypeTextView.setText("");
				break;
			}

			// The booking text and its icon both carry the position and both call
			// shouldGotoYuyuehuodanView.
			viewHolder.yuyuehuodanTextView.setTag(Integer.toString(position));
			viewHolder.yuyuehuodanTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (carListAdapterListener != null) {
						carListAdapterListener.shouldGotoYuyuehuodanView(Integer.parseInt(v.getTag().toString()));
					}

				}
			});
			viewHolder.yuyuehuodanImageView.setTag(Integer.toString(position));
			viewHolder.yuyuehuodanImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (carListAdapterListener != null) {
						carListAdapterListener.shouldGotoYuyuehuodanView(Integer.parseInt(v.getTag().toString()));
					}

				}
			});

			// Only reports the position; hiding the tip is left to the listener.
			viewHolder.buguanxinTextView.setTag(Integer.toString(position));
			viewHolder.buguanxinTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (carListAdapterListener != null) {
						carListAdapterListener.shouldHideTipXinxiShixiaoView(Integer.parseInt(v.getTag().toString()));
					}

				}
			});
			
			// Carries no position, so the callback takes no argument and is the same for every
			// row.
			viewHolder.showCheliangBiaoshiView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					if (carListAdapterListener != null) {
						carListAdapterListener.shouldShowCheliangBiaoshiTipView();
					}
				}
			});
			

		}

		// The row view's id is set to its position, so a bind at position 3 gives the row id 3.
		convertView.setId(position);

		return convertView;
	}

	@Override
	public boolean isEmpty() {
		if (null == mMarkerData || mMarkerData.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Caches every view that getView binds, so findViewById runs only when a row is first
	 * inflated.
	 */
	private static class ViewHolder {

		ImageView carStateImageView;

		TextView chepaihaoTextView;

		TextView huodanshuTextView;

		TextView dizhiTextVie;
		TextView riqiTextView;

		TextView locationTextView;
		PublicCarYanBiaoBaoZhuanTagViewHolder publicCarYanBiaoBaoZhuanTagViewHolder;

		TextView carTypeTextView;

		TextView yuyuehuodanTextView;
		ImageView yuyuehuodanImageView;

		TextView buguanxinTextView;
		View tipXinxiShixiaoView;
		View showCheliangBiaoshiView;

	}

}
