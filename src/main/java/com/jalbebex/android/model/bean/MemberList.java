/*
 * Carries two UserBean lists, guardians and wards. Each is null until set, and each getter returns
 * the same list reference that was stored.
 */
package com.jalbebex.android.model.bean;

import java.util.List;

public class MemberList {
    private List<UserBean> guardians;
    private List<UserBean> wards;

    public List<UserBean> getGuardians() {
        return guardians;
    }

    public void setGuardians(List<UserBean> guardians) {
        this.guardians = guardians;
    }

    public List<UserBean> getWards() {
        return wards;
    }

    public void setWards(List<UserBean> wards) {
        this.wards = wards;
    }
}
