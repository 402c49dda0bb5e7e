/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling child (a list or a ScrollView). Dragging down while the child is at
 * its top starts a refresh; dragging up while it is at its bottom (its last row shown)
 * starts a load-more. Each stays started, and is not started again, until the caller
 * reports it finished with ...Success() or ...Failed(). No spinner is drawn.
 */
public class XtomRefreshLoadmoreLayout extends FrameLayout {

	private OnStartListener onStartListener;
	private boolean refreshing;
	private boolean loadingMore;
	private float downY;
	private boolean startedInGesture;

	public XtomRefreshLoadmoreLayout(Context context) {
		super(context);
	}

	public XtomRefreshLoadmoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnStartListener(OnStartListener listener) {
		onStartListener = listener;
	}

	public void refreshSuccess() {
		refreshing = false;
	}

	public void refreshFailed() {
		refreshing = false;
	}

	public void loadmoreSuccess() {
		loadingMore = false;
	}

	public void loadmoreFailed() {
		loadingMore = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			startedInGesture = false;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			View child = getChildAt(0);
			float dy = event.getY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (child == null || startedInGesture || onStartListener == null
					|| refreshing || loadingMore)
				break;
			if (dy > slop && !child.canScrollVertically(-1)) {
				startedInGesture = true;
				refreshing = true;
				onStartListener.onStartRefresh(this);
			} else if (dy < -slop && !child.canScrollVertically(1)) {
				startedInGesture = true;
				loadingMore = true;
				onStartListener.onStartLoadmore(this);
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	public interface OnStartListener {
		/** The user pulled down at the top. */
		void onStartRefresh(XtomRefreshLoadmoreLayout v);

		/** The user pulled up at the bottom. */
		void onStartLoadmore(XtomRefreshLoadmoreLayout v);
	}
}
