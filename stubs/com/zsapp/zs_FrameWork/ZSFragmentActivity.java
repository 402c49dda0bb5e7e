/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork;

/**
 * Base activity for screens that hold support-library fragments: ZSActivity already is a
 * FragmentActivity, with the same contract.
 */
public abstract class ZSFragmentActivity extends ZSActivity {
}
