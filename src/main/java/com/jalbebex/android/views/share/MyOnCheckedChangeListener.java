/*
 * Turns a radio group check into a share selection. The checked button is unchecked again, and its
 * tag is passed to the listener as the share type.
 */
package com.jalbebex.android.views.share;

import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MyOnCheckedChangeListener
		implements RadioGroup.OnCheckedChangeListener {
	OnShareSelectListener listener;

	public MyOnCheckedChangeListener(OnShareSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
		radioButton.setChecked(false);
		if (null == listener)
			return;
		// The tag must be an Integer, because a missing tag is unboxed as null and throws.
		listener.onShareSelect((Integer) (radioButton.getTag()));
	}

}
