/*
 * Only the nickname can be changed after the object is built; mid, avatar and permissions are read
 * as they arrived. Being Serializable lets the member travel in a Bundle.
 */
package com.jalbebex.android.model.bean;

import java.io.Serializable;

/**
 * A family member the user follows, with the health data that member lets the user see.
 */
public class FamilyBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int mid;
    private String nickName;
    private String avatarUrl;
    /**
     * Returned as held, not copied.
     */
    private FamilyPermisson myHealthInfoPower;

    public int getMid() {
        return mid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public FamilyPermisson getMyHealthInfoPower() {
        return myHealthInfoPower;
    }
}
