/*
 * Shows a list of reviews, each row with the user name, review text, route, a cargo line and a
 * time. getView reuses row views through a ViewHolder kept under the R.id.TAG key and fills it in
 * setdata. When the list is null or empty, getCount reports one row and getView returns the base
 * adapter's empty view in its place.
 */
package com.ixvonix.carsowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.response.ResponseGetTruckPjListEntity.PjContent;
import com.zsapp.zs_FrameWork.ZSAdapter;

import java.util.ArrayList;

public class CarPingjiaListAdapter extends ZSAdapter {
	
	private ArrayList<PjContent> dataList;
	private Context mContext;
	
	public CarPingjiaListAdapter(Context context, ArrayList<PjContent> list) {
		super(context);
		dataList = list;
		mContext = context;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 无数据的时候暂时展示无数据提示界面
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		// The holder is tagged under R.id.TAG, so the lookup in the else branch must use the same
		// key.
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_pingjia, null);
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
		
		final PjContent entity = dataList.get(position);
		// 利用Holder实例化对象引用给控件赋值
		setdata(position, entity, holder);
		return convertView;
	}
	private void setdata(int position, PjContent entity, ViewHolder holder) {
		holder.usernameTv.setText(entity.getYhm());
		holder.pingjiaTv.setText(entity.getContent());
		holder.luxianTv.setText(entity.getLuxian());
		// Joins two cargo fields with a double dash; values "A" and "B" give "A--B".
		holder.huowuTv.setText(entity.getHm() + "--" + entity.getHl());
		holder.timeTv.setText(entity.getSj());
	}
	static private class ViewHolder {
		
		TextView pingjiaTv;
		TextView luxianTv;
		TextView huowuTv;
		TextView timeTv;
		TextView usernameTv;
		ImageView userPicIv;
		
	}
	private void findview(View convertView, ViewHolder holder) {
		holder.userPicIv = (ImageView) convertView.findViewById(R.id.userPicIv);
		holder.usernameTv = (TextView) convertView.findViewById(R.id.usernameTv);
		holder.pingjiaTv = (TextView) convertView.findViewById(R.id.pingjiaTv);
		holder.luxianTv = (TextView) convertView.findViewById(R.id.luxianTv);
		holder.huowuTv = (TextView) convertView.findViewById(R.id.huowuTv);
		holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
		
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
		 // One row stands in for an empty list so the empty view has a slot to appear in.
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
