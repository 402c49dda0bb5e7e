package com.ixvonix.carsowner.util;

import android.view.View;
import android.widget.ImageView;

import com.ixvonix.carsowner.R;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class ViewUtil {
	/**
	 * 功能
	 *	设置车辆认证信息
	 */
	public static void showCarVerifyInfo(View convertView, String isYan, String isBiao, String isBao, String isZhuan){
		// convertView must contain all four ids, or the setEnabled calls below fail on null.
		ImageView carYanIv = (ImageView)convertView.findViewById(R.id.carYanIv);
		ImageView carBiaoIv = (ImageView)convertView.findViewById(R.id.carBiaoIv);
		ImageView carBaoIv = (ImageView)convertView.findViewById(R.id.carBaoIv);
		ImageView carZhuanIv = (ImageView)convertView.findViewById(R.id.carZhuanIv);
		// Each icon is enabled only for the exact string "1"; null, "0" or any other value
		// disables it.
		carYanIv.setEnabled("1".equals(isYan));
		carBiaoIv.setEnabled("1".equals(isBiao));
		carBaoIv.setEnabled("1".equals(isBao));
		carZhuanIv.setEnabled("1".equals(isZhuan));
	}

	/**
	 * Ends the refresh (page 1) or the load-more of a list page that failed; returns the page the
	 * list keeps, one back after a load-more, so the next load-more asks for the failed page again.
	 */
	public static int pageAfterFailure(XtomRefreshLoadmoreLayout layout, int page) {
		if (1 == page) {
			layout.refreshFailed();
			return page;
		}
		layout.loadmoreFailed();
		return page - 1;
	}
}
