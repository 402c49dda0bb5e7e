/*
 * Runs a two-page screen where a user submits either a personal identity verification (name, ID
 * number, front and back ID photos) or a company verification (company name and licence photo). On
 * start it asks the server for the current verification detail, and the returned type and state
 * fill the forms, lock them and decide which page stays editable. Tapping a photo slot opens a
 * picker, or a large preview once verified; picked images are compressed off the main thread and
 * remembered per slot. Submitting uploads the pending photos one at a time, each upload success
 * starting the next step, and the verification request is sent only after the last upload.
 */
package com.ixvonix.carsowner.activity.verify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonix.BaseConfig;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.BaseViewPagerActivity;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.AlbumActivity;
import com.ixvonix.carsowner.entity.request.RequestAuthDetailEntity;
import com.ixvonix.carsowner.entity.request.RequestAuthenticCorpEntity;
import com.ixvonix.carsowner.entity.request.RequestAuthenticPerEntity;
import com.ixvonix.carsowner.entity.request.RequestUploadPhotoEntity;
import com.ixvonix.carsowner.entity.response.ResponseAuthDetailEntity;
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

/***
 * 个人/公司认证
 */
public class PersonalCompanyVerifyActivity extends BaseViewPagerActivity {
	/**
	 * Starts as the page index from the intent, then is overwritten by the submit buttons (0
	 * personal, 1 company) so the upload success handler knows which flow it is in.
	 */
	private int defaultTab;
	private TextView left;
	private Button right;
	private TextView title;
	private EditText personalNameEt;
	private EditText idCardNoEt;
	private EditText companyNameEt;

	private ImageView idCardPic1Iv;
	private ImageView idCardPic2Iv;
	private TextView personalReviewStatusTv;
	private Button personalSubmitBtn;

	private ImageView businessLicencePicIv;
	private TextView companyReviewStatusTv;
	private Button companySubmitBtn;

	/**
	 * Form values captured at submit time and read later by authPersonal and authCompany, after
	 * the uploads finish.
	 */
	private String nameStr = "";
	private String idcardStr = "";
	private String companyNameStr = "";

	/**
	 * Server image URLs from the detail response; an empty value makes the matching show method
	 * fail on new URL and leave the view as it is.
	 */
	private String idcardPic1Url = "";
	private String idcardPic2Url = "";
	private String licencePicUrl = "";
	/**
	 * Local path of the compressed licence image, sent as-is by the company submit.
	 */
	private String licencePicPath = "";

	private ZSImageWay imageWay;

	/**
	 * Slot last tapped; CompressPicTask reads it when compression ends to decide where the result
	 * goes.
	 */
	private int clickType = CLICK_TYPE_ID_CARD_1;

	private static final int CLICK_TYPE_ID_CARD_1 = 0;
	private static final int CLICK_TYPE_ID_CARD_2 = 1;
	private static final int CLICK_TYPE_COMPANY = 2;

	/**
	 * Upload type names indexed by the CLICK_TYPE constants, so index 0, 1 and 2 give the front
	 * ID, back ID and licence types.
	 */
	private String[] uploadTypeArray = { "sfza", "sfzb", "corplicenseimg" };

	/**
	 * Set when the server reports state 1 or 2; the photo taps then show a large preview instead
	 * of the picker.
	 */
	private boolean isPerAuth = false;
	private boolean isCorpAuth = false;

	/**
	 * Compressed ID photo paths keyed by slot 0 or 1; each entry is removed once its upload
	 * succeeds, so an empty map means nothing is left to upload.
	 */
	private HashMap<Integer, String> idcardPicPathMap = new HashMap<Integer, String>();

