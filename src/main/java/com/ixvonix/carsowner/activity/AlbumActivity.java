/*
 * Lets the user pick up to limitCount pictures from the device's image store and returns their
 * local paths. allImages holds every path, newest first. selectedImages holds the picked paths in
 * pick order, and both the confirm button text and each cell's check box are redrawn from it.
 * ThumbTask decodes thumbnails off the main thread and thumbCache keeps them, so scrolling back to
 * a cell does not decode it again.
 */
package com.ixvonix.carsowner.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.R;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

/**
 * 相册选图：列出设备上的图片，最多选择limitCount张，确定后以"images"返回所选图片的本地路径
 */
public class AlbumActivity extends BaseActivity {

	private TextView left;
	private Button right;
	private TextView title;
	private GridView gridView;

	private int limitCount;
	private ArrayList<String> allImages = new ArrayList<String>();
	/**
	 * Paths in the order they were picked; this list is what the confirm button hands back.
	 */
	private ArrayList<String> selectedImages = new ArrayList<String>();
	private AlbumAdapter adapter;
	/** 缩略图缓存，按路径 */
	private LruCache<String, Bitmap> thumbCache = new LruCache<String, Bitmap>(60);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_album);
		super.onCreate(savedInstanceState);
		// loadImages sets the adapter on gridView, so it must run after super.onCreate, by which
		// point gridView has to be set.
		loadImages();
	}

	@Override
	protected void getExras() {
		// A caller that sends no "limitCount" gets single selection. The limit toast and the
		// button text use this same value.
		limitCount = getIntent().getIntExtra("limitCount", 1);
	}

	@Override
	protected void findView() {
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);
		gridView = (GridView) findViewById(R.id.gridview);
	}

	@Override
	protected void setListener() {
		title.setText(R.string.album_title);
		// Sets the button text for the empty selection before any tap.
		updateConfirmText();
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Returns the picked paths under "images" with RESULT_OK, even when the list is empty. The
		// left button finishes without setting a result.
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putStringArrayListExtra("images", selectedImages);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String path = allImages.get(position);
				// Tapping a picked cell unpicks it even when the limit has been reached. A new
				// pick past the limit only shows a toast and returns before the views change.
				// Example: with limitCount 3 and three paths picked, tapping a fourth path leaves
				// selectedImages at size 3.
				if (selectedImages.contains(path)) {
					selectedImages.remove(path);
				} else if (selectedImages.size() >= limitCount) {
					XtomToastUtil.showShortToast(mContext,
							getString(R.string.album_limit_count, limitCount));
					return;
				} else {
					selectedImages.add(path);
				}
				updateConfirmText();
				// Redraws every cell so each check box matches selectedImages again.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 查询设备上的全部图片路径，最新的在前
	 */
	private void loadImages() {
		// Asks only for the file path column, sorted newest added first. A null cursor leaves
		// allImages empty, but the adapter is still set, so the grid shows no cells.
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					allImages.add(path);
				}
			}
			cursor.close();
		}
		adapter = new AlbumAdapter();
		gridView.setAdapter(adapter);
	}

	private void updateConfirmText() {
		right.setText(getString(R.string.album_confirm_format,
				selectedImages.size(), limitCount));
	}

	private class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return allImages.size();
		}

		@Override
		public Object getItem(int position) {
			return allImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.album_grid_item, parent, false);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			String path = allImages.get(position);
			// Set on every bind because convertView may be a recycled cell that still shows
			// another path's check state.
			checkBox.setChecked(selectedImages.contains(path));
			// The tag records which path this cell shows now. ThumbTask compares against it before
			// setting its bitmap, so a late task for a recycled cell cannot overwrite a newer
			// picture.
			imageView.setTag(path);
			Bitmap bitmap = thumbCache.get(path);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				// Clears a recycled cell's old picture while its own thumbnail decodes.
				imageView.setImageBitmap(null);
				new ThumbTask(imageView, path).execute();
			}
			return convertView;
		}
	}

	/**
	 * 在后台解码缩小的图片，完成时格子仍显示同一张图片才设置
	 */
	private class ThumbTask extends AsyncTask<Void, Void, Bitmap> {
		private ImageView imageView;
		private String path;

		ThumbTask(ImageView imageView, String path) {
			this.imageView = imageView;
			this.path = path;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sampleSize = 1;
			// Doubles the sample size while both sides would still be at least 200 px after one
			// more halving. Example: a 4000x3000 photo goes 1→2→4→8; at 16 the height would be
			// 187, so it decodes at 8, about 500x375. A file whose bounds cannot be read keeps
			// size 1, and the decode below returns null.
			while (options.outWidth / (sampleSize * 2) >= 200
					&& options.outHeight / (sampleSize * 2) >= 200) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			return BitmapFactory.decodeFile(path, options);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// The bitmap is cached even if the cell has moved on, so the next bind of this path
			// finds it in the cache.
			if (bitmap != null) {
				thumbCache.put(path, bitmap);
				if (path.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	}
}
