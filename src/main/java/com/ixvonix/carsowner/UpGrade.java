/*
 * Prompts the user to upgrade the app and, on request, downloads a new APK and hands it to the
 * system installer. The constructor goes straight into alert, which fills a two-button dialog
 * whose text depends on the isMust flag. A caller-supplied listener replaces the default one,
 * which opens a download page or, for a forced upgrade, closes every activity on cancel. upGrade
 * starts a three-thread download into the app's file directory, and DownLoadListener drives a
 * progress dialog, checks the finished archive against the running app and then launches install.
 * A failed download, a failed check or a stop all end a forced upgrade by finishing every
 * activity.
 */
package com.ixvonix.carsowner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import xtom.frame.XtomActivityManager;
import xtom.frame.XtomObject;
import xtom.frame.fileload.FileInfo;
import xtom.frame.fileload.XtomFileDownLoader;
import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 自动升级类
 * 
 * @功能 实现自动升级的功能，在logoActivity界面调用
 */
public class UpGrade extends XtomObject {
	private Context mContext;
	private String savePath;
	private BaseNetWorker netWorker;
	private long checkTime = 0;
	/**
	 * Holds the flag last passed to alert; the download listener reads it so that a failed or
	 * stopped download closes the app only when the value is "2".
	 */
	private String isMust="1"; // 0:无需升级 ,1:升级可选,2：强制升级

	/**
	 * Builds the upgrade dialog at once through alert; passing null for listener selects the
	 * default button handling below.
	 */
	public UpGrade(Context context,String newVersionNum,String isMust,ZSButtonDialog.OnButtonListener listener) {
		mContext = context;
		netWorker = new BaseNetWorker(context);
		this.alert(newVersionNum,isMust,listener);
	}
	/**
	 * 更新弹出框
	 * @param newVersionNum 新版本编号
	 * @param isMust 是否强制更新 1可选更新 2，强制更新
	 * @param listener 按钮监听
	 */
	public void alert(String newVersionNum,final String isMust,ZSButtonDialog.OnButtonListener listener) {
		ZSButtonDialog buttonDialog = new ZSButtonDialog(mContext);
		// Saved in the field so DownLoadListener, which gets no such parameter, can still tell a
		// forced upgrade.
		this.isMust = isMust;
		// Only "1" gets the optional-upgrade text; any other value, including "2" or null, gets
		// the must-upgrade text.
		if("1".equals(isMust)){
			buttonDialog.setText(R.string.public_upgrade_msg);
		}else{
			buttonDialog.setText(R.string.public_upgrade_must_msg);
		}
		buttonDialog.setLeftButtonText(R.string.public_cancel);
		buttonDialog.setRightButtonText(R.string.public_upgrade_confirm);
		buttonDialog.setRightButtonTextColor(mContext.getResources().getColor(
				R.color.theme_color_1));
		if (listener == null) {
			buttonDialog.setButtonListener(new ZSButtonDialog.OnButtonListener() {
				@Override
				public void onRightButtonClick(ZSButtonDialog dialog) {
					dialog.cancel();
					Uri uri = Uri.parse("http://app.download-site.example");
					Intent t = new Intent(Intent.ACTION_VIEW, uri);
					mContext.startActivity(t);
				}
				@Override
				public void onLeftButtonClick(ZSButtonDialog dialog) {
					dialog.cancel();
					// Cancelling a forced upgrade finishes every tracked activity, while
					// cancelling an optional one only closes the dialog.
					if("2".equals(isMust)){
						//强制更新
						XtomActivityManager.finishAll();
					}
				}
			});
		} else {
			buttonDialog.setButtonListener(listener);
		}
	}
	/**
	 * 进行下载
	 * @param newVersionNum 新版本编号
	 */
	public void upGrade(String newVersionNum){
		// The file name embeds the version, e.g. version 2.1 saves to
		// apps/lengyuntong_chezhu_2.1.apk under the app file directory; the path is kept in the
		// field because onSuccess and install read it later.
		savePath = XtomFileUtil.getFileDir(mContext) + "/apps/lengyuntong_chezhu_" + newVersionNum+".apk";
		XtomFileDownLoader loader = new XtomFileDownLoader(mContext,
				"http://app.download-site.example", savePath);
		loader.setThreadCount(3);
		loader.setXtomDownLoadListener(new DownLoadListener());
		loader.start();
	}

	/**
	 * 检查安装包与当前应用的包名及签名是否一致
	 */
	private boolean isSameSignedPackage(String path) {
		try {
			PackageManager pm = mContext.getPackageManager();
			// Archive info comes from the downloaded file and installed info from this app; null
			// or empty signature arrays on either side count as a mismatch.
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0)
				return false;
			if (!mContext.getPackageName().equals(archive.packageName))
				return false;
			// Comparing as sets ignores signature order and duplicates, so both sides must hold
			// the same distinct signatures.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private class DownLoadListener implements XtomFileDownLoader.XtomDownLoadListener {
		private ProgressDialog pBar;
		@Override
		public void onStart(final XtomFileDownLoader loader) {
			// Pressing back stops the download rather than dismissing the dialog, and
			// setCancelable(false) keeps it from being dismissed in other ways.
			pBar = new ProgressDialog(mContext) {
				@Override
				public void onBackPressed() {
					loader.stop();
				}
			};
			pBar.setTitle("正在下载");
			pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pBar.setMax(100);
			pBar.setCancelable(false);
			pBar.show();
		}
		@Override
		public void onSuccess(XtomFileDownLoader loader) {
			// An archive with another package name or other signatures is handled like a failed
			// download, so it never reaches install.
			if (!isSameSignedPackage(savePath)) {
				onFailed(loader);
				return;
			}
			if (pBar != null)
				pBar.cancel();
			install();

		}

		void install() {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			log_i("------------ savePath = " + savePath);
			// NEW_TASK lets startActivity work even when mContext is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(savePath)),
					"application/vnd.android.package-archive");
			mContext.startActivity(intent);

		}

		@Override
		public void onFailed(XtomFileDownLoader loader) {
			if (pBar != null)
				pBar.cancel();
			XtomToastUtil.showShortToast(mContext, "下载失败了");
			if("2".equals(isMust)){
				XtomActivityManager.finishAll();
			}

		}

		@Override
		public void onLoading(XtomFileDownLoader loader) {
			FileInfo fileInfo = loader.getFileInfo();
			int curr = fileInfo.getCurrentLength();
			int cont = fileInfo.getContentLength();
			// Casting to float before dividing keeps the fraction: 512 of 2048 bytes gives 0.25,
			// so per is 25.
			int per = (int) (100 * ((float) curr / cont));
			if (pBar != null)
				pBar.setProgress(per);

		}

		@Override
		public void onStop(XtomFileDownLoader loader) {
			if (pBar != null)
				pBar.cancel();
			XtomToastUtil.showShortToast(mContext, "下载停止");
			if("2".equals(isMust)){
				XtomActivityManager.finishAll();
			}

		}

	}

}
