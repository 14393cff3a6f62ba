/*
 * Builds a sectioned display list of kids. Each Kid gets a type-2 item keyed by the uppercased
 * cn2py result of its name, and the items are sorted by key. A type-1 item carrying the key opens
 * each run of equal keys, and a type-3 item closes it. Callers use it through the single instance
 * that getInstance creates on first call.
 */
package com.solsaro.util;

import android.app.Activity;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.parent.Kid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KidsListByGroup {
    private FriendDaoHelper mFriendOperations;

	private static KidsListByGroup mInstance;

	private KidsListByGroup() {

	}

	public static KidsListByGroup getInstance() {
		if (mInstance == null) {
			mInstance = new KidsListByGroup();
		}

		return mInstance;
	}

	/**
	 * Null or empty input yields a new empty list. For example, sorted keys 0, B, B give 1(0), 0,
	 * 3, 1(B), B, B, 3.
	 */
	public List<KidsItem> kidsToGroup(Activity mActivity, List<Kid> friendList) {
		mFriendOperations = BaseApplication.getInstance().getNetComponent().getFriendDaoHelper();
		List<KidsItem> fiNewList = null;
		if (friendList != null && !friendList.isEmpty()) {
            List<KidsItem> fiList = new ArrayList<KidsItem>();
            for (Kid f : friendList) {
                KidsItem fi = new KidsItem();
                fi.setmFriend(f);
                fi.setmItemType(2);
                // A null kid is still wrapped, with mFriend left null. Like a kid with no name, it
                // gets key "0", which String.compareTo sorts before any key starting with an
                // uppercase ASCII letter.
                if (f != null && f.getName() != null) {
                    // The key is the name's index letter from cn2py, so kids are sectioned by
                    // initial letter.
                    fi.setmCharType((""
                            + PinYin2Abbreviation
                            .cn2py(f.getName())).toUpperCase());
                } else {
                    fi.setmCharType("0");
                }
                fiList.add(fi);
            }

            // The sort is stable, so equal keys end up next to each other in input order, which
            // the single-pass run detection below relies on.
            Collections.sort(fiList);

            fiNewList = new ArrayList<KidsItem>();
            String outKey = fiList.get(0).getmCharType();

			for (KidsItem fi : fiList) {
				if (!outKey.equals(fi.getmCharType())) {
					fiNewList.add(new KidsItem(3));
                    fiNewList.add(new KidsItem(1, fi.getmCharType()));
					outKey = fi.getmCharType();
				}
				fiNewList.add(fi);
			}

            // Nothing is ever inserted ahead of the first sorted item, so index 0 still holds it
            // and supplies the key for the opening type-1 item.
            fiNewList.add(0, new KidsItem(1, fiNewList.get(0).getmCharType()));
            fiNewList.add(new KidsItem(3));
		} else {
			fiNewList = new ArrayList<KidsItem>();
		}

		return fiNewList;
	}

	/**
	 * Pairs a Kid with its item type and key. Ordering compares only the key strings, so a null
	 * key would make Collections.sort throw.
	 */
	public class KidsItem implements Comparable<KidsItem> {
		public int mItemType;
		public String mCharType;
		public Kid mFriend;

		public KidsItem() {}

		public KidsItem(int itemType) {
			mItemType = itemType;
		}

        public KidsItem(int itemType, String charType) {
            mItemType = itemType;
            mCharType = charType;
        }

        public KidsItem(int itemType, String charType, Kid friend) {
            mItemType = itemType;
            mCharType = charType;
            mFriend = friend;
        }

		public KidsItem(String charType, Kid friend) {
			mCharType = charType;
			mFriend = friend;
		}

		@Override
		public int compareTo(KidsItem another) {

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

        public Kid getmFriend() {
            return mFriend;
        }

		public void setmFriend(Kid mFriend) {
			this.mFriend = mFriend;
		}
	}
}
