/*
 * Callbacks that report how a share ended, each given its SHARE_TYEP_ type code.
 */
package com.jalbebex.android.views.share;

/**
 * 分享状态监听
 */
public interface OnShareListener {
	void onComplete(int type);

	void onCancel(int type);

	void onError(int type);
}
