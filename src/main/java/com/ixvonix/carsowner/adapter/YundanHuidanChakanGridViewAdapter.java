/*
 * Shows a grid of image urls, one ImageView per cell, each image loaded through the BaseActivity
 * imageWorker. The caller sets the list with setmMarkerData, and a null list gives an empty grid.
 * getView reuses cells through a ViewHolder kept in the view's tag. The inner
 * YundanPhotoUploadInfo pairs a path string with a Bitmap through getters and setters.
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

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import xtom.frame.image.load.XtomImageTask;

public class YundanHuidanChakanGridViewAdapter extends BaseAdapter {
	private Context mContext = null;
	List<String> mMarkerData;
	/**
	 * Returns the list object itself, so changes made through it reach the adapter.
	 */
	public List<String> getmMarkerData() {
		return mMarkerData;
	}

	public void setmMarkerData(List<String> mMarkerData) {
		this.mMarkerData = mMarkerData;
	}

	public YundanHuidanChakanGridViewAdapter(Context context) {
		super();
		mContext = context;
	}

	@Override
	public int getCount() {
		int count = 0;
		// A null list counts as zero cells.
		if (mMarkerData != null) {
			count = mMarkerData.size();
		}
		return count;
	}

	@Override
	public String getItem(int position) {
		String item = null;
		if (mMarkerData != null) {
			item = mMarkerData.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// The cell id is the position.
		return position;
	}

	@SuppressLint("SimpleDateFormat") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.yundan_huidan_gridview_item, null);
			viewHolder.huidanImageView = (ImageView) convertView.findViewById(R.id.imageView_huidan);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String markerItem = getItem(position);
		// A null entry skips loading. A malformed url only prints the stack trace. In both cases a
		// recycled cell keeps its previous picture. The cast requires the context to be a
		// BaseActivity.
		if (markerItem != null) {
			URL url = null;
			try {
				url = new URL(markerItem);
				((BaseActivity) mContext).imageWorker.loadImage(new XtomImageTask(viewHolder.huidanImageView, url, mContext));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			
		}
		return convertView;
	}

	/**
	 * ViewHolder内部类，用于缓存
	 */
	private static class ViewHolder {
		ImageView huidanImageView;
		
	}
	/**
	 * Not static, so it can only be created through an adapter instance, as adapter.new
	 * YundanPhotoUploadInfo().
	 */
	public class YundanPhotoUploadInfo {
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
