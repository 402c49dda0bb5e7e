/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork.dialog;

/**
 * The app only declares a field of this type and never makes one.
 */
public class ZSSelectDialog {
}
