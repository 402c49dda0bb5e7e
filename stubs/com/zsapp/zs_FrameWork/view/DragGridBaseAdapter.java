/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork.view;

/**
 * An adapter whose items can be dragged to a new place.
 */
public interface DragGridBaseAdapter {

	/** Moves the item at oldPosition to newPosition, shifting the ones between. */
	void reorderItems(int oldPosition, int newPosition);

	/** Hides the item being dragged; -1 shows all. */
	void setHideItem(int hidePosition);
}
