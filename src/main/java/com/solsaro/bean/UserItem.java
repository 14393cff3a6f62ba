/*
 * Row for a letter-grouped user list, holding a row kind, a letter string and a User; sorting
 * looks only at the letter string.
 */
package com.solsaro.bean;

import com.solsaro.dao.parent.User;

public class UserItem implements Comparable<UserItem> {

	/**
	 * ListView对象类型，是标题或者内容
	 * <p/>
	 * 0 表示正常的内容条目1表示标题
	 */
	public int mItemType;
	/**
	 * 字母
	 */
	public String mCharType;
	/**
	 * 条目内容
	 */
	public User mFriend;

	public UserItem() {
	}

	public UserItem(int mItemType) {
		this.mItemType = mItemType;
	}

	public UserItem(int mItemType, String mCharType) {
		this.mItemType = mItemType;
		this.mCharType = mCharType;
	}

	public UserItem(int mItemType, String mCharType, User mFriend) {
		this.mItemType = mItemType;
		this.mCharType = mCharType;
		this.mFriend = mFriend;
	}

	/**
	 * mItemType keeps its default 0, which the field comment marks as a content row.
	 */
	public UserItem(String mCharType, User mFriend) {
		this.mCharType = mCharType;
		this.mFriend = mFriend;
	}

	@Override
	public int compareTo(UserItem arg0) {
		// Plain String order, so "#" sorts before "A" and capitals before lower case; both items
		// need a non-null letter.
		return this.getmCharType().compareTo(arg0.getmCharType()) ;
	}

	public int getmItemType() {
		return mItemType;
	}

	public void setmItemType(int mItemType) {
		this.mItemType = mItemType;
	}

	public String getmCharType() {
		return mCharType;
	}

	public void setmCharType(String mCharType) {
		this.mCharType = mCharType;
	}

	public User getmFriend() {
		return mFriend;
	}

	public void setmFriend(User mFriend) {
		this.mFriend = mFriend;
	}

}
