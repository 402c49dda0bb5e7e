/*
 * Runs the car verification screen: it loads the user's cars from the server, lets the user pick
 * one by plate number, shows that car's review status and three photos, and submits it for
 * verification. Photos chosen from the album or camera are compressed in CompressPicTask and kept
 * in picPathMap until submit. On submit, uploadImgs sends the pending photos one by one, and each
 * upload success in callBackForServerSuccess triggers the next. When none remain, authenticCar
 * sends the verification request. A car must be picked first, because setCarVerifyInfo sets the
 * carId and plateNumber that the checks and requests need.
 */
package com.ixvonix.carsowner.activity.verify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.BaseViewPagerActivity;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.AlbumActivity;
import com.ixvonix.carsowner.dialog.SingleChoiceListDialog;
import com.ixvonix.carsowner.entity.request.RequestAppAllCphEntity;
import com.ixvonix.carsowner.entity.request.RequestAuthenticCarEntity;
import com.ixvonix.carsowner.entity.request.RequestUploadPhotoEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppAllCphEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppAllCphEntity.CarCph;
import com.ixvonix.carsowner.interf.IOnSingleChoiceDialogSelected;
import com.ixvonix.carsowner.util.ConvertUtil;
import com.ixvonix.carsowner.util.Util;
import com.zsapp.zs_FrameWork.ZSImageWay;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;
import com.zsapp.zs_FrameWork.view.ShowLargeImageView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;

/**
 * 车辆认证
 */
public class CarVerifyActivity extends BaseViewPagerActivity {
	private TextView left;
	private Button right;
	private TextView title;
	private EditText plateNumberEt;
	private ImageView carPic1Iv, carPic2Iv;
	private TextView carReviewStatusTv;

	private ImageView drivingLicencePicIv;
	private Button carSubmitBtn;
	private WebView webview;
	private Button callBtn;
	/**
	 * Slot indices for the three pictures; each is also the index into uploadTypeArray and the key
	 * in picPathMap.
	 */
	private static final int CLICK_TYPE_LISCENCE_PIC = 0;
	private static final int CLICK_TYPE_CAR_PIC_1 = 1;
	private static final int CLICK_TYPE_CAR_PIC_2 = 2;
	/**
	 * URL of the picture each slot currently shows, kept so a locked car can open it in the
	 * large-image preview.
	 */
	private String drivingLicencePicUrl = "";
	private String carPic1Url = "";
	private String carPic2Url = "";
	private String plateNumber = "";
	private String carId = "";
	/**
	 * Slot that the next compressed picture fills; each image tap sets it before the picker opens,
	 * and CompressPicTask reads it when compression finishes.
	 */
	private int clickType = CLICK_TYPE_CAR_PIC_1;

	/**
	 * Upload type per slot; uploadImage appends "-" and carId, so slot 1 with carId "7" sends
	 * "carimg-7".
	 */
	private String[] uploadTypeArray = new String[] { "dlicenseimg", "carimg",
			"carbodyimg" };

	/**
	 * Picker rows built in the same order as dataList, each with "key" = car id and "value" =
	 * plate; the dialog shows "value", so a picked position also indexes dataList.
	 */
	private ArrayList<HashMap<String, String>> cphList = new ArrayList<HashMap<String, String>>();
	private List<CarCph> dataList = new ArrayList<ResponseAppAllCphEntity.CarCph>();

	/**
	 * Index in dataList of the selected car; the verification success handler uses it to mark that
	 * car.
	 */
	private int currentCphPosition = 0;
	/**
	 * True when the selected car's state is "1" or "2": submit is disabled and image taps open a
	 * preview instead of the picker.
	 */
	private boolean currentCarIsYan = false;

	/**
	 * Compressed local paths not yet uploaded, keyed by slot; an empty map means there is nothing
	 * left to upload.
	 */
	private HashMap<Integer, String> picPathMap = new HashMap<Integer, String>();

