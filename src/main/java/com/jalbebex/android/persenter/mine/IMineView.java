/*
 * The profile screen as MinePresenter drives it: upload results, the save outcome and the current
 * user. MinePresenter passes 1 as syncStatus on every call.
 */
package com.jalbebex.android.persenter.mine;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.UserBean;

/**
 * View of MinePresenter: fileType 1 is the header image, 2 the cover image.
 */
public interface IMineView extends IBaseView {

    void updateHeaderComplete(int fileType, String fileUrl);

    void saveUserBean(int syncStatus);

    void saveFaild();

    UserBean getCurrentUserBean();
}
