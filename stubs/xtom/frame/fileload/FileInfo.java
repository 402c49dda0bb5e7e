/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame.fileload;

/**
 * Progress of one download, in bytes.
 */
public class FileInfo {

	private volatile int currentLength;
	private volatile int contentLength;

	/** @return the bytes written so far */
	public int getCurrentLength() {
		return currentLength;
	}

	/** @return the size the server announced, or -1 when unknown */
	public int getContentLength() {
		return contentLength;
	}

	void setCurrentLength(int currentLength) {
		this.currentLength = currentLength;
	}

	void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}
}
