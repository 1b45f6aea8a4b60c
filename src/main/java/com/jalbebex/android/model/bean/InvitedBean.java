/*
 * Read-only: the sender's mid, nickname and avatar have getters only.
 */
package com.jalbebex.android.model.bean;

/**
 * An invitation to follow someone (or to be guarded): who sent it.
 */
public class InvitedBean {

    private int mid;
    private String nickName;
    private String avatarUrl;

    public int getMid() {
        return mid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
