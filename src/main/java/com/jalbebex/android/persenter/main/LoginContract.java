/*
 * Declares the login screen's requests and callbacks. The presenter logs in by user name and
 * password, WeChat token or Facebook token, sends email or phone codes, verifies an email code and
 * registers an account. The view gets paired success and failure callbacks for login, binding,
 * code sending, verification and registration.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.BaseBean;

public interface LoginContract {
      interface  View extends IBaseView {
          void LoginSuccess(int type, BaseBean bean);
          void loginFaild(int type);
          void bindingSuccess();
          void bindingFaild(int code,String msg);
          void sendCodeSuccess();
          void sendCodeFaild(int code);
          void verifyCodeSuccess();
          void verifyCodeFail(int code);
          void registerSuccess();
          void registerFaild(int code);
      }
      interface  Presenter {
          void requestLogin(String userName,String passWord);
          void verifityEmail(String email, String serviceCode);
          void sendEmailVerifyCode(String email);
          void sendCode(String phoneNumber);
          void regiestAccount(String email,String password,String code,String montherName,String montherCode);
          void requestLoginByWechat(String wechatToken, String loginType);

          void loginByFacebook(String token,String type);
      }
}
