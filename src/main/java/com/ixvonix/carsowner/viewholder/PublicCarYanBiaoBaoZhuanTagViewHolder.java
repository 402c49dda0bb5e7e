package com.ixvonix.carsowner.viewholder;

import android.widget.ImageView;

/**
 * The four car tag icons (验 verified licence, 标 national-standard GPS, 保 cargo insurance,
 * 专 special car); each is enabled when the car has that mark.
 */
public class PublicCarYanBiaoBaoZhuanTagViewHolder {
	public ImageView carYanIv;
	public ImageView carBiaoIv;
	public ImageView carBaoIv;
	public ImageView carZhuanIv;
}
