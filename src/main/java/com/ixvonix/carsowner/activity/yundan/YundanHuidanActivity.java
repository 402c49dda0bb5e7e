/*
 * Lets a user pick or take photos for the yundan whose id arrives in the intent, compress them,
 * show them in a grid and upload them. Photos go from the image chooser through onActivityResult
 * and CompressPicTask into photoList via addPhoto, and the grid adapter redraws from that list.
 * Index 0 of photoList holds the add icon, so the limit check, the upload loop and the success
 * check treat the list size less one as the photo count. Submitting sends one upload request per
 * photo, and the base-class callbacks show progress, count successes and close the page once all
 * have succeeded.
 */
package com.ixvonix.carsowner.activity.yundan;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.AlbumActivity;
import com.ixvonix.carsowner.adapter.YundanHuidanGridViewAdapter;
import com.ixvonix.carsowner.adapter.YundanHuidanGridViewAdapter.YundanPhotoUploadInfo;
import com.ixvonix.carsowner.entity.request.RequestUploadPhotoEntity;
import com.zsapp.zs_FrameWork.ZSImageWay;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 回单相关页面
 */
public class YundanHuidanActivity extends BaseActivity
{
	private TextView title;
	private TextView left;
	private Button right;
	private GridView photoGridView;
	// 适配器
	private YundanHuidanGridViewAdapter yundanHuidanGridViewAdapter;
	/**
	 * Index 0 is the add-icon entry from initPhotoList, which has a bitmap but no path. Each later
	 * entry holds a compressed photo and its file path.
	 */
	private List<YundanPhotoUploadInfo> photoList; 
	private TextView bottomFirstTextView;
	private TextView bottomSecondTextView;
	private TextView bottomActionTextView;
	private String uId;
	private String yundanId;
	/**
	 * Read from the extras. Bundle.getInt gives 0 when the key is absent.
	 */
	private int limitHuidan;
	private ZSImageWay imageWay;
	/**
	 * Counts successful uploads for the current submit. tijiaoHuidanAction resets it to 0 on each
	 * press.
	 */
	private int tijiaoSuccessCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is in place while the base class's
		// onCreate runs.
		setContentView(R.layout.activity_yundan_huidan);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_UPLOAD_PHOTO:
			showProgressDialog("正在提交");
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_UPLOAD_PHOTO:
			tijiaoSuccessCount++;
			XtomToastUtil.showLongToast(mContext, R.string.public_pic_upload_success);
			// The page closes once every submitted photo (the list less its add icon) is uploaded.
			if (tijiaoSuccessCount == photoList.size() - 1) {
				// 全部上传后，延时关闭页面
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						YundanHuidanActivity.this.finish();
					}
				}, 1000);
			}
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		// A failed upload is not counted, so the success count cannot reach the photo count and
		// the page stays open. Pressing submit again resets the count and resends every photo,
		// including those that already succeeded.
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CLIENT_UPLOAD_PHOTO:
			showTextDialog("提交失败");
			break;
		}
	}

	@Override
	protected void findView() {
		left = (TextView) findViewById(R.id.title_btn_left);
		 right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);
		bottomActionTextView = (TextView)findViewById(R.id.textView_bottom_action);
		bottomActionTextView.setText("提交");
		bottomActionTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tijiaoHuidanAction();
			}
		});
		photoGridView = (GridView)findViewById(R.id.gridView_huidan);
		yundanHuidanGridViewAdapter = new YundanHuidanGridViewAdapter(mContext);
		photoGridView.setAdapter(yundanHuidanGridViewAdapter);
		photoGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the first tile, the add icon, reacts. Taps on photo tiles are ignored.
				if (position == 0) {
					if (!checkOutOfLimit()) {
						showImageWay();
					}else {
						XtomToastUtil.showLongToast(YundanHuidanActivity.this.mContext, "超出数量");
					}
				}
			}
			
		});
	}
	
	private void initPhotoList() {
		photoList = new ArrayList<YundanPhotoUploadInfo>();
		// YundanPhotoUploadInfo is a non-static inner class of the adapter, so it is created
		// through the adapter instance.
		YundanPhotoUploadInfo info = yundanHuidanGridViewAdapter.new YundanPhotoUploadInfo();
		info.setPhoto(BitmapFactory.decodeResource(this.getResources(),R.drawable.yundanguanli_add_icon));
		photoList.add(info);
	}

	@Override
	protected void getExras() {
		Bundle bundle = getIntent().getExtras();
		
		if (BaseApplication.getInstance().getUser() != null) {
			uId = BaseApplication.getInstance().getUser().getUid();
		}
		yundanId = bundle.getString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID");
		limitHuidan = bundle.getInt("ACTIVITY_INTENT_ARG_KEY_YUNDAN_LIMIT_COUNT");
	}

	@Override
	protected void setListener() {
		left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YundanHuidanActivity.this.finish();
			}
		});
		title.setText("提交回单");
	 	right.setText("+");
	 	// INVISIBLE keeps the button's space but does not show it.
	 	right.setVisibility(View.INVISIBLE);
	 	right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	 	// This needs the adapter built in findView, so findView must have run before this method.
	 	initPhotoList();
	 	yundanHuidanGridViewAdapter.setmMarkerData(photoList);
	 	yundanHuidanGridViewAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void addPhoto(String path){
		YundanPhotoUploadInfo info = yundanHuidanGridViewAdapter.new YundanPhotoUploadInfo();
		info.setPhotoPath(path);
		info.setPhoto(BitmapFactory.decodeFile(path));
		photoList.add(info);
    	yundanHuidanGridViewAdapter.setmMarkerData(photoList);
    	yundanHuidanGridViewAdapter.notifyDataSetChanged();
	}

	private void tijiaoHuidanAction() {
		tijiaoSuccessCount = 0;
		// The loop starts at 1 to skip the add icon. With only the icon in the list, nothing is
		// sent and the page never closes.
		for (int i = 1; i < photoList.size(); i++  ) {
			YundanPhotoUploadInfo info = photoList.get(i);
			tijiaoHuidanAction(info.getPhotoPath());
		}
	}
	
	private void tijiaoHuidanAction(String filePath) {
		BaseNetWorker netWorker = getNetWorker();
		RequestUploadPhotoEntity entity = new RequestUploadPhotoEntity();
		entity.setUid(getUser().getUid());
		// The type ties each upload to this yundan by appending its id to the "billimg-" prefix.
		entity.setType("billimg-"+yundanId);
		netWorker.uploadImage(BaseHttpInformation.CLIENT_UPLOAD_PHOTO, entity, filePath);
	}

	/**
	 * photoList.size() counts the icon too, so the check blocks once the photo count reaches the
	 * limit. For example, with limitHuidan 3, the icon plus 2 photos gives size 3, so adding is
	 * allowed; the icon plus 3 photos gives size 4 > 3, so adding is blocked. With a limit of 0,
	 * the icon alone gives 1 > 0, so no photo can be added.
	 */
	private boolean checkOutOfLimit() {
		boolean isout = false;
		if (photoList.size() > limitHuidan) {
			isout = true;
		}
		return isout;
	}
	
	public void showImageWay() {
		imageWay = null;
		// The anonymous subclass replaces album() so the album screen opens with a one-image
		// limit.
		imageWay = new ZSImageWay(mContext, 1, 2) {
			@Override
			public void album() {
				Intent it = new Intent(mContext, AlbumActivity.class);
				it.putExtra("limitCount", 1);
				startActivityForResult(it, albumRequestCode);
			}
		};
		imageWay.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. Codes 1 and 2 are the same numbers passed to
		// ZSImageWay in showImageWay, routed to album and camera respectively.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case 1:
				album(data);
				break;
			case 2:
				camera();
				break;
			default:
				break;
			}
	}

    private void album(Intent data) {
    	if (data != null) {
			// Each path in the "images" list gets its own CompressPicTask, so every selected image
			// is compressed and added as a separate tile.
			ArrayList<String> imgList = data.getStringArrayListExtra("images");
			if (imgList != null) {
				for (String img : imgList) {
					log_i(img);
	    			new CompressPicTask().execute(img);
				}
			}
		}
    }
    
    private void camera() {
    	// The path comes from the imageWay built in showImageWay when the chooser was opened.
    	String imagepath = imageWay.getCameraImage();
		new CompressPicTask().execute(imagepath);
	}
    
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
    	/**
    	 * This field is written in doInBackground and read in onPostExecute. AsyncTask makes the
    	 * background write visible on the UI thread.
    	 */
    	String compressPath;

		@Override
		protected Integer doInBackground(String... params) {
			try {
				String path = params[0];
				String savedir = XtomFileUtil.getTempFileDir(mContext);
				// The compressed copy is saved in the app's temp directory, and that copy's path
				// is what later gets uploaded, not the original's.
				compressPath = XtomImageUtil.compressPictureWithSaveDir(path, 640, 640, 100, savedir, mContext);
			} catch (IOException e) {
				// Result 1 marks a failed compression, and onPostExecute then shows the failure
				// dialog instead of adding a tile.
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
			case 0:
				
				addPhoto(compressPath);
				break;
			case 1:
				showTextDialog(R.string.public_compress_pic_fail);
				break;
			}
		}
	}
    
}
