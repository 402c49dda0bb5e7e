/*
 * Lets a driver add a new car or edit an existing one: it sends the car to the server and can
 * upload a picture. Intent extras set the mode. In edit mode the car's details are fetched and
 * shown. Pickers, a route screen and an image chooser fill the string fields that the save button
 * checks and sends. Each server reply goes to callBackForServerSuccess. When a compressed image
 * path is set, that handler follows an add or update with the picture upload; otherwise it ends
 * the activity with RESULT_OK. A picked image is compressed on a background task before its path
 * is stored for upload.
 */
package com.ixvonix.carsowner.activity.carmanage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.AlbumActivity;
import com.ixvonix.carsowner.dialog.SingleChoiceListDialog;
import com.ixvonix.carsowner.entity.request.RequestAppCarAddEntity;
import com.ixvonix.carsowner.entity.request.RequestAppCarDetailEntity;
import com.ixvonix.carsowner.entity.request.RequestAppCarEditorEntity;
import com.ixvonix.carsowner.entity.request.RequestUploadPhotoEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppCarAddEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppCarDetailEntity;
import com.ixvonix.carsowner.interf.IOnSingleChoiceDialogSelected;
import com.ixvonix.carsowner.util.ConvertUtil;
import com.ixvonix.carsowner.util.Util;
import com.zsapp.zs_FrameWork.ZSImageWay;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;
import com.zsapp.zs_FrameWork.view.ShowLargeImageView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;

