/*
 * Base activity that the app's screens extend. It routes each activity start and finish through
 * fixed slide animations and supplies a BaseNetWorker whose Gson also parses data here. It reacts
 * to server failures by sending the user to UserLoginActivity: an expired session (fhz 2) unbinds
 * the push alias and asks first, while auto-login code "0003" clears the activity stack first.
 * City and district choices live in shared preferences, ChangeFragment swaps fragments inside
 * R.id.fragment_contentview, and onKeyBack turns the root screen's back key into a two-press exit.
 */
package com.ixvonix.carsowner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.igexin.sdk.PushManager;
import com.ixvonix.carsowner.activity.user.UserLoginActivity;
import com.zsapp.zs_FrameWork.ZSFragmentActivity;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.ZSNetWorker;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog.OnSingleButtonListener;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import java.lang.reflect.Type;
import java.util.List;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * Activity基类，
 * <p>监听返回键的处理、对Session超时的全局监听，对用户信息和缓存信息的统一管理
 * */
public abstract class BaseFragmentActivity extends ZSFragmentActivity{
	
	
	/**
	 * Built on the first showConfirmButtonDialog call and reused afterwards, so this activity
	 * holds at most one such dialog.
	 */
	private ZSConfirmButtonDialog confirmButtonDialog;
	
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
	 * the first press always shows the toast.
	 */
	private long time;

	/**
	 * 设置状态栏颜色
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the theme colour is already set when the framework's
		// creation code runs.
		statusBarColor = getResources().getColor(R.color.theme_color_1);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * The given enterAnim and exitAnim go to super, then the same right-to-left slide as
	 * startActivity is applied.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void startActivityForResult(Intent intent, int requestCode, int enterAnim, int exitAnim) {
		super.startActivityForResult(intent, requestCode, enterAnim, exitAnim);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}
	
	/**
	 * Uses the mirror of the startActivity slide, so a closing screen leaves to the right.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	};
	
	/**
	 * 获取json内容转换的数据
	 * @param json 要转换的json数据
	 * @param typeOfT 泛型的类型，可以使用TypeToken<T>
	 * @return
	 */
	public <T>T getResponseData(String json, Type typeOfT){
		// Parses with the net worker's Gson, so data decoded here follows the same rules as
		// network results; pass a TypeToken type for generic lists.
		return getNetWorker().getGson().fromJson(json, typeOfT);
	}
	
	@Override
	protected ZSNetWorker initNetWorker() {
		return new BaseNetWorker(mContext);
	}
	
	/**
	 * The cast holds because initNetWorker always builds a BaseNetWorker.
	 */
	@Override
	public BaseNetWorker getNetWorker() {
		return (BaseNetWorker)super.getNetWorker();
	}
	
	/**
	 * The cast needs the manifest's application class to be BaseApplication, otherwise it throws
	 * ClassCastException.
	 */
	@Override
	public BaseApplication getApplicationContext() {
		return (BaseApplication)super.getApplicationContext();
	}
	
	/**
	 * Only failedType 0 with fhxx "0003" is handled: every tracked activity is finished and login
	 * opens, returning true; any other case returns false.
	 */
	@Override
	public boolean onAutoLoginFailed(ZSNetWorker netWorker, ZSNetTask netTask,
			int failedType, ZSBaseResult baseResult) {
		boolean isHandled = false;
		switch (failedType) {
		case 0:
			String error_code = baseResult.getFhxx();
			if("0003".equals(error_code)){
				XtomActivityManager.finishAll();
				Intent it = new Intent(mContext, UserLoginActivity.class);
        		startActivity(it);
				isHandled = true;
			}
			break;

		default:
			break;
		}
		
		return isHandled;
	}
	
	/**
	 * 服务器返回失败的处理：登录超时时提示重新登录，否则显示返回信息
	 */
	@Override
	protected void callBackForServerFailed(ZSNetTask netTask, ZSBaseResult baseResult) {
		// fhz 2 marks a timed-out login; the push alias for the stored uid is unbound before the
		// prompt appears.
		if(2 == baseResult.getFhz()){
			String uid = XtomSharedPreferencesUtil.get(mContext, "uid");
			PushManager.getInstance().unBindAlias(mContext, uid, true);
			showConfirmButtonDialog(mContext,R.string.user_login_timout, new OnSingleButtonListener() {
				@Override
				public void onRightButtonClick(ZSConfirmButtonDialog dialog) {
					Intent it = new Intent(mContext, UserLoginActivity.class);
					startActivity(it);
				}
			});
		}else{
			// Any other failure shows the server's message text as is.
			showTextDialog(baseResult.getFhxx());
		}
	}
	
