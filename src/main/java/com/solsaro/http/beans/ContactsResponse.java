/*
 * Contacts response: the inherited status fields plus five lists (friends with memos, group ids,
 * classes, other people and kindergartens), each reached through a plain getter and setter.
 */
package com.solsaro.http.beans;

import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.FriendInfoRespones;
import com.solsaro.dao.beans.GroupInfoResponse;
import com.solsaro.dao.beans.PersonResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录返回的数据模型
 * */
public class ContactsResponse extends BaseResponse {

    /**
     * Every list stays null until its setter runs, so each getter can return null.
     */
    private List<FriendInfoRespones> friends;
    /**
     * Holds ids only. It is declared as ArrayList, so setGroups accepts no other List type at
     * compile time.
     */
    private ArrayList<String> groups;// [groupId]
    /**
     * Classes are typed as GroupInfoResponse, not Klasse.
     */
    private List<GroupInfoResponse> klasses;
    /**
     * People listed here are plain PersonResponse, with no memo fields.
     */
    private List<PersonResponse> others;
    /**
     * KindergardenResponse is not imported, so it resolves from this package.
     */
    private List<KindergardenResponse> kindergartens;

    public List<KindergardenResponse> getKindergartens() {
        return kindergartens;
    }

    public void setKindergartens(List<KindergardenResponse> kindergartens) {
        this.kindergartens = kindergartens;
    }

    public List<FriendInfoRespones> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendInfoRespones> friends) {
        this.friends = friends;
    }

    public ArrayList<String> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<String> groups) {
        this.groups = groups;
    }

    public List<GroupInfoResponse> getKlasses() {
        return klasses;
    }

    public void setKlasses(List<GroupInfoResponse> klasses) {
        this.klasses = klasses;
    }

    public List<PersonResponse> getOthers() {
        return others;
    }

    public void setOthers(List<PersonResponse> others) {
        this.others = others;
    }

}
