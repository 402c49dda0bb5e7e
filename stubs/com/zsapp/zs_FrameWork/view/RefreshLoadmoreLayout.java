/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork.view;

import android.content.Context;
import android.util.AttributeSet;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * The pull-to-refresh / load-more layout used in the app's layouts; all behaviour is
 * XtomRefreshLoadmoreLayout's.
 */
public class RefreshLoadmoreLayout extends XtomRefreshLoadmoreLayout {

	public RefreshLoadmoreLayout(Context context) {
		super(context);
	}

	public RefreshLoadmoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
