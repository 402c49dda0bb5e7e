/*
 * Feeds a grid of photo cells from a list of entries that each pair a path string with a Bitmap.
 * The caller stores the list through setmMarkerData, and getCount and getItem read it. getView
 * inflates a cell only when no recycled view is offered, caches its ImageView in a ViewHolder kept
 * as the view's tag, and on later calls only swaps the bitmap. The entry type is an inner,
 * non-static class, so each entry has to be created through an adapter instance.
 */
package com.ixvonix.carsowner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvonix.carsowner.R;

import java.util.List;

public class YundanHuidanGridViewAdapter extends BaseAdapter {
	private Context mContext = null;
	List<YundanPhotoUploadInfo> mMarkerData;
	
	public YundanHuidanGridViewAdapter(Context context){
		this.mContext = context;
	}

	public List<YundanPhotoUploadInfo> getmMarkerData() {
		return mMarkerData;
	}

	public void setmMarkerData(List<YundanPhotoUploadInfo> mMarkerData) {
		this.mMarkerData = mMarkerData;
	}

	@Override
	public int getCount() {

		int count = 0;
		// A null list counts as zero cells, so getView is not asked for any position before data
		// is set.
		if (mMarkerData != null) {
			count = mMarkerData.size();
		}
		return count;
	}

	@Override
	public YundanPhotoUploadInfo getItem(int position) {
		YundanPhotoUploadInfo item = null;
		if (mMarkerData != null) {
			// List.get throws for positions outside the list; the grid only asks for positions
			// below getCount.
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
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.yundan_huidan_gridview_item, null );
			viewHolder.huidanImageView = (ImageView)convertView.findViewById(R.id.imageView_huidan);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		YundanPhotoUploadInfo markerItem = getItem(position);
		if(markerItem != null){
			viewHolder.huidanImageView.setImageBitmap(markerItem.getPhoto());
		}
		return convertView;
	}
	
	private static class ViewHolder {
		
		ImageView huidanImageView;
		
	}

	
	public class YundanPhotoUploadInfo{
		String photoPath;
		Bitmap photo;
		
		public String getPhotoPath() {
			return photoPath;
		}
		public void setPhotoPath(String photoPath) {
			this.photoPath = photoPath;
		}
		public Bitmap getPhoto() {
			return photo;
		}
		public void setPhoto(Bitmap photo) {
			this.photo = photo;
		}
	}
}
