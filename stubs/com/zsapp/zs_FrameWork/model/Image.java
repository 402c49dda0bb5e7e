/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork.model;

/**
 * A banner item: caption, link and picture.
 */
public class Image {

	private String title;
	private String content;
	private String imgurl;
	private String imgurlbig;
	/** A drawable shown instead of imgurl; 0 for none. */
	private int testImgId;

	/**
	 * @param id      not kept (the app passes "")
	 * @param type    not kept (the app passes "")
	 * @param title   the caption
	 * @param content the link opened on a tap
	 * @param extra   not kept (the app passes "")
	 */
	public Image(String id, String type, String title, String content, String imgurl,
			String imgurlbig, String extra) {
		this.title = title;
		this.content = content;
		this.imgurl = imgurl;
		this.imgurlbig = imgurlbig;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getImgurlbig() {
		return imgurlbig;
	}

	public int getTestImgId() {
		return testImgId;
	}
}
