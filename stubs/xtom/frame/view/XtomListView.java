/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that reports when scrolling starts and when it stops.
 */
public class XtomListView extends ListView {

	private XtomScrollListener xtomScrollListener;
	private boolean scrolling;

	public XtomListView(Context context) {
		super(context);
		init();
	}

	public XtomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				boolean nowScrolling = scrollState != SCROLL_STATE_IDLE;
				if (nowScrolling == scrolling)
					return;
				scrolling = nowScrolling;
				if (xtomScrollListener == null)
					return;
				if (scrolling)
					xtomScrollListener.onStart(XtomListView.this);
				else
					xtomScrollListener.onStop(XtomListView.this);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void setXtomScrollListener(XtomScrollListener listener) {
		xtomScrollListener = listener;
	}

	public interface XtomScrollListener {
		/** Scrolling started. */
		void onStart(XtomListView view);

		/** Scrolling stopped. */
		void onStop(XtomListView view);
	}
}
