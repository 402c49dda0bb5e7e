/*
 * Pages a list of Image entries in a pager, each page showing an image and its title, and keeps a
 * row of radio-button dots as a page indicator. The constructor stores the entries and the host
 * view, then calls init, which puts one dot per page into that view's RadioGroup. instantiateItem
 * inflates a new page on each call, loads its image through the MainActivity imageWorker, and
 * opens ShowInternetPageActivity when a real page is tapped. destroyItem removes that page. With
 * no entries, getCount still reports one page, which shows a default image.
 */
package com.ixvonix.carsowner.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.ShowInternetPageActivity;
import com.zsapp.zs_FrameWork.model.Image;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;

public class ImageViewPager180Adapter extends PagerAdapter {
	protected Context mContext;
	private ArrayList<Image> infors;
	private ArrayList<String> imagelist = new ArrayList<String>();
	private int dotSize;
	private View view;
	private RadioGroup mIndicator;

	public ImageViewPager180Adapter(Context context,
			ArrayList<Image> infors, View view) {
		this.mContext = context;
		this.infors = infors;
		this.view = view;
		if (infors != null && infors.size() > 0) {
			for (int i = 0; i < infors.size(); i++) {
				imagelist.add(i, infors.get(i).getImgurlbig());
			}
		}

		init();
	}

	/**
	 * The cast requires indicator_show_s to be a BitmapDrawable. The host view must contain
	 * adRadiogroup, or the next lines fail with a null group.
	 */
	private void init() {
		dotSize = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.indicator_show_s)).getBitmap().getWidth();
		mIndicator = (RadioGroup) view.findViewById(R.id.adRadiogroup);

		// Clearing first keeps the dots from piling up when another adapter is built over the same
		// host view.
		mIndicator.removeAllViews();
		// Dots appear only with two or more pages. With one page, or none, the group is hidden
		// with INVISIBLE, so it still takes up its space.
		if (getCount() > 1) {
			mIndicator.setVisibility(View.VISIBLE);
			for (int i = 0; i < getCount(); i++) {
				RadioButton rb = new RadioButton(mContext);
				rb.setButtonDrawable(R.drawable.indicator_show);
				// The button id equals the page index, so a caller can check dot i for page i. The
				// dots ignore taps and only show state.
				rb.setId(i);
				rb.setClickable(false);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						i == getCount() - 1 ? dotSize : (dotSize * 2), dotSize);
				rb.setLayoutParams(params);
				if (i == 0) {
					rb.setChecked(true);
				}
				mIndicator.addView(rb);
			}
		} else {
			mIndicator.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// Pages are never reused: each call inflates a fresh view, and destroyItem drops it.
		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.viewpager_imageview_180, null);
		ImageView imageView = (ImageView) mView.findViewById(R.id.imageview);
		TextView textview = (TextView) mView.findViewById(R.id.textview);
		if (!isEmpty()) {
			textview.setText(infors.get(position).getTitle());
		}
		if (isEmpty()) {
			imageView.setImageResource(R.drawable.default_backimgbig);
		} else {
			// The image source is chosen in order. A nonzero test resource id comes first. Next
			// comes imgurl, unless it is null, empty or the text "null". Otherwise the default
			// picture is used.
			if (infors.get(position).getTestImgId() != 0) {
				imageView.setImageResource(infors.get(position).getTestImgId());
			} else if (infors.get(position).getImgurl() != null
					&& !"".equals(infors.get(position).getImgurl())
					&& !"null".equals(infors.get(position).getImgurl())) {
				URL url = null;
				// MalformedURLException is an IOException, so a bad url shows the default picture.
				// The cast requires the context to be a MainActivity.
				try {

					url = new URL(infors.get(position).getImgurl());
					((MainActivity) mContext).imageWorker
							.loadImageWithoutCache(new XtomImageTask(
									imageView, url, mContext));
				} catch (IOException e) {
					imageView.setImageResource(R.drawable.default_backimgbig);
				}
			} else {
				imageView.setImageResource(R.drawable.default_backimgbig);
			}
			// Only real pages get a click listener. It passes the entry's content as "path" and
			// its title as "name".
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext,
							ShowInternetPageActivity.class);
					i.putExtra("path", infors.get(position).getContent());
					i.putExtra("name", infors.get(position).getTitle());
					mContext.startActivity(i);
				}
			});
		}

		try {
			// Adds the page; the pager places its pages by position, not by child index. Any
			// exception is printed, and the view is still returned as the page key.
			container.addView(mView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mView;
	}

	/**
	 * 界面卡片数量，无数据时为1
	 */
	@Override
	public int getCount() {
		// Example: 4 entries give 4 pages, while an empty or null list gives 1 page, the default
		// picture.
		return infors != null && infors.size() != 0 ? infors.size() : 1;
	}

	private boolean isEmpty() {
		return infors == null || infors.size() == 0;
	}

	/**
	 * 判断界面是否来自对象
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so comparing identity is
		// enough.
		return view == object;
	}

	/**
	 * Gives the caller the dot group so it can check the dot of the page now shown.
	 */
	public ViewGroup getIndicator() {
		return mIndicator;
	}
}
