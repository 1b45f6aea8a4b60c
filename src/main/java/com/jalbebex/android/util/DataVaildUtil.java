/*
 * Checks user-entered email, password and name strings, showing a toast from a string resource
 * when an email or password is rejected. vaildEmailAndPwd runs the email check and then the
 * password check, stopping at the first failure so only one toast appears; the four-argument
 * variant repeats the checks inline and can suppress toasts.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jalbebex.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataVaildUtil {


    /**
     * 验证 邮箱格式是否正确
     */
    public static boolean validEmail(Context mContext, String user) {
        Resources res = mContext.getResources();
        if (!isEmail(user)) {
            ToastUtil.showToast(mContext, res.getString(R.string.email_not_valid));
            return false;
        } else {
            return true;
        }
    }

    private static boolean validData(Context mContext, String value, String tips) {

        if (TextUtils.isEmpty(value)) {
            ToastUtil.showToast(mContext, tips);
            return false;
        } else {

            return true;
        }
    }

    /**
     * Resolves the resource id to text and delegates, so an empty or null value shows that text as
     * the toast.
     */
    public static boolean validData(Context mContext, String value, int resId) {
        return validData(mContext, value, mContext.getResources().getString(resId));
    }


    public static boolean validPwd(Context mContext, String user) {
        Resources res = mContext.getResources();
        // Only an upper bound is checked: a trimmed length of 21 fails, while an empty password
        // passes here.
        if (user.trim().length() > 20) {
            ToastUtil.showToast(mContext, res.getString(R.string.pwd_not_valid2));
            return false;
        } else {
            return true;
        }
    }

    public static boolean vaildEmailAndPwd(Context mContext, String user, String pwd) {
        if (!validEmail(mContext, user)) {
            return false;
        }
        if (!validPwd(mContext, pwd)) {
            return false;
        }
        return true;
    }

    public static boolean vaildEmailAndPwd(Context mContext, String user, String pwd, boolean isShowToast) {
        Resources res = mContext.getResources();
        // An empty email or password returns false without a toast, even with isShowToast set;
        // only format and length failures can show one.
        if (TextUtils.isEmpty(user)) {

            return false;
        } else if (!isEmail(user)) {
            if (isShowToast)
                ToastUtil.showToast(mContext, res.getString(R.string.email_not_valid));
            return false;
        } else if (TextUtils.isEmpty(pwd)) {
            return false;
        } else if (pwd.trim().length() > 20) {
            if (isShowToast)
                ToastUtil.showToast(mContext, res.getString(R.string.pwd_not_valid2));
            return false;
        } else {
            return true;
        }

    }

    private static boolean isEmail(String str) {

        String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(str);
        return matcher.matches();
    }

    /**
     * 捕获SQL 注入
     */
    public static boolean vaildUserName(String userName) {
        // find() searches anywhere in the string, so "bob'" returns true and "bob" returns false;
        // true means a listed token occurred.
        Pattern p = Pattern.compile("delete|sleep|drop|truncate|%20|=|<|>|%|\\+|\\\\|'|\"|" +
                "!=|<|>");
        Matcher matcher = p.matcher(userName);
        boolean isValid = matcher.find();
        return isValid;
    }

}
