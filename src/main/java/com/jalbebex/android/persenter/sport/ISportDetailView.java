/*
 * Marker view interface that adds no methods to IBaseView.
 */
package com.jalbebex.android.persenter.sport;

import com.jalbebex.android.base.IBaseView;

public interface ISportDetailView extends IBaseView {
}
