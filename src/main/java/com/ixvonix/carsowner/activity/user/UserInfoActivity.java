/*
 * Shows the user's profile screen: avatar, phone number, verified personal or company name, and an
 * invoice switch. On creation it loads the avatar and asks the server for the verification detail.
 * Every server reply comes back through the shared callbacks, which branch on the request type. To
 * change the avatar, showImageWay opens a picker; onActivityResult passes the chosen file to
 * CompressPicTask, which uploads the compressed copy, and a successful upload reloads the avatar.
 * The invoice switch keeps the last value the server accepted apart from the value it has
 * requested, so a refused or failed request can put the switch back.
 */
package com.ixvonix.carsowner.activity.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.AlbumActivity;
import com.ixvonix.carsowner.activity.verify.PersonalCompanyVerifyActivity;
import com.ixvonix.carsowner.entity.request.RequestAuthDetailEntity;
import com.ixvonix.carsowner.entity.request.RequestIsFapiaoEntity;
import com.ixvonix.carsowner.entity.request.RequestUploadPhotoEntity;
import com.ixvonix.carsowner.entity.response.ResponseAuthDetailEntity;
import com.ixvonix.carsowner.view.ImageCircleView;
import com.ixvonix.carsowner.view.UISwitchButton;
import com.zsapp.zs_FrameWork.ZSImageWay;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;
import com.zsapp.zs_FrameWork.view.ShowLargeImageView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;

public class UserInfoActivity extends BaseActivity {

    private TextView left;
    private Button right;
    private TextView title;

    private UISwitchButton switchButton;
    private RelativeLayout userAvatarLayout;
    private LinearLayout nameLayout;
    private LinearLayout companyLayout;

    private ImageCircleView imageView;
    private ZSImageWay imageWay;

    private TextView nameTv;
    private TextView phoneTv;
    private TextView companyTv;


    private boolean isFapiao=false;
    /**
     * oldCheckStatus is the invoice value the server last accepted. newCheckStatus is the value
     * shown and last requested. Both start from the intent extra, and they differ only while a
     * CLIENT_IS_FAPIAO request is in flight.
     */
    private boolean oldCheckStatus=false;
    private boolean newCheckStatus=false;