	/**
	 * Slot the upload chain is working on; it only moves forward, 0 to 1 to 2.
	 */
	private int currentUploadIndex = CLICK_TYPE_LISCENCE_PIC;
	/**
	 * Tab to open first; findView passes it to setPager, so getExras must fill it before findView
	 * runs.
	 */
	private int defaultTab = 0;

	private ZSImageWay imageWay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_car_verify);
		super.onCreate(savedInstanceState);
		// The response arrives in callBackForServerSuccess; until then cphList is empty and the
		// plate picker shows no rows.
		getCphList();
	}

	private void getCphList() {
		BaseNetWorker netWorker = getNetWorker();
		RequestAppAllCphEntity entity = new RequestAppAllCphEntity(
				getUser().getUid());
		netWorker.formatRequestEntity(entity);
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_APP_ALL_CPH, entity);
	}

	private void uploadImage(String type, String imagePath) {
		BaseNetWorker netWorker = getNetWorker();
		RequestUploadPhotoEntity entity = new RequestUploadPhotoEntity();
		entity.setUid(getUser().getUid());
		// The server tells slots and cars apart by this combined type string.
		entity.setType(type + "-" + carId);
		netWorker.uploadImage(BaseHttpInformation.CLIENT_UPLOAD_PHOTO, entity, imagePath);
	}

	private void authenticCar() {
		BaseNetWorker netWorker = getNetWorker();
		RequestAuthenticCarEntity entity = new RequestAuthenticCarEntity();
		entity.setUid(getUser().getUid());
		// The plate is UTF-8 encoded before sending.
		entity.setCargrade(Util.UTF8Encoding(plateNumber));
		entity.setCarid(carId);
		netWorker.formatRequestEntity(entity);
		netWorker.request(BaseHttpInformation.CLIENT_AUTHENTIC_CAR, entity);
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_APP_ALL_CPH:
			ResponseAppAllCphEntity entity = getResponseData(
					baseResult.getmJsonStr(), ResponseAppAllCphEntity.class);
			formatCphList(entity.getCarlist());
			break;
		case CLIENT_UPLOAD_PHOTO:
			// The response is for the slot at currentUploadIndex, so that entry is dropped and
			// uploadImgs goes on to the next pending slot or to authenticCar.
			picPathMap.remove(currentUploadIndex);
			uploadImgs();
			break;
		case CLIENT_AUTHENTIC_CAR:
			// Marks the car with state "1" locally, so setCarVerifyInfo locks the form and shows
			// the new status without reloading the list.
			dataList.get(currentCphPosition).setState("1");
			setCarVerifyInfo(dataList.get(currentCphPosition));
			showConfirmButtonDialog(mContext, R.string.verify_car_submit_success, null);
			break;
		default:
			break;
		}
	}

	/**
	 * dataList is replaced, but cphList is only appended to, so each extra response adds rows to
	 * the picker.
	 */
	private void formatCphList(List<CarCph> carlists) {
		dataList = carlists;
		int size = carlists.size();
		for (int i = 0; i < size; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			CarCph carCph = carlists.get(i);
			map.put("key", carCph.getCarid());
			map.put("value", carCph.getCph());
			cphList.add(map);
		}
	}

	private void setCarVerifyInfo(CarCph carVerifyInfo) {
		// Switching cars, or refreshing after a submit, discards any picked but not yet uploaded
		// pictures.
		picPathMap = new HashMap<Integer, String>();
		// Only state "3" also shows the server's error message after the status text.
		if ("3".equals(carVerifyInfo.getState())) {
			carReviewStatusTv.setText(ConvertUtil.getCarVerifyState(carVerifyInfo.getState())+carVerifyInfo.getErrmsg());
		} else {
			carReviewStatusTv.setText(ConvertUtil.getCarVerifyState(carVerifyInfo.getState()));
		}

		if ("2".equals(carVerifyInfo.getState())
				|| "1".equals(carVerifyInfo.getState())) {
			carSubmitBtn.setEnabled(false);
			currentCarIsYan = true;
		} else {
			carSubmitBtn.setEnabled(true);
			currentCarIsYan = false;
		}
		// Both the field and plateNumber are set from the car, so checkCph passes once a car is
		// picked.
		plateNumberEt.setText(carVerifyInfo.getCph());
		plateNumber = carVerifyInfo.getCph();
		carId = carVerifyInfo.getCarid();

		showCarPic1(carVerifyInfo.getCarimg());
		showCarPic2(carVerifyInfo.getCarbodyimg());
		showDrivingLicencePic(carVerifyInfo.getDlicenseimg());
	}

	private void showCarPic1(String carPic1Path) {
		// new URL throws on a null, empty or malformed path; the view then shows its default image,
		// so no picture of another car stays in it.
		try {
			carPic1Url = carPic1Path;
			URL url = new URL(carPic1Path);
			ImageTask imageTask = new ImageTask(carPic1Iv, url, mContext, null);
			imageTask.setDefaultImageResource(R.drawable.rz_car_front);
			imageWorker.loadImageWithoutCache(imageTask);
		} catch (Exception e) {
			e.printStackTrace();
			carPic1Iv.setImageResource(R.drawable.rz_car_front);
		}
	}

	private void showCarPic2(String carPic2Path) {
		// As in showCarPic1: on an unparsable path, the view shows its default image.
		try {
			carPic2Url = carPic2Path;
			URL url = new URL(carPic2Path);
			ImageTask imageTask = new ImageTask(carPic2Iv, url, mContext, null);
			imageTask.setDefaultImageResource(R.drawable.rz_car_body);
			imageWorker.loadImageWithoutCache(imageTask);
		} catch (Exception e) {
			e.printStackTrace();
			carPic2Iv.setImageResource(R.drawable.rz_car_body);
		}
	}

	private void showDrivingLicencePic(String drivingLicencePicPath) {
		// As in showCarPic1: on an unparsable path, the view shows its default image.
		try {
			drivingLicencePicUrl = drivingLicencePicPath;
			URL url = new URL(drivingLicencePicPath);
			ImageTask imageTask = new ImageTask(drivingLicencePicIv, url,
					mContext, null);
			imageTask.setDefaultImageResource(R.drawable.rz_2);
			imageWorker.loadImageWithoutCache(imageTask);
		} catch (Exception e) {
			e.printStackTrace();
			drivingLicencePicIv.setImageResource(R.drawable.rz_2);
		}
	}

	@Override
	protected void findView() {
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);
		pager = (ViewPager) findViewById(R.id.viewpager);
		// Two pages are inflated: view1 holds the verification form and view2 holds a web page and
		// a call button.
		view1 = LayoutInflater.from(this).inflate(
				R.layout.view_driving_licence_verify, null);
		view2 = LayoutInflater.from(this).inflate(R.layout.view_guobiao_verify,
				null);
		textView1 = (TextView) findViewById(R.id.text1);
		textView2 = (TextView) findViewById(R.id.text2);
		cursor = (ImageView) findViewById(R.id.cursor);

		view1.findViewById(R.id.inputMethodScrollView).setOnTouchListener(this);
		plateNumberEt = (EditText) view1.findViewById(R.id.plateNumberEt);
		carPic1Iv = (ImageView) view1.findViewById(R.id.carPic1Iv);
		carPic2Iv = (ImageView) view1.findViewById(R.id.carPic2Iv);
		carReviewStatusTv = (TextView) view1
				.findViewById(R.id.drivingLicenceReviewStatusTv);

		drivingLicencePicIv = (ImageView) view1
				.findViewById(R.id.drivingLicencePicTv);
		carSubmitBtn = (Button) view1.findViewById(R.id.carSubmitBtn);
		webview = (WebView) view2.findViewById(R.id.webview);
		callBtn = (Button) view2.findViewById(R.id.callBtn);
		// Opens the pager on defaultTab with two pages.
		setPager(defaultTab, 2);
	}

	@Override
	protected void getExras() {
		defaultTab = getIntent().getIntExtra("defaultTab", 0);
	}

	@Override
	protected void setListener() {
		webview.getSettings().setJavaScriptEnabled(true);
		// The second page shows this web page with JavaScript enabled.
		webview.loadUrl("http://api.example/html/NSC.html");

		title.setText(R.string.verify_car_title);
		right.setVisibility(View.GONE);

		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		plateNumberEt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The plate field opens a single-choice dialog instead of accepting typed text; a
				// choice loads that car into the form.
				new SingleChoiceListDialog(mContext, cphList,
						new IOnSingleChoiceDialogSelected() {

							@Override
							public void onSingleChoiceDialogSelected(
									int position, String selectedId) {
								currentCphPosition = position;
								setCarVerifyInfo(dataList.get(position));
							}
						}, "value", R.string.car_plate_number);
			}
		});

		carSubmitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submitting with no new pictures goes straight to authenticCar through the
				// empty-map branch of uploadImgs.
				if (checkInput()) {
					// uploads walk the slots 0 -> 1 -> 2, so start at the first one
					currentUploadIndex = CLICK_TYPE_LISCENCE_PIC;
					uploadImgs();
				}
			}
		});
		carPic1Iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The slot is recorded even when the check fails; it is only used after a picture
				// is compressed.
				clickType = CLICK_TYPE_CAR_PIC_1;
				if (checkCph()) {
					// A locked car's pictures can be viewed but not replaced.
					if (currentCarIsYan) {
						ShowLargeImageView mView = new ShowLargeImageView(
								mContext, view1);
						mView.show();
						mView.setImageURL(carPic1Url);
					} else {
						showImageWay();
					}
				}
			}
		});
		carPic2Iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickType = CLICK_TYPE_CAR_PIC_2;
				if (checkCph()) {
					if (currentCarIsYan) {
						ShowLargeImageView mView = new ShowLargeImageView(
								mContext, view1);
						mView.show();
						mView.setImageURL(carPic2Url);
					} else {
						showImageWay();
					}
				}
			}
		});
		drivingLicencePicIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickType = CLICK_TYPE_LISCENCE_PIC;
				if (checkCph()) {
					if (currentCarIsYan) {
						ShowLargeImageView mView = new ShowLargeImageView(
								mContext, view1);
						mView.show();
						mView.setImageURL(drivingLicencePicUrl);
					} else {
						showImageWay();
					}
				}
			}
		});
		callBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly rather than opening the dialer.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:4000000000"));
				startActivity(intent);
			}
		});
	}

	/**
	 * Pictures can only be attached after a car is picked, because uploads need carId.
	 */
	private boolean checkCph() {
		boolean flag = true;
		if (isNull(carId) || isNull(plateNumber)) {
			flag = false;
			showConfirmButtonDialog(mContext,
					R.string.verify_car_select_platenumber_please, null);
		}

		return flag;
	}
	private boolean checkInput() {
		boolean flag = true;
		if (isNull(carId) || isNull(plateNumber)) {
			flag = false;
			showConfirmButtonDialog(mContext,
					R.string.verify_car_select_platenumber_please, null);
		}
		return flag;
	}

	/**
	 * Each call either sends one upload and waits for its callback, or moves forward to the next
	 * slot. For example, with pictures pending in slots 0 and 2, slot 0 is uploaded; on success it
	 * is removed, and the next call skips slot 1 and uploads slot 2. When that succeeds the map is
	 * empty and authenticCar runs.
	 */
	private void uploadImgs() {
		// 判断非空
		if (picPathMap.size() == 0) {
			authenticCar();
		} else if (picPathMap.containsKey(currentUploadIndex)) {
			uploadImage(uploadTypeArray[currentUploadIndex],
					picPathMap.get(currentUploadIndex));
		} else if (currentUploadIndex == CLICK_TYPE_LISCENCE_PIC) {
			currentUploadIndex = CLICK_TYPE_CAR_PIC_1;
			uploadImgs();
		} else if (currentUploadIndex == CLICK_TYPE_CAR_PIC_1) {
			currentUploadIndex = CLICK_TYPE_CAR_PIC_2;
			uploadImgs();
		}
	}

	public void showImageWay() {

		imageWay = null;
		// onActivityResult treats request code 1 as an album result and code 2 as a camera result.
		imageWay = new ZSImageWay(mContext, 1, 2) {

			@Override
			public void album() {
				Intent it = new Intent(mContext, AlbumActivity.class);
				// The album returns at most one image, so only one picture goes to the slot.
				it.putExtra("limitCount", 1);
				startActivityForResult(it, albumRequestCode);
			}
		};
		imageWay.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case 1:
				// Only results with RESULT_OK reach here, so a cancelled pick leaves the slot
				// unchanged.
				album(data);
				break;

			case 2:

				camera();
				break;
			}

		}

	}

	private void album(Intent data) {
		// 从相册选择结果返回
		if (data != null) {
			ArrayList<String> imgList = data
					.getStringArrayListExtra("images");
			if (imgList != null) {
				// Each returned path is compressed in its own task, and each result goes into the
				// slot in clickType.
				for (String img : imgList) {
					log_i(img);
					new CompressPicTask().execute(img);
				}
			}
		}
	}

	private void camera() {
		// Depends on imageWay from the showImageWay call that opened the camera.
		String imagepath = imageWay.getCameraImage();
		new CompressPicTask().execute(imagepath);
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		showProgressDialog(R.string.public_request_data_ing);
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		cancelProgressDialog();
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		showTextDialog(R.string.public_request_data_fail);
	}

	/**
	 * Compresses a picture off the main thread and returns 0 on success or 1 on IOException;
	 * onPostExecute then shows the result in the tapped slot.
	 */
	private class CompressPicTask extends AsyncTask<String, Void, Integer> {
		/**
		 * Written in the background and read in onPostExecute.
		 */
		String compressPath;

		@Override
		protected Integer doInBackground(String... params) {
			int result = 0;
			try {
				String path = params[0];
				String savedir = XtomFileUtil.getTempFileDir(mContext);
				compressPath = XtomImageUtil.compressPictureWithSaveDir(path,
						640, 640, 100, savedir, mContext);
			} catch (IOException e) {
				result = 1;
			}

			return result;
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
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The preview is decoded at half width and half height, a quarter of the pixels;
				// the full compressed file is what gets uploaded.
				options.inSampleSize = 2;
				Bitmap bm = BitmapFactory.decodeFile(compressPath, options);
				// The slot is taken from clickType when compression ends, so it follows the last
				// image tapped.
				if (clickType == CLICK_TYPE_LISCENCE_PIC) {
					picPathMap.put(CLICK_TYPE_LISCENCE_PIC, compressPath);
					drivingLicencePicIv.setImageBitmap(bm);
				} else if (CLICK_TYPE_CAR_PIC_1 == clickType) {
					picPathMap.put(CLICK_TYPE_CAR_PIC_1, compressPath);
					carPic1Iv.setImageBitmap(bm);
				} else if (CLICK_TYPE_CAR_PIC_2 == clickType) {
					picPathMap.put(CLICK_TYPE_CAR_PIC_2, compressPath);
					carPic2Iv.setImageBitmap(bm);
				}
				break;
			case 1:
				// Case 1 falls through to default, which does nothing more.
				showTextDialog(R.string.public_compress_pic_fail);
			default:
				break;
			}
		}

	}
}