	/**
	 * 显示一个带确认的对话框
	 * @param context 对话框所在的上下文
	 * @param msgId 对话框的内容
	 * @param listener 对话框的按钮点击监听，如果不想重写按钮点击动作，传null即可
	 */
	public void showConfirmButtonDialog(Context context,int msgId,OnSingleButtonListener listener){
		// The first call builds and configures the dialog, giving a null listener a default that
		// just cancels; later calls only replace the text and listener and show it again.
		if (null == confirmButtonDialog) {
			confirmButtonDialog = new ZSConfirmButtonDialog(context);
			confirmButtonDialog.setText(msgId);
			confirmButtonDialog.setRightButtonText(R.string.public_confirm);
			confirmButtonDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_color_1));
			if (null==listener) {
				confirmButtonDialog.setButtonListener(new OnSingleButtonListener() {
					@Override
					public void onRightButtonClick(ZSConfirmButtonDialog dialog) {
						dialog.cancel();
					}
				});
			}else{
				confirmButtonDialog.setButtonListener(listener);
			}
			
		} else {
			confirmButtonDialog.setText(msgId);
			confirmButtonDialog.setButtonListener(listener);
			confirmButtonDialog.show();
		}
	}
	
	/**
	 * 保存城市名称
	 * @param cityName 城市名称
	 */
	public void saveCityName(String cityName){
		// City and district values are kept in shared preferences under fixed keys, so they
		// survive restarts and every activity reads the same values.
		XtomSharedPreferencesUtil.save(mContext, "city_name", cityName);
	}
	
	/**
	 * 获取城市名称
	 * @return 城市名称
	 */
	public String getCityName(){
		return XtomSharedPreferencesUtil.get(mContext, "city_name");
	}
	
	/**
	 * 保存城市ID
	 * @param cityId 城市ID
	 */
	public void saveCityId(String cityId){
		XtomSharedPreferencesUtil.save(mContext, "city_id", cityId);
	}
	
	/**
	 * 获取城市ID
	 * @return 城市ID
	 */
	public String getCityId(){
		return XtomSharedPreferencesUtil.get(mContext, "city_id");
	}
	
	/**
	 * 保存区县名称
	 * @param districtName 区县名称
	 */
	public void saveDistrictName(String districtName){
		XtomSharedPreferencesUtil.save(mContext, "district_name", districtName);
	}
	
	/**
	 * 获取区县名称
	 * @return 区县名称
	 */
	public String getDistrictName(){
		return XtomSharedPreferencesUtil.get(mContext, "district_name");
	}
	
	
	/**
	 * 更新fragment
	 * @param fragmentClass fragment的类信息
	 */
	public void ChangeFragment(Class<? extends Fragment> fragmentClass) {
		// Fragments are keyed by class name, so repeated calls for one class reuse the instance
		// added before; a missing one is created with its no-arg constructor and added in the same
		// transaction.
		FragmentManager manager = getSupportFragmentManager();
		String tag = fragmentClass.getName();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment fragment = manager.findFragmentByTag(tag);
		if (fragment == null) {
			try {
				fragment = fragmentClass.newInstance();
				transaction.add(R.id.fragment_contentview, fragment, tag);
			} catch (Exception e) {}
		}
		// Every other fragment the manager holds is hidden, not removed, so its state stays and
		// switching back is only a show.
		List<Fragment> fragments = manager.getFragments();
		if (fragments != null)
			for (Fragment fm : fragments) {
				if (!fm.equals(fragment)) {
					transaction.hide(fm);
				}
			}
		transaction.show(fragment);
		transaction.commit();
	}
	
	@Override
	protected boolean onKeyBack() {
		boolean isHandled = false;
		// Only the first activity tracked by XtomActivityManager handles back here; others return
		// false. Example: a press at t=10000 stores time; the next at 11500 is 1500 ms later,
		// under 2000, so the app exits; at 12500 the gap is 2500 and the toast shows again.
		if (XtomActivityManager.getFirstActivity() == this) {
			if (System.currentTimeMillis() - time >= 2000) {
				XtomToastUtil.showShortToast(mContext,"再按一次返回键退出程序");
				time = System.currentTimeMillis();
			} else {
				// Exit order: log out on the server, drop the local session, then finish every
				// activity.
				BaseNetWorker worker = getNetWorker();
				worker.clientLogout();
				BaseApplication.getInstance().clearSession();
				XtomActivityManager.finishAll();
			}
			isHandled = true;
		}
		return isHandled;
	}
}
