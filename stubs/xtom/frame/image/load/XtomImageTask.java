/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame.image.load;

import java.net.URL;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One image to load into an ImageView, handed to XtomImageWorker. Subclasses override
 * beforeload(), failed() and setBitmap(Bitmap); the worker calls them on the main thread.
 */
public class XtomImageTask {

	protected ImageView imageView;
	private URL url;
	private boolean success;

	public XtomImageTask(ImageView imageView, URL url, Object context) {
		this(imageView, url, context, null);
	}

	/**
	 * @param context the caller's context (not needed here)
	 * @param size a requested size, or null for the image's own size (not used here)
	 */
	public XtomImageTask(ImageView imageView, URL url, Object context, Size size) {
		this.imageView = imageView;
		this.url = url;
	}

	public URL getUrl() {
		return url;
	}

	/** Called before the image is fetched. */
	public void beforeload() {
	}

	/** Called when the image could not be fetched or decoded. */
	public void failed() {
	}

	/** Shows the loaded image. */
	public void setBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		success = true;
	}

	/**
	 * @return true once a loaded image was shown
	 */
	public boolean isSuccess() {
		return success;
	}

	/** A requested image size (the app always passes null). */
	public static class Size {
	}
}
