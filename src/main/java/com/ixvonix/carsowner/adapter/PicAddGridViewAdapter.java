/*
 * Shows PicEntity pictures in a grid, with a delete button on each cell and drag reordering
 * through DragGridBaseAdapter. An entry whose url equals PicAddActivity.CLICK_PATH_ADD is drawn as
 * an add tile with no delete button. Taps on a picture or on its delete button go to the
 * IOnPicItemClickListener, with the position and the url. setHideItem marks one position to be
 * drawn invisible and redraws. reorderItems moves an entry within the caller's own list, which it
 * changes in place.
 */
package com.ixvonix.carsowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.PicAddActivity;
import com.ixvonix.carsowner.interf.IOnPicItemClickListener;
import com.ixvonix.carsowner.model.PicEntity;
import com.ixvonix.carsowner.util.Util;
import com.zsapp.zs_FrameWork.ZSAdapter;
import com.zsapp.zs_FrameWork.view.DragGridBaseAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import xtom.frame.image.load.XtomImageTask;

/**
 * 实现列表项点击，拖动效果<br>
 */

public class PicAddGridViewAdapter extends ZSAdapter implements DragGridBaseAdapter {

	public PicAddGridViewAdapter(Context mContext,
			ArrayList<PicEntity> images,
			IOnPicItemClickListener listener) {
		super(mContext);
		this.images = images;
		this.callback = listener;
	}

	private IOnPicItemClickListener callback;
	private ArrayList<PicEntity> images;
	/**
	 * Ids come in the list's current order, so a reorder changes their order. An add tile in the
	 * list contributes its id too.
	 */
	public ArrayList<String> getImagesIdList() {
		ArrayList<String> imagesIdList = new ArrayList<String>();
		
		for (PicEntity picEntity : images) {
			imagesIdList.add(picEntity.getPicId());
		}
		
		return imagesIdList;
		
	}
	
	/**
	 * Appends every id followed by "Щ", then passes the joined text and that separator to
	 * Util.removeLastChar.
	 */
	public String getImageIdsStr(){
		StringBuilder strB = new StringBuilder();
		
		for (PicEntity picEntity : images) {
			strB.append(picEntity.getPicId());
			strB.append("Щ");
		}
		return Util.removeLastChar(strB.toString(),"Щ");
	}

	@Override
	public int getCount() {
		return images == null?0:images.size();
	}

	@Override
	public boolean isEmpty() {
		return (images == null?0:images.size()) == 0;
	}

	@Override
	public Object getItem(int position) {
		// Needs a non-null list, unlike getCount, which treats null as empty.
		return this.images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new cell is inflated on every call. Because of this, a cell
		// hidden earlier never comes back reused, and the check below only has to set INVISIBLE.
		View view = LayoutInflater.from(mContext).inflate(R.layout.griditem_pic_add, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.iv_product_pic);
		final ImageButton deleteButton = (ImageButton) view.findViewById(R.id.ib_product_delete);
		final String path =  images.get(position).getPicUrl();
		
		// "addImageClick" 表示添加图片的占位项
		if(PicAddActivity.CLICK_PATH_ADD.equals(path)){
			deleteButton.setVisibility(View.GONE);
			imageView.setImageResource(R.drawable.pic_add);
		}else{
			// A malformed url only prints the stack trace and leaves the picture empty. The cast
			// requires the context to be a BaseActivity.
			try {
				URL url = new URL(path);
				((BaseActivity) mContext).imageWorker.loadImage(new XtomImageTask(imageView, url, mContext));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		
		// The listeners capture the position and path at bind time. After a reorder they report
		// new values only once the grid redraws.
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onDelBtnClick(position, path);
			}
		});
		
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onItemClick(position, path);
			}
		});
		// -1, the starting value, matches no cell, so all cells show until setHideItem picks one.
		if (position == mHidePosition) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	@Override
	public void reorderItems(int oldPosition, int newPosition) {
		// Adjacent swaps shift the entries in between by one step. Example: [A,B,C,D] moving 0 to
		// 2 becomes [B,A,C,D], then [B,C,A,D]. Equal positions change nothing. This method does
		// not call notifyDataSetChanged itself.
		PicEntity movedPic = images.get(oldPosition);
		if (oldPosition < newPosition) {
			for (int i = oldPosition; i < newPosition; i++) {
				Collections.swap(images, i, i + 1);
			}
		} else if (oldPosition > newPosition) {
			for (int i = oldPosition; i > newPosition; i--) {
				Collections.swap(images, i, i - 1);
			}
		}
		
		// After the swaps, movedPic already sits at newPosition, so this write keeps the entry
		// there.
		images.set(newPosition, movedPic);
	}
	
	private int mHidePosition = -1 ;

	@Override
	public void setHideItem(int hidePosition) {
		// Redraws at once so the chosen cell turns invisible. Passing -1 shows all cells again.
		this.mHidePosition = hidePosition ;
		notifyDataSetChanged();
	}
	
	

	@Override
	public int getViewTypeCount() {
		return 1;
	}
}
