/*
 * Fetches one car's temperature records for a time range and draws them as a line chart.
 * getCarTemperature picks the range, shows it and sends the request. On success, the reply's
 * records go to WenduQuxianView, which keeps only parsable ones and redraws, and an empty result
 * shows a no-data dialog. A progress dialog covers the request, and a failure to get data shows a
 * text dialog. The user id comes from the logged-in user, so this screen expects someone to be
 * logged in.
 */
package com.ixvonix.carsowner.activity.carmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.request.RequestCarTemperatureEntity;
import com.ixvonix.carsowner.entity.response.ResponseCarTemperatureEntity;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 温度曲线：按时间画出车辆的温度记录，时间段与温度位置界面相同（默认最近48小时）
 */
public class CarWenduQuxianActivity extends BaseActivity {
	private TextView left;
	private Button right;
	private TextView title;
	private TextView timeTv;
	private FrameLayout quxianLayout;
	private WenduQuxianView quxianView;

	private String uId;
	private String carId;
	private String startTime;
	private String endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_car_wendu_quxian);
		super.onCreate(savedInstanceState);
		getCarTemperature();
	}

	@Override
	protected void getExras() {
		Bundle bundle = getIntent().getExtras();
		// getUser() is null when nobody is logged in, and this line then throws
		// NullPointerException.
		uId = BaseApplication.getInstance().getUser().getUid();
		carId = bundle.getString("ACTIVITY_INTENT_ARG_KEY_CARID");
		startTime = bundle.getString("ACTIVITY_INTENT_ARG_KEY_WENKONG_START_TIME");
		endTime = bundle.getString("ACTIVITY_INTENT_ARG_KEY_WENKONG_END_TIME");
	}

	@Override
	protected void findView() {
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);
		timeTv = (TextView) findViewById(R.id.timeTv);
		quxianLayout = (FrameLayout) findViewById(R.id.quxianLayout);
		quxianView = new WenduQuxianView(mContext);
		quxianLayout.addView(quxianView);
	}

	@Override
	protected void setListener() {
		title.setText(R.string.car_wendu_quxian);
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取车辆温度记录：没有传入时间时取最近48小时
	 */
	@SuppressLint("SimpleDateFormat")
	private void getCarTemperature() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String tempendTime = df.format(new Date()); // 当前时间
		// 48 * 60 * 60 * 1000 = 172,800,000 fits in an int, so the product does not overflow
		// before it is subtracted from the long millisecond time.
		String tempstartTime = df.format(new Date(System.currentTimeMillis() - 48 * 60 * 60 * 1000)); // 48小时前的时间
		// Each bound falls back on its own. Example: an empty start with a given end asks from 48
		// hours before now up to that end.
		if (startTime != null && startTime.length() > 0) {
			tempstartTime = startTime;
		}
		if (endTime != null && endTime.length() > 0) {
			tempendTime = endTime;
		}
		timeTv.setText(getString(R.string.car_wendu_time_format, tempstartTime, tempendTime));

		// The request sends the same strings that timeTv shows, so the label and the request
		// always name the same range.
		RequestCarTemperatureEntity entity = new RequestCarTemperatureEntity(uId, carId, tempstartTime, tempendTime);
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_CAR_TEMPERATURE, entity);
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
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_CAR_TEMPERATURE:
			ResponseCarTemperatureEntity entity = getResponseData(
					baseResult.getmJsonStr(), ResponseCarTemperatureEntity.class);
			// getData() may be null; setData then just clears the chart.
			quxianView.setData(entity.getData());
			// Empty after filtering, not only an empty reply: records whose temperature or time
			// are null or do not parse are dropped too.
			if (quxianView.isEmpty()) {
				showTextDialog(R.string.car_wendu_no_data);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		showTextDialog(R.string.public_request_data_fail);
	}

	/**
	 * 温度曲线图：横轴为时间，纵轴为温度，标出最高、最低温度和起止时间
	 */
	private static class WenduQuxianView extends View {
		/**
		 * Parallel lists: index i in times and index i in wendus form one record. setData adds to
		 * both together, so their sizes stay equal.
		 */
		private ArrayList<Long> times = new ArrayList<Long>();
		private ArrayList<Float> wendus = new ArrayList<Float>();
		private Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		/**
		 * Pixels per dp, used to scale margins, stroke widths and text size.
		 */
		private float density;

		public WenduQuxianView(Context context) {
			super(context);
			density = context.getResources().getDisplayMetrics().density;
			axisPaint.setColor(Color.GRAY);
			axisPaint.setStrokeWidth(density);
			linePaint.setColor(context.getResources().getColor(R.color.theme_color_1));
			linePaint.setStrokeWidth(2 * density);
			textPaint.setColor(Color.DKGRAY);
			textPaint.setTextSize(11 * density);
		}

		/**
		 * 取温度和时间都能解析的记录（按时间先后）
		 */
		@SuppressLint("SimpleDateFormat")
		public void setData(List<ResponseCarTemperatureEntity.Data> data) {
			// Clearing both lists first means each call replaces the data rather than appending to
			// it.
			times.clear();
			wendus.clear();
			if (data != null) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				for (ResponseCarTemperatureEntity.Data d : data) {
					if (d.getTemperature() == null || d.getTime() == null) {
						continue;
					}
					try {
						float wendu = Float.parseFloat(d.getTemperature());
						// If either parse throws, the record is dropped before anything is added,
						// so the two lists stay aligned.
						long time = df.parse(d.getTime()).getTime();
						wendus.add(wendu);
						times.add(time);
					} catch (NumberFormatException | ParseException e) {
						e.printStackTrace();
					}
				}
			}
			invalidate();
		}

		public boolean isEmpty() {
			return wendus.isEmpty();
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			float left = 48 * density;
			float right = getWidth() - 16 * density;
			float top = 16 * density;
			float bottom = getHeight() - 24 * density;
			canvas.drawLine(left, top, left, bottom, axisPaint);
			canvas.drawLine(left, bottom, right, bottom, axisPaint);
			// With no data, only the axes are drawn.
			if (wendus.isEmpty()) {
				return;
			}

			float minWendu = wendus.get(0), maxWendu = wendus.get(0);
			for (float w : wendus) {
				minWendu = Math.min(minWendu, w);
				maxWendu = Math.max(maxWendu, w);
			}
			// A flat or single-point curve still gets a scale, centred on its value.
			if (maxWendu == minWendu) {
				// Example: every reading at 5.0 gives a scale from 4.0 to 6.0 with the line in the
				// middle, and it avoids dividing by zero below.
				maxWendu += 1;
				minWendu -= 1;
			}
			// The time axis runs from the first record to the last, in the order the reply listed
			// them.
			long startTime = times.get(0);
			long endTime = times.get(times.size() - 1);
			// At least 1 ms so a single record, or records that share one time, do not divide by
			// zero; such points all land on the left edge.
			long timeSpan = Math.max(endTime - startTime, 1);

			float lastX = 0, lastY = 0;
			for (int i = 0; i < wendus.size(); i++) {
				// Example: at density 1 on a 364 px wide view, left is 48 and right is 348. With a
				// start of 0 and an end of 100, a record at 25 gets x = 48 + 300 * 25 / 100 = 123.
				float x = left + (right - left) * (times.get(i) - startTime) / timeSpan;
				// Maps the minimum temperature to bottom and the maximum to top, so warmer points
				// sit higher.
				float y = bottom - (bottom - top) * (wendus.get(i) - minWendu) / (maxWendu - minWendu);
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, linePaint);
				} else {
					// The first point has no line yet, so it is marked with a dot; a single record
					// shows only this dot.
					canvas.drawCircle(x, y, 2 * density, linePaint);
				}
				lastX = x;
				lastY = y;
			}

			float textHeight = textPaint.getTextSize();
			// The scale labels show the adjusted bounds, so a flat curve at 5.0 is labelled 6.0
			// and 4.0.
			canvas.drawText(String.format("%.1f℃", maxWendu), 2 * density, top + textHeight / 2, textPaint);
			canvas.drawText(String.format("%.1f℃", minWendu), 2 * density, bottom, textPaint);
			SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
			canvas.drawText(df.format(new Date(startTime)), left, bottom + textHeight + 4 * density, textPaint);
			String end = df.format(new Date(endTime));
			// The end time is right-aligned by measuring its width, so it ends at the axis end
			// instead of running past it.
			canvas.drawText(end, right - textPaint.measureText(end), bottom + textHeight + 4 * density, textPaint);
		}
	}
}
