/*
 * Turns a list of users or friends into one flat list split into sections by key. Each entry is
 * wrapped in a type-2 item whose key comes from cn2py applied to its memo name or nick name. The
 * items are sorted by that key. A type-1 item carrying the key opens each run of equal keys, and a
 * type-3 item closes it. Callers reach the class through getInstance, and each conversion first
 * reloads the shared FriendDaoHelper field from the application's component before looking up
 * names. GroupItem gives FriendGroupListItem entries the same keyed, comparable shape.
 */
package com.solsaro.util;

import android.content.Context;

import com.solsaro.dao.bean.FriendGroupListItem;
import com.solsaro.bean.UserItem;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.parent.Friend;
import com.solsaro.dao.parent.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendListByGroup {
    private FriendDaoHelper mFriendOperations;

	private static FriendListByGroup mInstance;

	private FriendListByGroup() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static FriendListByGroup getInstance() {
		if (mInstance == null) {
			mInstance = new FriendListByGroup();
		}

		return mInstance;
	}
	
    /**
     * Returns a new list, which is empty for null or empty input. Otherwise the list starts with a
     * type-1 item and ends with a type-3 item. For example, sorted keys A, A, B give 1(A), A, A,
     * 3, 1(B), B, 3.
     */
    public List<UserItem> userToGroup(Context context, List<User> userList) {
        mFriendOperations = BaseApplication.getInstance().getNetComponent().getFriendDaoHelper();
        List<UserItem> fiNewList = null;
        if (userList != null && !userList.isEmpty()) {
            List<UserItem> fiList = new ArrayList<UserItem>();
            for (User user : userList) {
                UserItem fi = new UserItem();
                fi.setmFriend(user);
                fi.setmItemType(2);
                if (user.getNickName() != null) {
                    // The key is the uppercased first character of the cn2py result, so lower-case
                    // and upper-case initials share a section. Users whose nick name is null get
                    // PinYin2Abbreviation.defaultChar instead.
                    fi.setmCharType(("" + PinYin2Abbreviation.cn2py(mFriendOperations.getMemoNameOrNickName(user)).charAt(0)).toUpperCase());
                } else {
                    fi.setmCharType(PinYin2Abbreviation.defaultChar);
                }
                fiList.add(fi);
            }

            // Collections.sort is stable, so items with equal keys keep their input order and sit
            // next to each other, which the single pass below depends on.
            Collections.sort(fiList);

            fiNewList = new ArrayList<UserItem>();
            // Seeding outKey with the first key means the first item never triggers a break, so
            // the opening type-1 item has to be added after the loop.
            String outKey = fiList.get(0).getmCharType();

            for (UserItem fi : fiList) {
                // At each change of key, a type-3 item closes the previous run and a type-1 item
                // carrying the new key opens the next run.
                if (!outKey.equals(fi.getmCharType())) {
                    fiNewList.add(new UserItem(3));
                    fiNewList.add(new UserItem(1, fi.getmCharType()));
                    outKey = fi.getmCharType();
                }
                fiNewList.add(fi);
            }

            // The loop never inserts anything ahead of the first sorted item, so index 0 still
            // holds that item and supplies this opening key.
            fiNewList.add(0, new UserItem(1, fiNewList.get(0).getmCharType()));
            fiNewList.add(new UserItem(3));
        } else {
            fiNewList = new ArrayList<UserItem>();
        }

        return fiNewList;
    }
    
	/**
	 * Runs the same wrap, sort and mark steps as userToGroup, but over Friend entries wrapped in
	 * FriendItem.
	 */
	public List<FriendItem> friendToGroup(Context mActivity, List<Friend> friendList) {
		mFriendOperations = BaseApplication.getInstance().getNetComponent().getFriendDaoHelper();
		List<FriendItem> fiNewList = null;
		if (friendList != null && !friendList.isEmpty()) {
            List<FriendItem> fiList = new ArrayList<FriendItem>();
            for (Friend f : friendList) {
                FriendItem fi = new FriendItem();
                fi.setmFriend(f);
                fi.setmItemType(2);
				User user;
				// The name comes from getUserBean when that is set, and from getUser otherwise.
				if (fi.getmFriend().getUserBean() != null) {
					user = fi.getmFriend().getUserBean();
				} else {
					user = fi.getmFriend().getUser();
				}
                // Here the whole uppercased cn2py result is the key, with no charAt(0), so two
                // friends share a section only when their complete results are equal.
                if (user.getNickName() != null) {
                    // cn2py gives the name's one index letter, so names sharing that letter share
                    // a section, as in userToGroup.
                    fi.setmCharType((""
                            + PinYin2Abbreviation
                            .cn2py(mFriendOperations.getMemoNameOrNickName(user))).toUpperCase());
                } else {
                    fi.setmCharType(PinYin2Abbreviation.defaultChar);
                }
                fiList.add(fi);
            }

            Collections.sort(fiList);

            fiNewList = new ArrayList<FriendItem>();
            String outKey = fiList.get(0).getmCharType();

			for (FriendItem fi : fiList) {
				if (!outKey.equals(fi.getmCharType())) {
					fiNewList.add(new FriendItem(3));
                    fiNewList.add(new FriendItem(1, fi.getmCharType()));
					outKey = fi.getmCharType();
				}
				fiNewList.add(fi);
			}

            fiNewList.add(0, new FriendItem(1, fiNewList.get(0).getmCharType()));
            fiNewList.add(new FriendItem(3));
		} else {
			fiNewList = new ArrayList<FriendItem>();
		}

		return fiNewList;
	}

	/**
	 * Pairs a Friend with its item type and key. compareTo orders items by the key string alone,
	 * so every item being sorted must have a non-null key, or sorting throws NullPointerException.
	 */
	public class FriendItem implements Comparable<FriendItem> {
		public int mItemType;
		public String mCharType;
		public Friend mFriend;

		public FriendItem() {}

		public FriendItem(int itemType) {
			mItemType = itemType;
		}

        public FriendItem(int itemType, String charType) {
            mItemType = itemType;
            mCharType = charType;
        }

        public FriendItem(int itemType, String charType, Friend friend) {
            mItemType = itemType;
            mCharType = charType;
            mFriend = friend;
        }

		public FriendItem(String charType, Friend friend) {
			mCharType = charType;
			mFriend = friend;
		}

		@Override
		public int compareTo(FriendItem another) {

			return getmCharType().compareTo(another.getmCharType());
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

        public Friend getmFriend() {
            return mFriend;
        }

		public void setmFriend(Friend mFriend) {
			this.mFriend = mFriend;
		}
	}

    /**
     * Has the same type-and-key shape as FriendItem, but holds a FriendGroupListItem and is
     * ordered only by its key string.
     */
    public class GroupItem implements Comparable<GroupItem> {
        public int mItemType;
        public String mCharType;
        public FriendGroupListItem mGroup;

        public GroupItem() {}

        public GroupItem(int itemType) {
            mItemType = itemType;
        }

        public GroupItem(int itemType, String charType) {
            mItemType = itemType;
            mCharType = charType;
        }

        public GroupItem(int itemType, String charType, FriendGroupListItem group) {
            mItemType = itemType;
            mCharType = charType;
            mGroup = group;
        }

        public GroupItem(String charType, FriendGroupListItem group) {
            mCharType = charType;
            mGroup = group;
        }

        @Override
        public int compareTo(GroupItem another) {

            return getmCharType().compareTo(another.getmCharType());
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

        public FriendGroupListItem getmGroup() {
            return mGroup;
        }

        public void setmGroup(FriendGroupListItem group) {
            this.mGroup = group;
        }
    }
}
