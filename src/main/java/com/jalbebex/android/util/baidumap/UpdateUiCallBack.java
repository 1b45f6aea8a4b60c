/*
 * Callback StepService calls with each new step total.
 */
package com.jalbebex.android.util.baidumap;

public interface UpdateUiCallBack {
	/**
	 * 更新界面上的步数
	 */
	void updateUi(int count);
}
