/*
 * Wires the shared part of the "mine" page: five function entries found under a root view, the
 * user header (avatar, nickname, signature, flower points and check-in button), and static helpers
 * that open web pages through ActivityFindTree1. The constructor finds the five entries and gives
 * each one the default listener. That listener opens the e-shop link itself and forwards every
 * other entry to the caller's special listener. initUserInfo then fills the header and attaches
 * the avatar, nickname and check-in listeners, and check-in goes through MineSvrRequest and
 * animates the points label. Page links are chosen by BaseApplication's app type in getAppLink.
 */
package com.solsaro.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.ui.find.ActivityFindTree1;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.UilActivity;

public class MinePageCommon {
	private View mFunctionListRootView;
	private Context mContext;
	private MineSvrRequest mSvrRequest;
	private ImageView mAvatar;
	/**
	 * Receives clicks on every entry but the e-shop. It may be null, and then those clicks do
	 * nothing.
	 */
	private OnClickListener mSpecialFunctionListener;

	private TextView mFunEShop;
	private TextView mFunRecharge;
	private TextView mFunMyAlbum;
	private TextView mFunInvite;
	private TextView mFunNoDisturb;

	// here set default listener for 5 function including e-shop, recharge and
	// my album
	private OnClickListener mDefaultCommonFunctionListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.mine_flower_eshop) {
				// getAppLink gives an empty string when the app type is neither teacher nor
				// parent, and that empty link is still passed on.
				String link = getAppLink(mContext, R.string.x_url_red_mail_teacher, R.string.x_url_red_mail_parent);

				ActivityFindTree1.gotoFindMaxView(mContext, link, false);

			} else {
				if (mSpecialFunctionListener != null) {
					mSpecialFunctionListener.onClick(v);
				}
			}
		}
	};

	/**
	 * All five entry ids must exist under functionListRootView. Otherwise findViewById returns
	 * null and the setOnClickListener calls below throw. The page's user is handed to
	 * initUserInfo.
	 */
	public MinePageCommon(View functionListRootView,
			OnClickListener specialFunctionListener, MineSvrRequest svrRequest, User user) {
		// The root view's context is kept for starting activities and reading resources in the
		// listeners below.
		mContext = functionListRootView.getContext();
		mFunctionListRootView = functionListRootView;
		mSvrRequest = svrRequest;
		mSpecialFunctionListener = specialFunctionListener;

		mFunEShop = (TextView) mFunctionListRootView
				.findViewById(R.id.mine_flower_eshop);
		mFunRecharge = (TextView) mFunctionListRootView
				.findViewById(R.id.mine_quick_recharge);
		mFunMyAlbum = (TextView) mFunctionListRootView
				.findViewById(R.id.mine_my_album);
		mFunInvite = (TextView) mFunctionListRootView
				.findViewById(R.id.mine_invite_parents);
		mFunNoDisturb = (TextView) mFunctionListRootView
				.findViewById(R.id.mine_no_disturb);

		mFunEShop.setOnClickListener(mDefaultCommonFunctionListener);
		mFunRecharge.setOnClickListener(mDefaultCommonFunctionListener);
		mFunMyAlbum.setOnClickListener(mDefaultCommonFunctionListener);
		mFunInvite.setOnClickListener(mDefaultCommonFunctionListener);
		mFunNoDisturb.setOnClickListener(mDefaultCommonFunctionListener);
		mFunEShop.setOnClickListener(mDefaultCommonFunctionListener);
	}

	/**
	 * Any id under the root can be hidden, not only the five entries, and GONE also frees its
	 * space in the layout. An id not found under the root gives null, and the call throws.
	 */
	public void hideFunctionEntryView(int resID) {
		mFunctionListRootView.findViewById(resID).setVisibility(View.GONE);
	}

	public void setFunctionTextColor(int color) {
		mFunEShop.setTextColor(color);
		mFunRecharge.setTextColor(color);
		mFunMyAlbum.setTextColor(color);
		mFunInvite.setTextColor(color);
		mFunNoDisturb.setTextColor(color);
	}

	private void initAvatarImage(ImageView avatar, User user) {
		mAvatar = avatar;
		// A null avatar path is passed on as an empty string.
		UilActivity.ShowAvatar(user.getAvatar() != null ? user.getAvatar() : "", mAvatar);
	}

	private OnClickListener mAvatarOrNicknameClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both the avatar and the nickname open the personal info screen, where they can be
			// changed.
			mContext.startActivity(new Intent(mContext,
					MinePersonalInfoActivity.class));
		}
	};

	private OnClickListener mBtnCheckinClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mSvrRequest.doUserCheckinAsync(new CallbackAction() {

				@Override
				public void success(Object result) {
					// The result must be an Integer. For example, 5 shows "+ 5" in standard_read
					// and plays the takeoff animation, and when it ends the label switches back to
					// the login user's point total in grey. Zero or less leaves the label
					// untouched, and errors are ignored.
					int todayFlowerPoints = (Integer) result;
					if (todayFlowerPoints > 0) {
						mFlowerPoints.setText("+ " + result.toString());
						mFlowerPoints.setTextColor(mContext.getResources()
								.getColor(R.color.standard_read));
						Animation animation;
						animation = AnimationUtils.loadAnimation(mContext,
								R.anim.takeoff);
						mFlowerPoints.startAnimation(animation);
						animation.setAnimationListener(new AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// The total is read from BaseApplication's login user, not from
								// the user given to initUserInfo.
								mFlowerPoints.setText(String
										.valueOf(BaseApplication
												.getLoginUser().getPoint()));
								mFlowerPoints.setTextColor(mContext
										.getResources().getColor(
												R.color.material_grey_500));
							}
						});
					}
				}

				@Override
				public void error(int additionalCode, Object message) {
				}
			});
		}
	};

	/**
	 * Set in initUserInfo before the check-in listener is attached there, so the check-in callback
	 * finds it set.
	 */
	private TextView mFlowerPoints;

	public void initUserInfo(ImageView avatar, TextView nickName,
			TextView signature, TextView flowerPoints, Button checkIn, User user) {
		mFlowerPoints = flowerPoints;

		initAvatarImage(avatar, user);
		avatar.setOnClickListener(mAvatarOrNicknameClickListener);

		nickName.setText(user.getNickName());
		nickName.setOnClickListener(mAvatarOrNicknameClickListener);
		// Only the exact text "男" shows the male icon. Any other gender, null included, shows the
		// female one.
		nickName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				"男".equals(user.getGender()) ? R.drawable.male_icon
						: R.drawable.female, 0);
		signature.setText(user.getSignature());
		flowerPoints.setText(String.format("%d", user.getPoint()));
		checkIn.setOnClickListener(mBtnCheckinClickListener);
	}

	/**
	 * The page of the user's flower orders.
	 */
	public static void gotoOrderPage(Activity activity) {
		ActivityFindTree1.gotoFindMaxView(activity,
				getAppLink(activity, R.string.x_url_flower_order_teacher, R.string.x_url_flower_order_parent), false);
	}

	/**
	 * The page of the user's wallet.
	 */
	public static void gotoWalletPage(Activity activity) {
		ActivityFindTree1.gotoFindMaxView(activity,
				getAppLink(activity, R.string.x_url_wallet_teacher, R.string.x_url_wallet_parent), false);
	}

	/**
	 * The teacher or the parent address of a page, after the app type; empty for neither.
	 */
	private static String getAppLink(Context context, int teacherUrl, int parentUrl) {
		String link = "";
		if ("teacher".equals(BaseApplication.getAppType())) {
			link = context.getString(teacherUrl);
		} else if ("parent".equals(BaseApplication.getAppType())) {
			link = context.getString(parentUrl);
		}
		return link;
	}
}
