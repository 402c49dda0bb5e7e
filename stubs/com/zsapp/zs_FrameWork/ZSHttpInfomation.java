/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork;

/**
 * Describes one server interface. The app's BaseHttpInformation enum implements it.
 */
public interface ZSHttpInfomation {

	int getId();

	/** @return the full URL of the interface */
	String getUrlPath();

	String getDescription();

	boolean isRootPath();
}
