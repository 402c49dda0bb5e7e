/*
 * Lets the user build a list of pictures in a grid whose first cell can be an add entry marked by
 * CLICK_PATH_ADD. Tapping the add entry opens a picker for the album or camera. Each picture that
 * comes back is compressed on a background task, and its temp path is recorded in imagesTempList.
 * onDestroy deletes every recorded file. Tapping the title's left button returns RESULT_OK with
 * the number of pictures, not counting the add entry.
 */
package com.ixvonix.carsowner.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.adapter.PicAddGridViewAdapter;
import com.ixvonix.carsowner.interf.IOnPicItemClickListener;
import com.ixvonix.carsowner.model.PicEntity;
import com.zsapp.zs_FrameWork.ZSImageWay;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;
import com.zsapp.zs_FrameWork.dialog.ZSSelectDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;
import com.zsapp.zs_FrameWork.view.ShowLargeImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;

public class PicAddActivity extends BaseActivity {

	/** view **/
	private TextView titleLeft, titleText;
	private Button titleRight;
	private View rootView;
	private GridView gridView;
	private TextView bottomActionLeftTextView, bottomActionRightTextView;

	private View bottomActionView;

	/** 数据 **/
	private PicAddGridViewAdapter picAddGridViewAdapter;
	/**
	 * Backs the grid adapter, so changes here show after notifyDataSetChanged.
	 */
	private ArrayList<PicEntity> imagesList = new ArrayList<PicEntity>();
	/**
	 * Paths of compressed copies made by CompressPicTask. onDestroy deletes these files.
	 */
	private ArrayList<String> imagesTempList = new ArrayList<String>();

	/** 点击图片放大 **/
	private ShowLargeImageView mView;

	/**
	 * 插入照片
	 */
	private ZSSelectDialog selectDialog;
	private ZSImageWay imageWay;
	/** 要删除的位置 **/
	private int tempDelPosi = -1;

	/**
	 * Read by setAddBtn before setAddPicBtnEnable recomputes it, so setAddBtn sees the value from
	 * the previous refresh. On the first refresh it is true, so an empty list gets the add entry.
	 */
	private boolean canAddImage = true;

