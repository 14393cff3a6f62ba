/*
 * Request to change the memo name and memo kept for one friend, named by friendId; these match the
 * two fields FriendInfoRespones holds.
 */
package com.solsaro.http.beans;

public class MomoUpdateRequest {
	private String friendId;
	private String memoname;
	private String memo;

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getMemoname() {
		return memoname;
	}

	public void setMemoname(String memoname) {
		this.memoname = memoname;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