public class CarInfoEditActivity extends BaseActivity {
	/**
	 * 展示名头
	 */
	private TextView left;
	private Button right;
	private TextView title;
	// 是否修改
	private boolean isModify = false;
	/**
	 * Passed in by the caller and sent back unchanged in the result intent after an update.
	 */
	private int position = 0;
	private TextView carTypeTv;// 车辆类型
	private TextView chexiangLengthTv;// 车箱长度
	private EditText youshixianluTv;// 优势线路
	private EditText plateNameEt;// 车牌号
	private EditText lengjipinpaiEt;// 冷机品牌
	private TextView zuidizhilengEt;// 最低制冷
	private EditText suicheshoujiEt;// 随车手机
	private EditText chexiangpinpaiEt;// 车厢品牌
	private ImageView carPicIv;
	private Button saveBtn;
	private LinearLayout youshixianluLayout;
	private ScrollView scrollView;
	/**
	 * These strings hold what is sent. checkInput copies the text boxes into them at save time.
	 * carType, zuidizhileng, chexiangchangdu and youshixianlu instead hold option keys or route
	 * text, set by the pickers or by loaded details.
	 */
	private String plateName = "";// 车牌号
	private String lengjipinpai = "";
	private String zuidizhileng = "";
	private String suicheshouji = "";
	private String carType = "";// 车辆类型
	private String chexiangchangdu = "";// 车箱长度
	private String youshixianlu = "";// 优势线路
	private String chexiangpinpai = "";// 车厢品牌
	/**
	 * Empty while adding until the add reply supplies an id. It is then used for update, detail
	 * and the upload type tag.
	 */
	private String carId = "";
	/**
	 * Defaults to true when the extra is missing. When false, the loaded fields are locked and a
	 * tap on the picture only opens a read-only preview.
	 */
	private boolean notYan = true;//是否验车
	/**
	 * Kept apart from request codes 1 and 2, which onActivityResult treats as album and camera
	 * results.
	 */
	private static final int REQUEST_CODE_YOUSHIXIANLU = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs. isModify is tested only after it returns,
		// so it holds the intent flag only if getExras has run by then.
		setContentView(R.layout.activity_car_info_edit);
		super.onCreate(savedInstanceState);
		if(isModify){
			getCarDetail();
		}
	}

	/**
	 * Builds the add request from fields last filled by checkInput and the pickers. Free-text
	 * values go through Util.UTF8Encoding, while picker keys and the phone number are sent as they
	 * are.
	 */
	private void addCar() {
		BaseNetWorker mWorker = getNetWorker();
		RequestAppCarAddEntity entity = new RequestAppCarAddEntity();
		entity.setUid(getUser().getUid());
		entity.setCph(Util.UTF8Encoding(plateName));
		entity.setCllx(carType);
		entity.setLjpp(Util.UTF8Encoding(lengjipinpai));
		entity.setZdzl(zuidizhileng);
		entity.setCxcd(Util.UTF8Encoding(chexiangchangdu));
		entity.setScsj(suicheshouji);
		entity.setYsxl(Util.UTF8Encoding(youshixianlu)) ;
		entity.setBoxbrand(Util.UTF8Encoding(chexiangpinpai)) ;
		mWorker.formatRequestEntity(entity);		
		mWorker.request(BaseHttpInformation.CLIENT_DRIVER_APP_CAR_ADD,entity);
	}
	/**
	 * Asks for the stored details of carId; the reply fills the form through showCarInfo.
	 */
	private void getCarDetail() {
		BaseNetWorker mWorker = getNetWorker();
		RequestAppCarDetailEntity entity = new RequestAppCarDetailEntity();
		entity.setCarID(carId);
		entity.setUid(getUser().getUid());
		mWorker.formatRequestEntity(entity);
		mWorker.request(BaseHttpInformation.CLIENT_DRIVER_APP_CAR_DETAIL,entity);
	}
	/**
	 * Sends the same fields as addCar plus carId, so an existing car is changed and no new one is
	 * created.
	 */
	private void updateCar() {
		BaseNetWorker mWorker = getNetWorker();
		RequestAppCarEditorEntity entity = new RequestAppCarEditorEntity();
		entity.setUid(getUser().getUid());
		entity.setCarID(carId);
		entity.setCph(Util.UTF8Encoding(plateName));
		entity.setCllx(carType);
		entity.setLjpp(Util.UTF8Encoding(lengjipinpai));
		entity.setZdzl(zuidizhileng);
		entity.setCxcd(Util.UTF8Encoding(chexiangchangdu));
		entity.setScsj(suicheshouji);
		entity.setYsxl(Util.UTF8Encoding(youshixianlu));
		entity.setBoxbrand(Util.UTF8Encoding(chexiangpinpai)) ;
		mWorker.formatRequestEntity(entity);		
		mWorker.request(BaseHttpInformation.CLIENT_DRIVER_APP_CAR_UPDATE,entity);
	}
	/**
	 * Uploads the picture at imagePath, tagged with the car id, so carId must be known first. The
	 * reply handler calls this only when both imgPath and carId are non-empty.
	 */
	private void uploadImage(String imagePath){
		BaseNetWorker mWorker = getNetWorker();
		RequestUploadPhotoEntity entity = new RequestUploadPhotoEntity();
		entity.setUid(getUser().getUid());
		entity.setType(Util.UTF8Encoding("carimg-"+carId));
		mWorker.uploadImage(BaseHttpInformation.CLIENT_UPLOAD_PHOTO,entity,imagePath);
	}
	@Override
	protected void callBackForServerSuccess(
			  ZSNetTask zsNetTask,
			  ZSBaseResult baseResult) {
		// The task's http information is cast to the enum so each reply can be routed by request
		// kind.
		BaseHttpInformation information = (BaseHttpInformation) zsNetTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_APP_CAR_ADD:
			ResponseAppCarAddEntity addEntity = getResponseData(baseResult.getmJsonStr(), ResponseAppCarAddEntity.class);
			// If the add reply has no data, nothing happens here: the activity stays open and
			// carId is unchanged.
			if(addEntity.getData()!=null){
				carId = addEntity.getData().getCarid();
				if(!isNull(imgPath) && !isNull(carId)){
					uploadImage(imgPath);
				}else{
					XtomToastUtil.showLongToast(getApplicationContext(), R.string.car_add_success);
					setResult(RESULT_OK);
					finish();
				}
			}
			break;
		case CLIENT_DRIVER_APP_CAR_UPDATE:
			// A pending picture is uploaded first, and the result is then sent from the upload
			// case.
			if(!isNull(imgPath) && !isNull(carId)){
				uploadImage(imgPath);
			}else{
				XtomToastUtil.showLongToast(getApplicationContext(), R.string.car_update_success);
				// The result carries the saved plate, the car type key, the length key and the
				// unchanged position.
				Intent i = new Intent();
				i.putExtra("plateName", plateName);
				i.putExtra("carType", carType);
				i.putExtra("chexiangchangdu", chexiangchangdu);
				i.putExtra("position", position);
				setResult(RESULT_OK,i);
				finish();
			}
			break;
			case CLIENT_DRIVER_APP_CAR_DETAIL:
				ResponseAppCarDetailEntity entity = getResponseData(baseResult.getmJsonStr(), ResponseAppCarDetailEntity.class);
				showCarInfo(entity);
				break;
		case CLIENT_UPLOAD_PHOTO:
			// The branch follows isModify, not the request that came before the upload. So a save
			// that went through updateCar only because an add had already set carId still shows
			// the add message.
			if(isModify){
				// In edit mode the result is set and the activity closed only when the dialog's
				// button is pressed.
				showConfirmButtonDialog(mContext, R.string.car_update_success, new ZSConfirmButtonDialog.OnSingleButtonListener() {
					@Override
					public void onRightButtonClick(ZSConfirmButtonDialog dialog) {
						Intent i = new Intent();
						i.putExtra("plateName", plateName);
						i.putExtra("carType", carType);
						i.putExtra("chexiangchangdu", chexiangchangdu);
						i.putExtra("position", position);
						setResult(RESULT_OK,i);
						finish();
					}
				});
			}else{
				XtomToastUtil.showLongToast(getApplicationContext(), R.string.car_add_success);
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}
	private void showCarInfo(ResponseAppCarDetailEntity entity) {
		// Only the picker-backed values are copied into fields here. The text-box values are read
		// back from the views by checkInput on save.
		carType = entity.getData().getCllx();
		youshixianlu = entity.getData().getYsxl();
		zuidizhileng = entity.getData().getZdzl();
		chexiangchangdu = entity.getData().getCxcd();
		carTypeTv.setText(ConvertUtil.getCarTypeFromCarTypeId(carType));
		// The length key from the server is shown through the car_car_length_format pattern.
		chexiangLengthTv.setText(String.format(getString(R.string.car_car_length_format),entity.getData().getCxcd()));
		youshixianluTv.setText(youshixianlu);
		plateNameEt.setText(entity.getData().getCph());
		lengjipinpaiEt.setText(entity.getData().getLjpp());
		// The cooling value is shown with a ℃ suffix, while zuidizhileng keeps the raw server
		// value for sending.
		zuidizhilengEt.setText(""+entity.getData().getZdzl()+"℃");
		suicheshoujiEt.setText(entity.getData().getScsjh());
		chexiangpinpaiEt.setText(entity.getData().getBoxbrand());
		// When notYan is false these six inputs are disabled; the phone and route inputs are not
		// touched.
		carTypeTv.setEnabled(notYan);
		chexiangLengthTv.setEnabled(notYan);
		plateNameEt.setEnabled(notYan);
		lengjipinpaiEt.setEnabled(notYan);
		zuidizhilengEt.setEnabled(notYan);
		chexiangpinpaiEt.setEnabled(notYan);
		
		showCarPic(entity.getData().getCarimg());
	}
	private String imgPath = "";
	private String imgUrl = "";
	private void showCarPic(String carimg) {
		   log_e(carimg);
		try {
			// A string that is not a valid URL makes this constructor throw, and the catch then
			// shows the default car picture.
			URL url = new URL(carimg);
			// Set only after the parse succeeds, so a bad value leaves the earlier URL for the
			// large preview.
			imgUrl = carimg;
			ImageTask loadTask = new ImageTask(carPicIv, url, mContext,null);
			loadTask.setDefaultImageResource(R.drawable.mr_car);
			imageWorker.loadImageWithoutCache(loadTask);
		} catch (Exception e) {
			e.printStackTrace();
			carPicIv.setImageResource(R.drawable.mr_car);
		}
	}

	
	@Override
	protected void findView() {
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);
		
		carTypeTv = (TextView) findViewById(R.id.car_type_et);
		chexiangLengthTv = (TextView) findViewById(R.id.chexiang_length_et);
		youshixianluTv = (EditText) findViewById(R.id.youshixianlu_et);
		plateNameEt = (EditText) findViewById(R.id.plate_number_et);
		lengjipinpaiEt = (EditText) findViewById(R.id.lengjipinpai_et);
		zuidizhilengEt = (TextView) findViewById(R.id.zuidizhileng_et);
		suicheshoujiEt = (EditText) findViewById(R.id.suicheshouji_et);
		chexiangpinpaiEt  = (EditText) findViewById(R.id.chexiangpinpai_et);
		carPicIv = (ImageView) findViewById(R.id.car_img_iv);
		saveBtn = (Button) findViewById(R.id.nextBtn);
		youshixianluLayout = (LinearLayout) findViewById(R.id.youshixianluLayout);
		scrollView = (ScrollView) findViewById(R.id.inputMethodScrollView);
	}

	@Override
	protected void getExras() {
		isModify = getIntent().getBooleanExtra("isModify", false);
		position = getIntent().getIntExtra("position", 0);
		carId = getIntent().getStringExtra("carId");
		notYan = getIntent().getBooleanExtra("notYan", true);
	}

	@Override
	protected void setListener() {
		if(isModify){
			title.setText(R.string.car_update);
		}else{
			title.setText(R.string.car_add);
		}
		right.setVisibility(View.GONE);
		
		left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
			});
		
		carTypeTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog lists each option's "value" text. On selection the label shows the
				// value, while carType stores the matching "key", which is what is checked and
				// sent.
				final ArrayList<HashMap<String,String>> itemList =ConvertUtil.getCarTypeSelectOptions();;
                new SingleChoiceListDialog(mContext, itemList,new IOnSingleChoiceDialogSelected(){
                    public void onSingleChoiceDialogSelected(int position, String lastChoiceId) {
                    	carTypeTv.setText(itemList.get(position).get("value"));
                    	carType = itemList.get(position).get("key");
                    }
                },"value",R.string.car_type);
			}
		});
		carPicIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chooser for a new picture opens only while notYan is true; otherwise the
				// server picture is shown enlarged.
				if(notYan){
				showImageWay();
				}else{
					ShowLargeImageView mView = new ShowLargeImageView(mContext, scrollView);
					mView.show();
					mView.setImageURL(imgUrl);
				}
			}
		});
		saveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkInput()){
					// Once an add has returned its car id (its picture upload then failed), a
					// second save updates that car rather than adding another.
					if(isModify || !isNull(carId)){
						updateCar();
					}else{
						addCar();
					}
				}
			}
		});
		youshixianluLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the route row and its text open the same screen with the current routes as
				// "citys". The answer comes back under REQUEST_CODE_YOUSHIXIANLU.
				Intent youshixianluIntent = new Intent(CarInfoEditActivity.this,YoushiXianluActivity.class);
				youshixianluIntent.putExtra("citys", youshixianlu);
				startActivityForResult(youshixianluIntent, REQUEST_CODE_YOUSHIXIANLU);
			}
		});
		youshixianluTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent youshixianluIntent = new Intent(CarInfoEditActivity.this,YoushiXianluActivity.class);
				youshixianluIntent.putExtra("citys", youshixianlu);
				startActivityForResult(youshixianluIntent, REQUEST_CODE_YOUSHIXIANLU);
			}
		});
		zuidizhilengEt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the same key and value pattern as the car type picker: the key is stored
				// and the value is shown.
				final ArrayList<HashMap<String,String>> itemList = ConvertUtil.getZuidizhilengSelectOptions();
                new SingleChoiceListDialog(mContext, itemList,new IOnSingleChoiceDialogSelected(){
                    public void onSingleChoiceDialogSelected(int position, String lastChoiceId) {
                    	zuidizhileng = itemList.get(position).get("key");
                    	zuidizhilengEt.setText(itemList.get(position).get("value"));
                    }
                },"value",R.string.car_zuidizhileng);
			}
		});
		chexiangLengthTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final ArrayList<HashMap<String,String>> itemList = ConvertUtil.getChexiangchangduSelectOptions();
                new SingleChoiceListDialog(mContext, itemList,new IOnSingleChoiceDialogSelected(){
                    public void onSingleChoiceDialogSelected(int position, String lastChoiceId) {
                    	chexiangchangdu = itemList.get(position).get("key");
                    	chexiangLengthTv.setText(itemList.get(position).get("value"));
                    }
                },"value",R.string.car_chexiang_length);
			}
		});
	}
	/**
	 * Copies the four text boxes into their fields, then checks rules in order. It shows a dialog
	 * for the first rule that fails and returns false. The plate must be non-empty and pass
	 * Util.isPlateNumber, and a car type must be picked. For type key "1", a cooler brand and
	 * lowest cooling are also required. Length, phone and routes are required for every type, and
	 * the box brand is not checked. For example, type "2" with an empty cooler brand goes straight
	 * on to the length check.
	 */
	private boolean checkInput(){
		boolean suicess = false;
		plateName = plateNameEt.getText().toString();
		lengjipinpai = lengjipinpaiEt.getText().toString();
		suicheshouji = suicheshoujiEt.getText().toString();
		chexiangpinpai = chexiangpinpaiEt.getText().toString();
		if(isNull(plateName)){
			showConfirmButtonDialog(mContext, R.string.car_plate_name_null,null);
		}else if(!Util.isPlateNumber(plateName)){
			showConfirmButtonDialog(mContext, R.string.car_plate_name_error,null);
		}else if(isNull(carType)){
			showConfirmButtonDialog(mContext, R.string.car_car_type_null,null);
		}else{
			if("1".equals(carType)){
				if(isNull(lengjipinpai)){
					showConfirmButtonDialog(mContext, R.string.car_lengjipinpai_null,null);
					return suicess;
				}else if(isNull(zuidizhileng)){
					showConfirmButtonDialog(mContext, R.string.car_zuidizhileng_null,null);
					return suicess;
				}
			}
			if(isNull(chexiangchangdu)){
				showConfirmButtonDialog(mContext, R.string.car_chexiangchangdu_null,null);
			}else if(isNull(suicheshouji)){
				showConfirmButtonDialog(mContext, R.string.car_suicheshouji_null,null);
			}else if(isNull(youshixianlu)){
				showConfirmButtonDialog(mContext, R.string.car_youshixianlu_null,null);
			}else{
				suicess = true;
			}
		}
		return suicess;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result is ignored, so the fields and imgPath keep their old values.
		if(resultCode == RESULT_CANCELED){
			return;
		}
		switch (requestCode) {
		case 2:
			// The camera result is not read from data. The photo path comes from the imageWay that
			// launched the camera.
			camera();
			break;
		case 1:
			album(data);
			break;
		case REQUEST_CODE_YOUSHIXIANLU:
			youshixianlu = data.getStringExtra("citys");
			youshixianluTv.setText(youshixianlu);
			break;
		}
	}
	public void showImageWay() {
		// A new ZSImageWay is built on every tap, and camera() later reads the photo path from
		// this latest one. The codes 1 and 2 it gets are the ones onActivityResult handles as
		// album and camera.
		imageWay = null;
		imageWay = new ZSImageWay(mContext, 1, 2) {
			@Override
			public void album() {
				// Opens AlbumActivity limited to one image, and the result returns under
				// albumRequestCode.
				Intent it = new Intent(mContext, AlbumActivity.class);
				it.putExtra("limitCount", 1);
				startActivityForResult(it, albumRequestCode);
			}
		};
		imageWay.show();
	}
	private ZSImageWay imageWay;
	/**
	 * Runs one compression for each picked path. onPreExecute shows a progress dialog, and
	 * doInBackground writes a compressed copy to the app's temp directory. onPostExecute closes
	 * the dialog and, on FINISH, stores the copy's path in imgPath and previews it.
	 */
	private class CompressPicTask extends AsyncTask<String, Void, Integer> {
		  // 压缩文件成功与否标识，0为代表成功，1代表失败。
		  private static final int FINISH = 0;
		  private static final int ERROR = 1;
		  /**
		   * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
		   * background step returns.
		   */
		  String compressPath;

		  @Override
		  protected Integer doInBackground(String... params) {
		   try {
		    String path = params[0];
		    String savedir = XtomFileUtil.getTempFileDir(mContext);
		    compressPath = XtomImageUtil.compressPictureWithSaveDir(path, 640, 640, 100,
		      savedir,mContext);
		   } catch (IOException e) {
		    // An IOException from the temp directory or the compression is reported as ERROR and
		    // leaves imgPath unchanged.
		    return ERROR;
		   }

		   return FINISH;
		  }

		  @Override
		  protected void onPreExecute() {
		   showProgressDialog(R.string.public_compress_pic_ing);
		  }

		  @Override
		  protected void onPostExecute(Integer result) {
			  cancelProgressDialog();
		   switch (result) {
		   case FINISH:
			   imgPath = compressPath;
			   BitmapFactory.Options options = new BitmapFactory.Options();
			   // The preview is decoded at half width and height; a 640×480 file becomes 320×240,
			   // a quarter of the pixels, while the full file is kept for upload.
			   options.inSampleSize = 2;  
			   Bitmap bm = BitmapFactory.decodeFile(imgPath, options);  
			   carPicIv.setImageBitmap(bm);
		    break;
		   case ERROR:
			   showTextDialog(R.string.public_compress_pic_fail);
		    break;
		   }
		  }
		 }
	private void album(Intent data) {
		if (data != null) {
			ArrayList<String> imgList = data
					.getStringArrayListExtra("images");
			if (imgList != null) {
				// limitCount is 1, but each returned path gets its own task; if several run,
				// imgPath ends up with whichever finishes last.
				for (String img : imgList) {
					log_i(img);
					new CompressPicTask().execute(img);
				}
			}
		}
	}

	private void camera() {
		new CompressPicTask().execute(imageWay.getCameraImage()); 
	}
	@Override
	protected void callBeforeDataBack(ZSNetTask zsNetTask) {
		// Each request made through this activity's worker shows a progress dialog until its reply
		// arrives.
		showProgressDialog(R.string.public_request_data_ing);
	}

	@Override
	protected void callAfterDataBack(ZSNetTask zsNetTask) {
		cancelProgressDialog();
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask zsNetTask, int arg1) {
		// A failed request leaves carId and imgPath as they were, so pressing save again starts
		// from the same state.
		showTextDialog(R.string.public_request_data_fail);
	}
}
