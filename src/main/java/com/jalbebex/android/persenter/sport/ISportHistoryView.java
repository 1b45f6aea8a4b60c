/*
 * View contract whose one callback, getByType, hands a SportHistoryVo to the screen.
 */
package com.jalbebex.android.persenter.sport;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.SportHistoryVo;

public interface ISportHistoryView extends IBaseView {
    /**根据类型选择返回指定的数据**/
    void getByType(SportHistoryVo sportHistoryVo);
}