	public static final String CLICK_PATH_ADD = "addImageClick";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before anything else so that the findViewById calls in findView can
		// resolve its views.
		setContentView(R.layout.activity_pic_add);
		super.onCreate(savedInstanceState);
		refreshData();
	}

	/** 图片 **/
	private void setAddBtn() {
		// Only index 0 is checked for the add entry, so the entry is kept there by inserting at 0.
		// This prevents a duplicate from being added on a later refresh.
		if (imagesList.size() > 0 && CLICK_PATH_ADD.equals(imagesList.get(0).getPicUrl())) {
			// 第0位是加号按钮...
			if (!canAddImage) {
				imagesList.remove(0);
			}
		} else {
			if (canAddImage) {
				PicEntity addPicEntity = new PicEntity("", CLICK_PATH_ADD, "");
				imagesList.add(0, addPicEntity);
			}
		}
	}

	private void refreshData() {
		// 加号按钮
		setAddBtn();

		if (picAddGridViewAdapter == null) {
			picAddGridViewAdapter = new PicAddGridViewAdapter(mContext, imagesList, picClickCallbackListener);
			gridView.setAdapter(picAddGridViewAdapter);
		} else {
			picAddGridViewAdapter.notifyDataSetChanged();
		}

		// Runs after the adapter is updated, so the new flag takes effect on the next setAddBtn
		// call. For example, nine entries set it to false.
		setAddPicBtnEnable();
	}

	private IOnPicItemClickListener picClickCallbackListener = new IOnPicItemClickListener() {

		@Override
		public void onItemClick(int position, String clickPath) {
			// The add entry reports CLICK_PATH_ADD as its path. Any other path is treated as an
			// image URL and shown enlarged over rootView.
			if (CLICK_PATH_ADD.equals(clickPath)) {
				showImageWay();
			} else {
				mView = new ShowLargeImageView(mContext, rootView);
				mView.show();
				mView.setImageURL(clickPath);
			}
		}

		@Override
		public void onDelBtnClick(final int position, final String delPath) {
			ZSButtonDialog buttonDialog = new ZSButtonDialog(mContext);
			buttonDialog.setText(R.string.public_delete_pic_confirm);
			buttonDialog.setLeftButtonText(R.string.public_cancel);
			buttonDialog.setRightButtonText(R.string.public_confirm);
			buttonDialog.setButtonListener(new ZSButtonDialog.OnButtonListener() {

				@Override
				public void onRightButtonClick(ZSButtonDialog dialog) {
					dialog.cancel();
					// The chosen position is only recorded here. Cancelling leaves tempDelPosi
					// unchanged, and -1 means no position has been chosen.
					tempDelPosi = position;
				}

				@Override
				public void onLeftButtonClick(ZSButtonDialog dialog) {
					dialog.cancel();
				}
			});
		}
	};

	@Override
	protected void findView() {
		titleLeft = (TextView) findViewById(R.id.title_btn_left);
		titleText = (TextView) findViewById(R.id.title_text);
		titleRight = (Button) findViewById(R.id.title_btn_right);

		rootView = findViewById(R.id.linerlayout_pic_edit);

		// set pic layout
		gridView = (GridView) findViewById(R.id.gridview);

		/** bottom action **/
		bottomActionView = findViewById(R.id.relativeLayout_bottom_action);
		bottomActionLeftTextView = (TextView) findViewById(R.id.textView_title);
		bottomActionRightTextView = (TextView) findViewById(R.id.textView_bottom_action);
	}

	/**
	 * 图片
	 */
	public void showImageWay() {
		imageWay = null;
		imageWay = new ZSImageWay(mContext, 1, 2) {

			@Override
			public void album() {
				Intent it = new Intent(PicAddActivity.this.mContext, AlbumActivity.class);

				// The size includes the add-button entry, which was just tapped. For example, the
				// button plus three pictures gives size 4 and allows 6 more.
				it.putExtra("limitCount", 9 - (imagesList.size() - 1));
				PicAddActivity.this.startActivityForResult(it, albumRequestCode);
			}
		};
		imageWay.show();
	}

	@Override
	protected void getExras() {
		super.getExras();
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				// The add-button entry, when present, is not a picture.
				boolean hasAddBtn = imagesList.size() > 0 && CLICK_PATH_ADD.equals(imagesList.get(0).getPicUrl());
				// For example, the add entry plus three pictures reports 3, while a list without
				// the entry reports its full size.
				it.putExtra("selectedPicCount", hasAddBtn ? imagesList.size() - 1 : imagesList.size());
				setResult(RESULT_OK, it);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, as are request codes other than 1 and 2.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 相册
				album(data);
				break;
			case 2:// 相机
				camera();
				break;
			}
		}
	}

	private void album(Intent data) {
		if (data != null) {
			ArrayList<String> imgList = data.getStringArrayListExtra("images");
			// A missing intent or a missing "images" list does nothing. Each path gets its own
			// task, so several compressions can overlap, each with its own progress dialog.
			if (imgList != null) {
				for (String img : imgList) {

					log_i(img);
					new CompressPicTask().execute(img);
				}
			}
		}
	}

	private void camera() {
		// Reads the path from the ZSImageWay built by the last showImageWay call, so it depends on
		// that call having happened in this instance.
		String imagepath = imageWay.getCameraImage();
		new CompressPicTask().execute(imagepath);
	}

	/** 压缩图片 **/
	private class CompressPicTask extends AsyncTask<String, Void, Integer> {

		/**
		 * Written on the background thread and read in onPostExecute. This works because each task
		 * instance handles one path.
		 */
		String compressPath;

		@Override
		protected Integer doInBackground(String... params) {
			try {
				String path = params[0];
				String savedir = XtomFileUtil.getTempFileDir(mContext);
				compressPath = XtomImageUtil.compressPictureWithSaveDir(path, 640,
						640, 100, savedir, mContext);
			} catch (IOException e) {
				// Result 1 marks a failed compression, and onPostExecute turns it into an error
				// dialog. Result 0 means compressPath holds the new file.
				return 1;
			}
			return 0;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog(R.string.public_compress_pic_ing);
		}

		@Override
		protected void onPostExecute(Integer result) {
			cancelProgressDialog();
			switch (result) {
			case 0:// 成功
				imagesTempList.add(compressPath);
				break;
			case 1:// 失败
				showTextDialog(R.string.public_compress_pic_fail);
				break;
			}
		}
	}

	/**
	 * 设置添加图片是否可用
	 */
	private void setAddPicBtnEnable() {
		// The count includes the add entry when present, so nine entries disable adding.
		if (imagesList.size() >= 9) {
			canAddImage = false;
		} else {
			canAddImage = true;
		}
	}

	/**------------------------- 网络请求 start ---------------------------------**/

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		showProgressDialog(R.string.public_request_data_ing);
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask, ZSBaseResult baseResult) {
		// The request type selects the handling, and no request type has a case yet.
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		showTextDialog(R.string.public_request_data_fail);
	}

	@Override
	protected void onDestroy() {
		// Runs before the base teardown. Each recorded temp file is deleted, and files that no
		// longer exist are simply skipped.
		deleteCompressPics();
		super.onDestroy();
	}

	/**
	 * 删除压缩图片
	 */
	private void deleteCompressPics() {
		for (String tempPath : imagesTempList) {
			File file = new File(tempPath);
			file.delete();
		}
	}

}
