/*
 * Binds a list of cars to rows where each car can be ticked, and reports ticks and taps to an
 * IOnMultiCheckListItemChangeListener. Tick state lives in checkStatusList, which runs parallel to
 * dataList by index. Each row draws its checkbox from that list, so a recycled row never shows
 * another car's tick. getSelectDataList and getSelectDataStr read the same two lists to collect
 * the car IDs of ticked rows. An empty or null list yields a single row, which the base adapter's
 * empty view fills.
 */
package com.ixvonix.carsowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.response.ResponseAppAllCarEntity.ResponseAppAllCarCarListEntity;
import com.ixvonix.carsowner.interf.IOnMultiCheckListItemChangeListener;
import com.ixvonix.carsowner.util.ConvertUtil;
import com.ixvonix.carsowner.util.Util;
import com.ixvonix.carsowner.util.ViewUtil;
import com.zsapp.zs_FrameWork.ZSAdapter;

import java.util.ArrayList;

public class CarManageListAdapter extends ZSAdapter {
	
	/**
	 * Receives checkbox toggles with position and car ID, taps on the verify area, and rating taps
	 * with a car ID.
	 */
	private IOnMultiCheckListItemChangeListener callback;
	private ArrayList<ResponseAppAllCarCarListEntity> dataList;
	private Context mContext;
	/**
	 * One Boolean per entry of dataList at the same index; every method that changes dataList must
	 * keep the two lists the same length.
	 */
	private ArrayList<Boolean> checkStatusList;
	
	/**
	 * Localized format string read once in the constructor; setdata fills it with the car length.
	 */
	private String carLengthFormat = "";
	
	
	public CarManageListAdapter(Context context, ArrayList<ResponseAppAllCarCarListEntity> list, IOnMultiCheckListItemChangeListener lis) {
		super(context);
		dataList = list;
		mContext = context;
		callback = lis;
		checkStatusList = new ArrayList<Boolean>();
		checkStatusList.clear();
		
		carLengthFormat = mContext.getString(R.string.car_car_length_format);
		
		
		// Every car starts unticked; the list length matches the list passed in.
		int dataListSize = list.size();
		for(int i = 0; i < dataListSize; i++) {
			checkStatusList.add(false);
		}
		
		
	}

	/**
	 * Replaces the data and drops every earlier tick, rebuilding one false per new entry; unlike
	 * addData it does not call notifyDataSetChanged.
	 */
	public void refresh(ArrayList<ResponseAppAllCarCarListEntity> list) {
		dataList = list;
		checkStatusList = new ArrayList<Boolean>();
		checkStatusList.clear();
		
		int dataListSize = list.size();
		for(int i = 0; i < dataListSize; i++) {
			checkStatusList.add(false);
		}
	}
	/**
	 * Walks checkStatusList and returns the car ID of each ticked index in list order; with
	 * nothing ticked it returns an empty list.
	 */
	public ArrayList<String> getSelectDataList() {
		ArrayList<String> selectDataList = new ArrayList<String>();
		int checkStatusListSize = checkStatusList.size();
		for(int i = 0; i < checkStatusListSize; i++) {
			if(checkStatusList.get(i)) {
				selectDataList.add(dataList.get(i).getCarID());
			}
		}
		return selectDataList;
	}
	
	/**
	 * Joins ticked car IDs with commas; for ticks true, false, true over IDs 7, 8, 9 it builds
	 * "7,9," and hands that to Util.removeLastChar with the separator.
	 */
	public String getSelectDataStr() {
		StringBuilder strB = new StringBuilder();
		int checkStatusListSize = checkStatusList.size();
		for(int i = 0; i < checkStatusListSize; i++) {
			if(checkStatusList.get(i)) {
				strB.append(dataList.get(i).getCarID());
				strB.append(",");
			}
		}
		return Util.removeLastChar(strB.toString(), ",");
	}
	