	/**
	 * Slot the ID upload chain is at; it only moves from 0 to 1.
	 */
	private int currentUploadIndex = CLICK_TYPE_ID_CARD_1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_company_verify);
		super.onCreate(savedInstanceState);

		getAuthDetail();
	}

	/**
	 * The reply arrives in callBackForServerSuccess under CLIENT_AUTH_DETAIL.
	 */
	private void getAuthDetail() {
		BaseNetWorker netWorker = getNetWorker();
		RequestAuthDetailEntity entity = new RequestAuthDetailEntity();
		entity.setUid(getUser().getUid());
		netWorker.request(BaseHttpInformation.CLIENT_AUTH_DETAIL, entity);
	}

	/**
	 * The server response is routed to the CLIENT_UPLOAD_PHOTO case, which continues the chain.
	 */
	private void uploadImage(String type, String imagePath) {
		BaseNetWorker netWorker = getNetWorker();
		RequestUploadPhotoEntity entity = new RequestUploadPhotoEntity();
		entity.setUid(getUser().getUid());
		entity.setType(type);
		netWorker.uploadImage(BaseHttpInformation.CLIENT_UPLOAD_PHOTO, entity,
				imagePath);
	}

	private void authPersonal() {
		BaseNetWorker netWorker = getNetWorker();
		RequestAuthenticPerEntity entity = new RequestAuthenticPerEntity();
		entity.setUid(getUser().getUid());
		// Only the name is UTF-8 encoded; the ID number goes as typed.
		entity.setName(Util.UTF8Encoding(nameStr));
		entity.setCode(idcardStr);
		netWorker.request(BaseHttpInformation.CLIENT_AUTHENTIC_PER, entity);
	}

	private void authCompany() {
		BaseNetWorker netWorker = getNetWorker();
		RequestAuthenticCorpEntity entity = new RequestAuthenticCorpEntity();
		entity.setUid(getUser().getUid());
		entity.setCorpname(Util.UTF8Encoding(companyNameStr));
		netWorker.request(BaseHttpInformation.CLIENT_AUTHENTIC_CROP, entity);
	}

	/**
	 * Drives the personal upload chain. With both slots filled: slot 0 uploads, its success
	 * removes key 0 and sets the index to 1, slot 1 uploads, key 1 is removed, the map is empty
	 * and authPersonal runs. With only slot 1 filled, slot 0 is missing so the index jumps to 1
	 * first. With no photos it goes straight to authPersonal. The recursion stops because keys are
	 * only 0 or 1.
	 */
	private void uploadIdcardImgs() {
		if (idcardPicPathMap.size() == 0) {
			authPersonal();
		} else {
			if (idcardPicPathMap.containsKey(currentUploadIndex)) {
				uploadImage(uploadTypeArray[currentUploadIndex],
						idcardPicPathMap.get(currentUploadIndex));
			} else {
				currentUploadIndex = CLICK_TYPE_ID_CARD_2;
				uploadIdcardImgs();
			}
		}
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
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		ZSConfirmButtonDialog buttonDialog = null;
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_AUTH_DETAIL:
			// Type 1 is treated as a personal record and type 2 as a company record; both status
			// labels are first reset to the state 0 text so the page not named by type still shows
			// a status.
			ResponseAuthDetailEntity entity = getResponseData(
					baseResult.getmJsonStr(), ResponseAuthDetailEntity.class);
			String type = entity.getData().getType();
			String status = entity.getData().getState();
			String errMsg = entity.getData().getErrmsg();

			personalReviewStatusTv.setText(ConvertUtil.getVerifyState("0"));
			companyReviewStatusTv.setText(ConvertUtil.getVerifyState("0"));

			if ("1".equals(type)) {
				personalReviewStatusTv.setText(ConvertUtil
						.getVerifyState(status)
						+ (isNull(errMsg) ? "" : errMsg));
				ResponseAuthDetailEntity.AuthenticPer authenticPer = entity
						.getData().getAuthenticPer();

				if (authenticPer != null) {
					idcardPic1Url = authenticPer.getImg1();
					idcardPic2Url = authenticPer.getImg2();
					personalNameEt.setText(authenticPer.getName());
					idCardNoEt.setText(authenticPer.getCode());
					// States 1 and 2 lock the personal form and switch the photo taps to preview
					// mode.
					if ("1".equals(status) || "2".equals(status)) {
						personalSubmitBtn.setEnabled(false);
						personalNameEt.setEnabled(false);
						idCardNoEt.setEnabled(false);
						isPerAuth = true;
					}
				}

				// Any personal state other than 3 also disables the company page, so only one kind
				// of verification can be pending.
				if (!"3".equals(status)) {
					businessLicencePicIv.setEnabled(false);
					companySubmitBtn.setEnabled(false);
					companyNameEt.setEnabled(false);
				}

			} else if ("2".equals(type)) {
				companyReviewStatusTv.setText(ConvertUtil
						.getVerifyState(status)
						+ (isNull(errMsg) ? "" : errMsg));
				ResponseAuthDetailEntity.AuthenticCorp authenticCorp = entity
						.getData().getAuthenticCorp();
				if (authenticCorp != null) {
					licencePicUrl = authenticCorp.getImg();
					companyNameEt.setText(authenticCorp.getCorpname());
					if ("1".equals(status) || "2".equals(status)) {
						companyNameEt.setEnabled(false);
						companySubmitBtn.setEnabled(false);
						isCorpAuth = true;
					}
				}
				// Likewise, a company record in any state but 3 disables the whole personal page,
				// including both photo slots.
				if (!"3".equals(status)) {
					personalSubmitBtn.setEnabled(false);
					personalNameEt.setEnabled(false);
					idCardNoEt.setEnabled(false);
					idCardPic1Iv.setEnabled(false);
					idCardPic2Iv.setEnabled(false);
				}
			}
			// All three images are loaded whatever the type; slots with no URL fail quietly.
			showIdCard1();
			showIdCard2();
			showBusinessLicencePic();
			break;
		case CLIENT_UPLOAD_PHOTO:
			// defaultTab tells the two flows apart here: 0 continues the ID chain with the next
			// slot, anything else means the licence upload finished and the company request
			// follows.
			if (defaultTab == CLICK_TYPE_ID_CARD_1) {
				idcardPicPathMap.remove(currentUploadIndex);
				currentUploadIndex = CLICK_TYPE_ID_CARD_2;
				uploadIdcardImgs();
			} else {
				authCompany();
			}
			break;
		case CLIENT_AUTHENTIC_PER:
			personalSubmitBtn.setEnabled(false);
			buttonDialog = new ZSConfirmButtonDialog(mContext);
			buttonDialog.setText(R.string.verify_per_submit_success);
			buttonDialog.setRightButtonText(R.string.public_confirm);
			buttonDialog.setRightButtonTextColor(mContext.getResources()
					.getColor(R.color.theme_color_1));
			buttonDialog
					.setButtonListener(new ZSConfirmButtonDialog.OnSingleButtonListener() {
						@Override
						public void onRightButtonClick(
								ZSConfirmButtonDialog dialog) {
							dialog.cancel();
							// Records a pending verification in the shared config before closing
							// the screen.
							BaseConfig.perCorpVerifyState = "1";
							finish();
						}
					});
			break;
		case CLIENT_AUTHENTIC_CROP:
			companySubmitBtn.setEnabled(false);
			buttonDialog = new ZSConfirmButtonDialog(mContext);
			buttonDialog.setText(R.string.verify_company_submit_success);
			buttonDialog.setRightButtonText(R.string.public_confirm);
			buttonDialog.setRightButtonTextColor(mContext.getResources()
					.getColor(R.color.theme_color_1));
			buttonDialog
					.setButtonListener(new ZSConfirmButtonDialog.OnSingleButtonListener() {
						@Override
						public void onRightButtonClick(
								ZSConfirmButtonDialog dialog) {
							dialog.cancel();
							BaseConfig.perCorpVerifyState = "1";
							finish();
						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the front ID photo without cache into its view, with a default drawable set on the
	 * task; a malformed URL is caught and logged.
	 */
	private void showIdCard1() {
		try {
			URL url = new URL(idcardPic1Url);
			ImageTask imageTask = new ImageTask(idCardPic1Iv, url, mContext,
					null);
			imageTask.setDefaultImageResource(R.drawable.rz_front);
			imageWorker.loadImageWithoutCache(imageTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showIdCard2() {
		try {
			URL url = new URL(idcardPic2Url);
			ImageTask imageTask = new ImageTask(idCardPic2Iv, url, mContext,
					null);
			imageTask.setDefaultImageResource(R.drawable.rz_background);
			imageWorker.loadImageWithoutCache(imageTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the ID loaders but for the licence image, reusing the front ID default drawable.
	 */
	private void showBusinessLicencePic() {
		try {
			URL url = new URL(licencePicUrl);
			ImageTask imageTask = new ImageTask(businessLicencePicIv, url,
					mContext, null);
			imageTask.setDefaultImageResource(R.drawable.rz_front);
			imageWorker.loadImageWithoutCache(imageTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		showTextDialog(R.string.public_request_data_fail);
	}

	@Override
	protected void findView() {
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);
		pager = (ViewPager) findViewById(R.id.viewpager);
		// Both pages are inflated by hand for the pager, so their widgets must be found through
		// view1 and view2 rather than the activity.
		view1 = LayoutInflater.from(this).inflate(R.layout.view_personal_verify,
				null);
		view2 = LayoutInflater.from(this).inflate(R.layout.view_company_verify,
				null);
		// 标题
		textView1 = (TextView) findViewById(R.id.text1);
		textView2 = (TextView) findViewById(R.id.text2);
		cursor = (ImageView) findViewById(R.id.cursor);

		view1.findViewById(R.id.inputMethodScrollView)
				.setOnTouchListener(this);
		view2.findViewById(R.id.inputMethodScrollView)
				.setOnTouchListener(this);

		personalNameEt = (EditText) view1.findViewById(R.id.personalNameEt);
		idCardNoEt = (EditText) view1.findViewById(R.id.idCardNoEt);
		idCardPic1Iv = (ImageView) view1.findViewById(R.id.idCardPic1Iv);
		idCardPic2Iv = (ImageView) view1.findViewById(R.id.idCardPic2Iv);
		personalReviewStatusTv = (TextView) view1
				.findViewById(R.id.personalReviewStatusTv);
		personalSubmitBtn = (Button) view1.findViewById(R.id.personalSubmitBtn);

		companyNameEt = (EditText) view2.findViewById(R.id.companyNameEt);
		businessLicencePicIv = (ImageView) view2
				.findViewById(R.id.businessLicencePicIv);
		companyReviewStatusTv = (TextView) view2
				.findViewById(R.id.companyReviewStatusTv);
		companySubmitBtn = (Button) view2.findViewById(R.id.companySubmitBtn);

		// Opens the pager on the tab from the intent, out of two pages.
		setPager(defaultTab, 2);
	}

	@Override
	protected void getExras() {
		// Defaults to the personal page when the extra is missing.
		defaultTab = getIntent().getIntExtra("defaultTab", 0);
	}

	@Override
	protected void setListener() {
		title.setText(R.string.verify_title);
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		idCardPic1Iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickType = CLICK_TYPE_ID_CARD_1;
				if (isPerAuth) {
					ShowLargeImageView mView = new ShowLargeImageView(
							mContext, view1);
					mView.show();
					mView.setImageURL(idcardPic1Url);

				} else {
					showImageWay();
				}
			}
		});

		idCardPic2Iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickType = CLICK_TYPE_ID_CARD_2;
				if (isPerAuth) {
					ShowLargeImageView mView = new ShowLargeImageView(
							mContext, view1);
					mView.show();
					mView.setImageURL(idcardPic2Url);

				} else {
					showImageWay();
				}
			}
		});

		businessLicencePicIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickType = CLICK_TYPE_COMPANY;
				if (isCorpAuth) {
					ShowLargeImageView mView = new ShowLargeImageView(
							mContext, view2);
					mView.show();
					mView.setImageURL(licencePicUrl);

				} else {
					showImageWay();
				}
			}
		});

		personalSubmitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				nameStr = personalNameEt.getText().toString();
				idcardStr = idCardNoEt.getText().toString();

				// Checks run in order and flag only the first problem: an empty name, then an
				// empty or invalid ID number.
				if (isNull(nameStr)) {
					personalNameEt.setError("请输入姓名");
				} else if (isNull(idcardStr) || !Util.isIdCard(idcardStr)) {
					idCardNoEt.setError("身份证号不正确");
				} else {
					defaultTab = CLICK_TYPE_ID_CARD_1;
					// uploads walk the slots 0 -> 1, so start at the first one
					currentUploadIndex = CLICK_TYPE_ID_CARD_1;
					uploadIdcardImgs();
				}
			}
		});

		companySubmitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				companyNameStr = companyNameEt.getText().toString();
				if (isNull(companyNameStr)) {
					companyNameEt.setError("请输入公司名称");
				} else {
					// Marks the company flow so the upload success handler calls authCompany
					// instead of continuing the ID chain.
					defaultTab = 1;
					uploadImage(uploadTypeArray[CLICK_TYPE_COMPANY],
							licencePicPath);
				}
			}
		});
	}

	/**
	 * A fresh picker is built on each tap; camera() later reads the captured path from this same
	 * instance.
	 */
	public void showImageWay() {
		imageWay = null;
		imageWay = new ZSImageWay(mContext, 1, 2) {
			@Override
			public void album() {
				Intent it = new Intent(PersonalCompanyVerifyActivity.this.mContext,
						AlbumActivity.class);
				// 设置限制你图片的数量
				it.putExtra("limitCount", 1);
				PersonalCompanyVerifyActivity.this.startActivityForResult(it,
						albumRequestCode);
			}
		};
		imageWay.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored; request code 1 goes to the album handler and 2 to the
		// camera handler.
		if (resultCode == Activity.RESULT_OK) {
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
	}

	private void album(Intent data) {
		if (data != null) {
			ArrayList<String> imgList = data
					.getStringArrayListExtra("images");
			if (imgList != null) {
				// Each returned image is compressed in its own task; with the limit of one there
				// is normally a single entry.
				for (String img : imgList) {
					log_i(img);
					new CompressPicTask().execute(img);
				}
			}
		}
	}

	private void camera() {
		// Relies on imageWay having been created by showImageWay before the camera was opened.
		String imagepath = imageWay.getCameraImage();
		new CompressPicTask().execute(imagepath);
	}

	/**
	 * Compresses one picture off the main thread and hands the result to the slot in clickType;
	 * the Integer result is 0 for success and 1 for an IOException.
	 */
	private class CompressPicTask extends AsyncTask<String, Void, Integer> {
		String compressPath;

		@Override
		protected Integer doInBackground(String... params) {
			Integer result = null;
			try {
				String path = params[0];
				String savedir = XtomFileUtil.getTempFileDir(mContext);
				// Writes the compressed copy into the app's temp directory using 640 by 640 and
				// 100 as the size and quality arguments; the returned path is kept for
				// onPostExecute.
				compressPath = XtomImageUtil.compressPictureWithSaveDir(path,
						640, 640, 100, savedir, mContext);
				result = 0;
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
				// Decodes at half width and height for the preview, so a 640 by 480 file is shown
				// as 320 by 240; the full compressed file is still what gets uploaded.
				options.inSampleSize = 2;
				Bitmap bm = BitmapFactory.decodeFile(compressPath, options);
				// The slot is the one tapped most recently when the task ends, and a later pick
				// for the same slot replaces the earlier path.
				if (clickType == CLICK_TYPE_ID_CARD_1) {
					idcardPicPathMap.put(CLICK_TYPE_ID_CARD_1, compressPath);
					idCardPic1Iv.setImageBitmap(bm);
				} else if (CLICK_TYPE_ID_CARD_2 == clickType) {
					idcardPicPathMap.put(CLICK_TYPE_ID_CARD_2, compressPath);
					idCardPic2Iv.setImageBitmap(bm);
				} else if (CLICK_TYPE_COMPANY == clickType) {
					licencePicPath = compressPath;
					businessLicencePicIv.setImageBitmap(bm);
				}
				break;
			case 1:
				showTextDialog(R.string.public_compress_pic_fail);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
