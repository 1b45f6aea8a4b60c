/*
 * A view that receives a StepDetailVO through getStepDetailVO, on top of the shared base view
 * callbacks.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.StepDetailVO;

public interface IDetailStep extends IBaseView {
    void getStepDetailVO(StepDetailVO detailVO);
}