	public void addData(ArrayList<ResponseAppAllCarCarListEntity> addDataList) {
		// Appends to the existing list and adds one false per new item, so ticks on earlier rows
		// survive paging.
		dataList.addAll(addDataList);
		int addDataListSize = addDataList.size();
		for(int i = 0; i < addDataListSize; i++) {
			checkStatusList.add(false);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 无数据的时候暂时展示无数据提示界面
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		// The holder is stored under the R.id.TAG key, so the same key must be used to read it
		// back.
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_car_manage, null);
			// 实例化一个ViewHolder
			holder = new ViewHolder();
			// 把我们的控件引用到holder中
			findview(convertView, holder);
			// 把我们的holder装载到converView中
			convertView.setTag(R.id.TAG, holder);
		} else {
			// 如果之前加载过
			holder = (ViewHolder) convertView.getTag(R.id.TAG);
		}
		
		// Listeners are set again on every bind, so a recycled row reports the position and car it
		// shows now.
		final ResponseAppAllCarCarListEntity entity = dataList.get(position);
		// 利用Holder实例化对象引用给控件赋值
		setdata(position, entity, holder, convertView);
		// 设置监听
		setListener(position, entity, holder);
		return convertView;
	}
	
	private void setdata(int position, ResponseAppAllCarCarListEntity entity, ViewHolder holder, View convertView) {
		
		
		holder.plateNumberTv.setText(entity.getCph());
		
		
		holder.carTypeTv.setText(String.format(carLengthFormat, entity.getCxcd()) + 
				ConvertUtil.getCarTypeFromCarTypeId(entity.getClll()));
		
		
		// Passes the whole row view, not the holder, so ViewUtil finds the verify icons itself.
		ViewUtil.showCarVerifyInfo(convertView, entity.getIsYan(), 
				entity.getIsBiao(), entity.getIsHuoSun(), entity.getIsZhuanChe());
		
		
		holder.ratingBar.setRating(Util.getRating(entity.getPj()));
		
		// Drawn from the stored state, not left from the row's last use.
		holder.checkbox.setChecked(checkStatusList.get(position));
		
		
	}
	
	
	static private class ViewHolder {
		
		LinearLayout carVerifyLayout;
		LinearLayout ratingBarLayout;
		TextView plateNumberTv;
		TextView carTypeTv;
		RatingBar ratingBar;
		CheckBox checkbox;
	}
	
	private void findview(View convertView, ViewHolder holder) {
		holder.plateNumberTv = (TextView) convertView.findViewById(R.id.plateNumberTv);
		holder.carTypeTv = (TextView) convertView.findViewById(R.id.carTypeTv);
		holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkBox);
		holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
		holder.carVerifyLayout = (LinearLayout) convertView.findViewById(R.id.car_verify_layout);
		holder.ratingBarLayout = (LinearLayout) convertView.findViewById(R.id.ratingBarLayout);
	}
	
	private void setListener(final int position,
			final ResponseAppAllCarCarListEntity entity, final ViewHolder holder) {
		holder.checkbox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the stored state rather than reading the checkbox, keeping checkStatusList
				// the single source of each tick.
				if(checkStatusList.get(position)) {
					checkStatusList.set(position, false);
				} else {
					checkStatusList.set(position, true);
				}
				callback.onCheckboxCheckedChange(position, entity.getCarID());
			}
		});
		holder.carVerifyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onCarVerifyLayoutClick();
			}
		});
		
		holder.ratingBarLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onCarRatingBarClick(entity.getCarID());
			}
		});
	}
	
	
	@Override
	public boolean isEmpty() {
		if (null == dataList || dataList.size() == 0) {
			return true;
		}
		return false;
	}
	
	@Override
	public int getCount() {
		// Returns 1 for an empty list so getView runs once and shows the empty view.
		if (dataList == null || dataList.size() == 0) {
            return 1;
        } else {
            return dataList.size();
        }
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
}