    /**
     * This holds the most recent avatar load. The avatar click handler uses its isSuccess to
     * choose between showing the large image and opening the picker.
     */
    ImageTask imageTask=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
        super.onCreate(savedInstanceState);
        showUserPic();
        getAuthDetail();
    }

    /**
     * The reply is handled in the CLIENT_AUTH_DETAIL branch of callBackForServerSuccess, which
     * fills the name or company field.
     */
    private void getAuthDetail(){
        BaseNetWorker netWorker = getNetWorker();
        RequestAuthDetailEntity entity = new RequestAuthDetailEntity();
        entity.setUid(getUser().getUid());
        netWorker.request(BaseHttpInformation.CLIENT_AUTH_DETAIL, entity);
    }

    /**
     * The upload is tagged "headimg". On success the CLIENT_UPLOAD_PHOTO branch reloads the avatar
     * and shows a toast.
     */
    private void uploadImage(String imagePath) {
        BaseNetWorker netWorker = getNetWorker();
        RequestUploadPhotoEntity entity = new RequestUploadPhotoEntity();
        entity.setUid(getUser().getUid());
        entity.setType("headimg");
        netWorker.uploadImage(BaseHttpInformation.CLIENT_UPLOAD_PHOTO,entity,imagePath);

    }

    /**
     * val is "1" or "0", as sent from the switch listener. The switch is only confirmed or rolled
     * back when a callback arrives.
     */
    private void setFapiao(String val) {
        BaseNetWorker netWorker = getNetWorker();
        RequestIsFapiaoEntity entity = new RequestIsFapiaoEntity();
        entity.setUid(getUser().getUid());
        entity.setVal(val);
        netWorker.request(BaseHttpInformation.CLIENT_IS_FAPIAO, entity);
    }

    @Override
    protected void callBeforeDataBack(ZSNetTask netTask) {
        // This dialog is shared by all three requests and is closed in callAfterDataBack.
        showProgressDialog(R.string.public_request_data_ing);
    }

    @Override
    protected void callAfterDataBack(ZSNetTask netTask) {
        cancelProgressDialog();
    }

    @Override
    protected void callBackForServerSuccess(ZSNetTask netTask, ZSBaseResult baseResult) {
        BaseHttpInformation information =(BaseHttpInformation)netTask.getHttpInformation();
        switch (information){
            case CLIENT_UPLOAD_PHOTO:
                showUserPic();
                XtomToastUtil.showLongToast(mContext,R.string.public_pic_upload_success);
                break;
            case CLIENT_AUTH_DETAIL:
                ResponseAuthDetailEntity entity=getResponseData(baseResult.getmJsonStr(),ResponseAuthDetailEntity.class);
                // Type "1" fills the personal name and type "2" fills the company name. Any other
                // type leaves both fields unchanged, and a null person or company part is skipped.
                String type=entity.getData().getType();
                if("1".equals(type)){
                    //个人
                    ResponseAuthDetailEntity.AuthenticPer authenticPer=entity.getData().getAuthenticPer();
                    if(authenticPer!=null){
                        nameTv.setText(authenticPer.getName());
                    }

                }else if("2".equals(type)){
                    //公司
                    ResponseAuthDetailEntity.AuthenticCorp authenticCorp=entity.getData().getAuthenticCorp();
                    if(authenticCorp!=null){
                        companyTv.setText(authenticCorp.getCorpname());
                    }

                }
                break;
            case CLIENT_IS_FAPIAO:
                // The server accepted the change, so the pending value becomes the confirmed one.
                // The switch already shows this value, so setChecked leaves it as it is and
                // nothing is sent again.
                oldCheckStatus=newCheckStatus;
                switchButton.setChecked(newCheckStatus);
                break;
        }
    }

    private void showUserPic(){
        try {
            // A null user detail or a malformed head image address throws here. The catch then
            // shows the default avatar instead of starting a load.
            URL url=new URL(getUserDetail().getHeadImage());
            imageTask = new ImageTask(imageView,url,mContext,null);
            imageTask.setDefaultImageResource(R.drawable.mr_user);
            imageWorker.loadImageWithoutCache(imageTask);
        }catch (Exception e){
            e.printStackTrace();
            imageView.setImageResource(R.drawable.mr_user);
        }
    }

    @Override
    protected void callBackForServerFailed(ZSNetTask netTask, ZSBaseResult baseResult) {
        super.callBackForServerFailed(netTask, baseResult);
        BaseHttpInformation information =(BaseHttpInformation)netTask.getHttpInformation();
        switch (information){
            case CLIENT_IS_FAPIAO:
                // newCheckStatus is set before setChecked, so the listener sees a value equal to
                // newCheckStatus and returns without sending a new request.
                newCheckStatus=oldCheckStatus;
                switchButton.setChecked(oldCheckStatus);
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
        showTextDialog(R.string.public_request_data_fail);
        // As on a refusal, the switch goes back to the last value the server accepted.
        if(BaseHttpInformation.CLIENT_IS_FAPIAO==netTask.getHttpInformation()){
            newCheckStatus=oldCheckStatus;
            switchButton.setChecked(oldCheckStatus);
        }
    }

    @Override
    protected void findView() {
        left=(TextView)findViewById(R.id.title_btn_left);
        right=(Button)findViewById(R.id.title_btn_right);
        title=(TextView)findViewById(R.id.title_text);
        switchButton=(UISwitchButton)findViewById(R.id.invoiceSwitch);
        userAvatarLayout=(RelativeLayout)findViewById(R.id.user_avatar_layout);
        nameLayout=(LinearLayout)findViewById(R.id.nameLayout);
        companyLayout=(LinearLayout)findViewById(R.id.companyLayout);
        nameTv=(TextView)findViewById(R.id.nameTv);
        phoneTv=(TextView)findViewById(R.id.phoneTv);
        companyTv=(TextView)findViewById(R.id.companyTv);
        imageView=(ImageCircleView)findViewById(R.id.userPicIv);
    }

    @Override
    protected void getExras() {
        // A missing extra means the invoice option is off. Both tracked states start equal to it.
        isFapiao=getIntent().getBooleanExtra("isFapiao",false);
        oldCheckStatus=isFapiao;
        newCheckStatus=isFapiao;
    }

    @Override
    protected void setListener() {
        title.setText(R.string.user_personal_info);
        right.setVisibility(View.GONE);
        // The switch listener is attached further down, so this first setChecked sends no request.
        switchButton.setChecked(isFapiao);

        if(getUserDetail()!=null){
            // The phone number is filled only when user detail is loaded; otherwise the field
            // keeps its layout text.
            phoneTv.setText(getUserDetail().getSjh());
        }

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        userAvatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageWay();
            }
        });

        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent verifyIntent=new Intent(mContext,PersonalCompanyVerifyActivity.class);
                // Tab 0 opens the personal verification page, and the company row below opens tab
                // 1.
                verifyIntent.putExtra("defaultTab",0);
                startActivity(verifyIntent);
            }
        });

        companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent verifyIntent=new Intent(mContext,PersonalCompanyVerifyActivity.class);
                verifyIntent.putExtra("defaultTab",1);
                startActivity(verifyIntent);
            }
        });



        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A roll-back sets newCheckStatus first, so it sends nothing.
                if(isChecked==newCheckStatus){
                    return;
                }
                // Example: the confirmed value is false and the user turns the switch on. true
                // differs from false, so newCheckStatus becomes true and "1" is sent. On success
                // old also becomes true; on failure both go back to false and the switch turns
                // off.
                newCheckStatus=isChecked;
                setFapiao(isChecked?"1":"0");
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the last load succeeded but the user has no head image address, the tap does
                // nothing. If the load failed or has not run, the picker opens instead.
                if (imageTask != null && imageTask.isSuccess()) {
                    if(getUserDetail()==null||isNull(getUserDetail().getHeadImage())){
                        return;
                    }
                    ShowLargeImageView mView = new ShowLargeImageView(mContext, findViewById(R.id.inputMethodScrollView));
                    mView.show();
                    mView.setImageURL(getUserDetail().getHeadImage());

                }else{
                    showImageWay();
                }
            }
        });

    }

    public void showImageWay() {
        imageWay =null;
        // The old chooser is replaced on each call. camera later reads the photo path from this
        // latest instance.
        imageWay=new ZSImageWay(mContext,1,2){
            @Override
            public void album(){
                Intent it=new Intent(mContext, AlbumActivity.class);
                // The album is limited to one image, but album below still handles every path it
                // returns.
                it.putExtra("limitCount",1);
                startActivityForResult(it, albumRequestCode);//让Activity负责them
            }
        };
        imageWay.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored. Request code 1 goes to album and request code 2
        // goes to camera.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    album(data);
                    break;
                case 2:
                    camera();
                    break;
            }
        }
    }

    private void album(Intent data){
        // A missing result intent or a missing "images" list ends the handling with no upload.
        if(data==null)return;
        ArrayList<String> imgList=data.getStringArrayListExtra("images");
        if(imgList==null)return;

        // Each path gets its own compression task, and each task uploads its result on its own.
        for (String img:imgList) {
            log_i(img);
            new CompressPicTask().execute(img);
        }

    }

    private void camera(){
        // This relies on imageWay still being the chooser that opened the camera, since the path
        // comes from that object.
        String imagepath = imageWay.getCameraImage();
        new CompressPicTask().execute(imagepath);
    }

    /**
     * doInBackground returns 0 on success and 1 on an IOException. compressPath is written on the
     * worker thread and read on the UI thread in onPostExecute, which runs after doInBackground
     * finishes.
     */
    private class CompressPicTask extends AsyncTask<String,Void,Integer> {
        String compressPath;
        @Override
        protected Integer doInBackground(String... params) {
            try {
                String path=params[0];
                String savedir = XtomFileUtil.getTempFileDir(mContext);
                // The source is compressed with arguments 640, 640 and 100 into the app's temp
                // directory. The returned path of the new file is what gets uploaded.
                compressPath=XtomImageUtil.compressPictureWithSaveDir(path, 640, 640, 100,savedir, mContext);
                return 0;
            }catch(IOException e){
                return 1;
            }
        }
        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.public_compress_pic_ing);
        }
        @Override
        protected void onPostExecute(Integer result) {
            // The compression dialog closes before uploadImage, whose request opens its own
            // progress dialog through callBeforeDataBack.
            cancelProgressDialog();
            switch (result){
                case 0://success
                    uploadImage(compressPath);
                    break;
                case 1://fail
                    showTextDialog(R.string.public_compress_pic_fail);
                    break;
            }

        }
    }

}
