/*
 * Callbacks for the share type picked in a chooser, or for cancelling the chooser.
 */
package com.jalbebex.android.views.share;

/**
 * 分享选择器监听
 */
public interface OnShareSelectListener {
	void onShareSelect(int type);

	void onCancel();
}
