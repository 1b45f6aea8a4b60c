/*
 * Like BingdingEmailBean, it has only setters; its two fields are read only when the object is
 * serialized.
 */
package com.jalbebex.android.ui.main.bean;

/**
 * Request body that verifies an email with the code sent to it.
 */
public class VerifyEmailBean {

    private String email;
    private String verifyCode;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
