/*
 * Activity where the user picks a dispatch time and a province/city/county location, then submits
 * a dispatch reservation for one car. getExras takes the user id from the application's current
 * user and the car id from the launching intent. findView wires the time field, the location field
 * and the submit button, and the submit button sends the request. The request callbacks show a
 * progress dialog before the reply and close it after. On success they open the order list for the
 * same car and finish this screen, and on failure they show an error dialog.
 */
package com.ixvonix.carsowner.activity.zhaohuodan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.dialog.CountryPickerDialog;
import com.ixvonix.carsowner.entity.request.RequestAppCarDiaoDuEntity;
import com.ixvonix.carsowner.viewholder.PublicDateTimePickerViewHolder;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

/**
 * <b>功能描述：</b>预约货单<br>
 */
public class YuyueHuodanActivity extends BaseActivity {
    private Button right;// 按钮--右
    private TextView title;// 文本--中

    /** 调度时间 */
    private TextView diaodushijianEditText;
    /** 地图图标 */
    private ImageButton locationImageButton;
    /** 调度地点 */
    private TextView diaodudiEditText;
    private TextView left;// 按钮-左

    /**
     * Stays null when the application has no current user, because getExras only assigns it if
     * getUser returns non-null.
     */
    private String uId;// 用户ID
    private String carId;// 车辆ID
    /** 省 */
    private String shengStr;
    /** 县 */
    private String xianStr;
    /** 市 */
    private String shiStr;

    /** 预约按钮 */
    private Button commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yuyue_huodan);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void callBeforeDataBack(ZSNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // Only the dispatch request shows the "reserving" progress dialog, and any other request
        // kind falls through without UI.
        switch (information) {
        case CLIENT_DRIVER_APP_CAR_DIAODU:
            showProgressDialog("正在预约");
            break;

        default:
            break;
        }
    }

    @Override
    protected void callAfterDataBack(ZSNetTask netTask) {
        // Runs for every request kind and closes the progress dialog opened in callBeforeDataBack.
        cancelProgressDialog();
    }

    @Override
    protected void callBackForServerSuccess(ZSNetTask netTask, ZSBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        Intent intent;
        Bundle bundle;
        switch (information) {
        case CLIENT_DRIVER_APP_CAR_DIAODU:
            // The list screen receives the same car id and the plain order-list type, with the
            // return-trip flag false.
            intent = new Intent(this, ZhaohuodanHuodanListActivity.class);
            bundle = new Bundle();
            bundle.putString("ACTIVITY_INTENT_ARG_KEY_CARID", carId);
            bundle.putBoolean("ACTIVITY_INTENT_ARG_KEY_IS_HUICHENG_YANTU", false);
            bundle.putInt("ACTIVITY_INTENT_ARG_KEY_HUICHENG_YANTU_TYPE", ZhaohuodanHuodanListActivity.HUODAN_HUICHENGDAN_YANTUDAN_TYPE_HUODAN);
            intent.putExtras(bundle);
            startActivity(intent);
            
            updateListView();
            // Finishing after startActivity removes this form from the back stack, so Back from
            // the list does not return to the submitted form.
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
        case CLIENT_DRIVER_APP_CAR_DIAODU:
            showTextDialog("预约失败");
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

        diaodushijianEditText = (TextView) findViewById(R.id.editText_chezhu_yuyue_huodan_shijian);
        diaodushijianEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new picker is built on each tap and writes the chosen time into
                // diaodushijianEditText, which diaoduCheliang reads as text when submitting.
                PublicDateTimePickerViewHolder dateTimePicKDialog = new PublicDateTimePickerViewHolder(YuyueHuodanActivity.this,
                        "");
                dateTimePicKDialog.dateTimePicKDialog(diaodushijianEditText);
            }
        });
        diaodudiEditText = (TextView) findViewById(R.id.editText_yuyue_huodan_didian);
        diaodudiEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCityPicker();
            }
        });

        commitButton = (Button) findViewById(R.id.companySubmitBtn);
        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                diaoduCheliang();
            }
        });
    }

    @Override
    protected void getExras() {
        // The extras bundle is read without a null check, so the activity must be started with
        // extras that hold the car id key.
        Bundle bundle = getIntent().getExtras();
        if (BaseApplication.getInstance().getUser() != null)
            uId = BaseApplication.getInstance().getUser().getUid();
        carId = bundle.getString("ACTIVITY_INTENT_ARG_KEY_CARID");
    }

    @Override
    protected void setListener() {
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("预约货单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void updateListView() {
    }
    

    private void diaoduCheliang() {
        // The location codes go in as province, city, county order, taken from whatever the picker
        // last confirmed, and the time is the field's current text, empty if never picked.
        RequestAppCarDiaoDuEntity entity = new RequestAppCarDiaoDuEntity(uId, carId, shengStr, shiStr, xianStr, diaodushijianEditText
                .getText().toString());
        BaseNetWorker netWorker = getNetWorker();
        netWorker.request(BaseHttpInformation.CLIENT_DRIVER_APP_CAR_DIAODU, entity);
    }

    private CountryPickerDialog cityPickerDialog = null;

    /**
     * <p>
     * 功能描述: 显示城市选择菜单<br>
     * </p>
     */
    private void showCityPicker() {
        // The dialog is created on first use and then reused, so later openings show the same
        // instance.
        if (cityPickerDialog == null)
            cityPickerDialog = new CountryPickerDialog(mContext, R.string.public_select_please,
                    new CountryPickerDialog.IOnCountrySelectDialogConfirm() {

                        @Override
                        public void onCitySelectConfirm(String provinceCode, String cityCode, String countryCode, String name) {
                            // The callback's cityCode goes to shiStr and countryCode to xianStr,
                            // and only the display name is shown in the field.
                            shengStr = provinceCode;
                            xianStr = countryCode;
                            shiStr = cityCode;

                            diaodudiEditText.setText(name);
                        }
                    });

        cityPickerDialog.show();
    }
}
