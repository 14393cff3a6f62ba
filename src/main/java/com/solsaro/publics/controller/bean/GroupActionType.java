/*
 * Mutable holder for a group action, pairing an emname, an integer type and a User. The
 * no-argument constructor leaves the emname and user null and the type zero.
 */
package com.solsaro.publics.controller.bean;

import com.solsaro.dao.parent.User;

public class GroupActionType {

    private String mEmname;
    private int mType;
    private User mUser;

    public GroupActionType(){}

    public GroupActionType(String emname,int type,User user){
        this.mEmname = emname;
        this.mType = type;
        this.mUser = user;
    }

    public String getmEmname() {
        return mEmname;
    }

    public void setmEmname(String mEmname) {
        this.mEmname = mEmname;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public User getmUser() {
        return mUser;
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
    }
}
