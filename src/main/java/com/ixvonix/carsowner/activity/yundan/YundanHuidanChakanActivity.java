/*
 * Loads a list of image URLs for one record from the server and shows them in a grid, opening a
 * large view when one is tapped. getExras reads the current user's uid and the record id from the
 * launching intent, and each onResume sends the CLIENT_YUNDAN_CHAKAN_HUIDAN request with them. The
 * base-class callbacks then show and dismiss a progress dialog. On success the JSON is parsed into
 * responseEntity and pushed into the grid adapter.
 */
package com.ixvonix.carsowner.activity.yundan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.adapter.YundanHuidanChakanGridViewAdapter;
import com.ixvonix.carsowner.entity.request.RequestGetYdReceiptEntity;
import com.ixvonix.carsowner.entity.response.ResponseGetYdReceiptEntity;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;
import com.zsapp.zs_FrameWork.view.ShowLargeImageView;

public class YundanHuidanChakanActivity extends BaseActivity {
	private String uId;
	private String yundanId;
	private GridView photoGridView;
	private Button right;
	private TextView title;
	private TextView left;
	/**
	 * Last parsed server response; null until the first successful request and replaced by each
	 * later one.
	 */
	private ResponseGetYdReceiptEntity responseEntity;
	private YundanHuidanChakanGridViewAdapter yundanHuidanGridViewAdapter;

	public ResponseGetYdReceiptEntity getResponseEntity() {
		return responseEntity;
	}

	public void setResponseEntity(ResponseGetYdReceiptEntity responseEntity) {
		this.responseEntity = responseEntity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yundan_huidan_chakan);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// Only this screen's request gets a progress dialog; other request types pass through
		// untouched.
		switch (information) {
		case CLIENT_YUNDAN_CHAKAN_HUIDAN:
			showProgressDialog("正在获取");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		// Dismisses the dialog whatever the request type or outcome, pairing with the one opened
		// in callBeforeDataBack.
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_YUNDAN_CHAKAN_HUIDAN:
			// The result's whole JSON object is turned back into a string and mapped by Gson onto
			// ResponseGetYdReceiptEntity before the grid is refreshed.
			setResponseEntity(getNetWorker().getGson().fromJson(
					baseResult.getmJsonObject().toString(),
					ResponseGetYdReceiptEntity.class));
			updateView();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_YUNDAN_CHAKAN_HUIDAN:
			showTextDialog("获取失败");

			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);
		photoGridView = (GridView) findViewById(R.id.gridView_huidan);
		yundanHuidanGridViewAdapter = new YundanHuidanChakanGridViewAdapter(
				mContext);
		photoGridView.setAdapter(yundanHuidanGridViewAdapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each adapter item is a string used directly as the image URL; the large view is
				// shown first and then given the URL to load.
				String markerItem = yundanHuidanGridViewAdapter
						.getItem(position);
				ShowLargeImageView mView = new ShowLargeImageView(mContext,
						photoGridView);
				mView.show();
				mView.setImageURL(markerItem);
			}
		});
	}

	@Override
	protected void getExras() {
		Bundle bundle = getIntent().getExtras();
		// With no logged-in user, uId stays null and the request is built with a null uid.
		if (BaseApplication.getInstance().getUser() != null) {
			uId = BaseApplication.getInstance().getUser().getUid();
		}
		yundanId = bundle
				.getString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID");
	}

	@Override
	protected void setListener() {
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title is blanked and the right button is hidden, so the left button, which finishes
		// the activity, is the only title-bar action.
		title.setText("");
		right.setText("+");
		right.setVisibility(View.INVISIBLE);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the images each time the screen returns to
		// the foreground.
		getYandanhuidan();
	}

	private void getYandanhuidan() {
		RequestGetYdReceiptEntity entity = new RequestGetYdReceiptEntity(uId,yundanId);
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(
				BaseHttpInformation.CLIENT_YUNDAN_CHAKAN_HUIDAN, entity);
	}

	private void updateView() {
		// Skips the refresh when no entity was parsed; otherwise the adapter gets the response's
		// data list and redraws.
		if (responseEntity != null) {
			yundanHuidanGridViewAdapter.setmMarkerData(responseEntity.getData());
			yundanHuidanGridViewAdapter.notifyDataSetChanged();
		}
	}
}
