/*
 * Screen that shows the user's profile and lets the user edit avatar, nickname, name, signature
 * and gender. The first values come from the local user record loaded by id. Later values come
 * from BaseApplication's login user whenever the refresh broadcast arrives. Text fields share one
 * ChangeTextDialog, gender uses ChangeGenderDialog, and both hand the new value to MineSvrRequest.
 * An avatar change runs in steps: the media picker returns a file, ClipImageActivity crops it, and
 * the cropped path is uploaded.
 */
package com.solsaro.ui.mine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.ui.BaseApplication;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.gallery.MediaShowActivity;
import com.solsaro.publics.R;
import com.solsaro.ui.ClipImageActivity;
import com.solsaro.repositories.UserRepository;
import com.solsaro.util.UilActivity;

import java.util.ArrayList;

import javax.inject.Inject;

public class MinePersonalInfoActivity extends MineBaseActivity {
	
	private ImageView mAvatar;
	private TextView mNickname;
	private TextView mName;
	private TextView mGender;
	private TextView mMobile;
	private TextView mSignature;
	private MineSvrRequest mSvrRequest;
	private TextView mTextToChange;
	private ChangeGenderDialog mChangeGenderDialog;
	private ChangeTextDialog mChangeTextDialog;
	private ArrayList<MediaInfo> mSelectedMediaInfo;
	@Inject
	UserRepository mUserRepository;
	@Inject
	UserDaoHelper mUserDaoHelper;
	@Inject
	UploadHistoryDaoHelper mUploadHistoryDaoHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Injection must follow super.onCreate and come before the DAO and repository fields are
		// read further down in this method.
		super.onCreate(savedInstanceState);
		((TeacherComponent) getNetComponent()).inject(this);
		
		// The row titles open the editors, and so do the signature and avatar value views
		// themselves. See onClick.
		findViewById(R.id.mine_pinfo_title_avatar).setOnClickListener(this);
		findViewById(R.id.mine_pinfo_title_nickname).setOnClickListener(this);
		findViewById(R.id.mine_pinfo_title_name).setOnClickListener(this);
		findViewById(R.id.mine_pinfo_title_gender).setOnClickListener(this);
		findViewById(R.id.mine_pinfo_title_signature).setOnClickListener(this);
		findViewById(R.id.mine_pinfo_signature).setOnClickListener(this);
		mAvatar = (ImageView) findViewById(R.id.mine_pinfo_image_avatar);
		mAvatar.setOnClickListener(this);
		mNickname = (TextView) findViewById(R.id.mine_pinfo_nickname);
		mName = (TextView) findViewById(R.id.mine_pinfo_name);
		mGender = (TextView) findViewById(R.id.mine_pinfo_gender);
		mMobile = (TextView) findViewById(R.id.mine_pinfo_mobile);
		mSignature = (TextView) findViewById(R.id.mine_pinfo_signature);

		showUserInfo(mUserDaoHelper.loadUserById(BaseApplication.getUserId_2()));
		// A saved change makes MineSvrRequest update the login user, which broadcasts this action:
		// the page then shows what the server took (and keeps the old value after a refusal).
		registerReceiver(mLoginUserReceiver, new IntentFilter("action.refreshLoginUserInfo"));

		// Created only at the end of onCreate. Every use of it comes from later clicks or activity
		// results.
		this.mSvrRequest = new MineSvrRequest(this, mUserRepository);
	}

	private void showUserInfo(User user) {
		UilActivity.ShowAvatar(user.getAvatar() != null ? user.getAvatar() : "", mAvatar);
		mNickname.setText(user.getNickName());
		mName.setText(user.getName());
		mGender.setText(user.getGender());
		mMobile.setText(user.getMobile());
		mSignature.setText(user.getSignature());
	}

	/**
	 * Shows the in-memory login user, not a fresh read of the local record.
	 */
	private BroadcastReceiver mLoginUserReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showUserInfo(BaseApplication.getLoginUser());
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(mLoginUserReceiver);
	}

	@Override
	protected int getTitleStringRes() {
		return R.string.mine_pinfo_title;
	}

	@Override
	protected int getRootLayoutRes() {
		return R.layout.mine_personal_info_activity;
	}

	@Override
	public void onClick(View v) {
		// The base activity handles its own views first. The ids below belong only to this page.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.mine_pinfo_title_avatar
				|| id == R.id.mine_pinfo_image_avatar) {
			startImagePickActivity();
		} else if (id == R.id.mine_pinfo_title_nickname) {
			// mTextToChange records which field the shared dialog edits, and ChangeTextDialog's
			// confirm branches on its id.
			mTextToChange = mNickname;
			showChangeTextDialog(R.string.mine_pinfo_title_nickname,
					mTextToChange.getText());
		} else if (id == R.id.mine_pinfo_title_name) {
			mTextToChange = mName;
			showChangeTextDialog(R.string.mine_pinfo_title_name,
					mTextToChange.getText());
		} else if (id == R.id.mine_pinfo_title_signature
				|| id == R.id.mine_pinfo_signature) {
			mTextToChange = mSignature;
			showChangeTextDialog(R.string.mine_pinfo_title_personalsig,
					mTextToChange.getText());
		} else if (id == R.id.mine_pinfo_title_gender) {
			// The dialog preselects male only when the shown text is exactly "男".
			showChangeGenderDialog(mGender.getText().toString().equals("男"));
		}

	}

	private void startImagePickActivity() {
		// A fresh empty list is sent as the request each time, so nothing stays selected from an
		// earlier pick.
		mSelectedMediaInfo = new ArrayList<MediaInfo>();
		Intent intent = new Intent(this, MediaShowActivity.class);
		intent.putExtra("pickMode", 1);
		intent.putExtra("mediaData_req", mSelectedMediaInfo);
		intent.putExtra("mediaType", 1);
		intent.putExtra("maxPick", 1);
		// Request code 4368 is matched in onActivityResult to start cropping.
		startActivityForResult(intent, 4368);
	}

	private void startImageCorpActivity(String localImageFilePath) {
		Intent intent = new Intent(this, ClipImageActivity.class);
		intent.putExtra("ActionImageUrl", localImageFilePath);
		intent.putExtra("ActionImageIsRect", true);
		// Request code 414 is matched in onActivityResult to upload the crop.
		startActivityForResult(intent, 414);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or empty results end the chain without a message. Of the picked items, only
		// the first one's filePath goes to cropping.
		if (requestCode == 4368 && resultCode == RESULT_OK
				&& data != null && data.hasExtra("mediaData_res")) {
			mSelectedMediaInfo = (ArrayList<MediaInfo>) data
					.getSerializableExtra("mediaData_res");
			if (mSelectedMediaInfo != null && !mSelectedMediaInfo.isEmpty()) {
				String localImageFilePath = mSelectedMediaInfo.get(0).filePath;
				startImageCorpActivity(localImageFilePath);
			}
		} else if (requestCode == 414 && resultCode == RESULT_OK
				&& data != null && data.hasExtra("ActionImageUrl")) {

			String corpedImageFilePath = data.getStringExtra("ActionImageUrl");
			Log.d("CorpedImage", "local path = " + corpedImageFilePath);

			// The avatar view is handed to the request along with the DAO helper for upload
			// history.
			mSvrRequest.updateUserAvatarAsync(corpedImageFilePath, mAvatar, mUploadHistoryDaoHelper);
		}
	}

	private void showChangeTextDialog(int titleStrResID, CharSequence defaultText) {
		// Built on first use and then kept. Title and text are reset on every showing, so an
		// earlier unsent edit is replaced by the field's current text.
		if (mChangeTextDialog == null) {
			mChangeTextDialog = new ChangeTextDialog(this);
		}
		mChangeTextDialog.setTitle(titleStrResID);
		mChangeTextDialog.setText(defaultText);
		mChangeTextDialog.show();
	}

	private void showChangeGenderDialog(boolean defaultMale) {
		// Built once. setDefaultGenderMale runs before each showing so the selection matches the
		// page.
		if (mChangeGenderDialog == null) {
			mChangeGenderDialog = new ChangeGenderDialog(this);
		}
		mChangeGenderDialog.setDefaultGenderMale(defaultMale);
		mChangeGenderDialog.show();
	}

	private class ChangeTextDialog extends Dialog implements View.OnClickListener {

		private TextView mTitle;
		private EditText mEditText;

		public ChangeTextDialog(Context context) {
			super(context);
			// Color 0 is fully transparent, so only the layout's own background shows.
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			setContentView(R.layout.mine_simple_edittext_dialog);
			findViewById(R.id.mine_dialog_close).setOnClickListener(this);
			findViewById(R.id.mine_dialog_confirm).setOnClickListener(this);
			mEditText = (EditText) findViewById(R.id.mine_dialog_edittext);
			mTitle = (TextView) findViewById(R.id.mine_dialog_title);
		}

		@Override
		public void setTitle(int resID) {
			mTitle.setText(resID);
		}

		public void setText(CharSequence text) {
			mEditText.setText(text);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.mine_dialog_close) {
				this.dismiss();
			} else if (id == R.id.mine_dialog_confirm) {
				String newVal = mEditText.getText().toString();
				// The page text changes once the server took the value (mLoginUserReceiver). The
				// dialog is passed to the request and is not dismissed here.
				if (mTextToChange.getId() == R.id.mine_pinfo_name) {
					mSvrRequest.updateUserNameAsync(newVal, this);
				} else if (mTextToChange.getId() == R.id.mine_pinfo_nickname) {
					mSvrRequest.updateUserNicknameAsync(newVal, this);
				} else if (mTextToChange.getId() == R.id.mine_pinfo_signature) {
					mSvrRequest.updateUserSignatureAsync(newVal, this);
				}
			}
		}
	}

	private class ChangeGenderDialog extends Dialog implements View.OnClickListener {

		private TextView mMale;
		private TextView mFemale;
		/**
		 * Holds the gender that confirm sends. It is set by setDefaultGenderMale and by tapping
		 * either option.
		 */
		private boolean mMaleSelected;

		public ChangeGenderDialog(Context context) {
			super(context);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			setContentView(R.layout.mine_gender_selection_dialog);
			findViewById(R.id.mine_dialog_close).setOnClickListener(this);
			findViewById(R.id.mine_dialog_confirm).setOnClickListener(this);
			mMale = (TextView) findViewById(R.id.mine_gender_dialog_male);
			mFemale = (TextView) findViewById(R.id.mine_gender_dialog_female);
			mMale.setOnClickListener(this);
			mFemale.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.mine_dialog_close) {
				this.dismiss();
			} else if (id == R.id.mine_dialog_confirm) {
				String gender = mMaleSelected ? "男" : "女";
				// Unlike the text dialog, this one closes right away without waiting for the
				// request's outcome.
				mSvrRequest.updateUserGenderAsync(gender, this);
				this.dismiss();
			} else if (id == R.id.mine_gender_dialog_male) {
				mMaleSelected = true;
				setSelected(mMale, true);
				setSelected(mFemale, false);
			} else if (id == R.id.mine_gender_dialog_female) {
				mMaleSelected = false;
				setSelected(mMale, false);
				setSelected(mFemale, true);
			}
		}

		public void setSelected(TextView v, boolean selected) {
			// Selected means a red border and standard_read text. Unselected means a grey border
			// and grey text.
			v.setBackgroundResource(selected ? R.drawable.transparent_rounded_corner_r8dp_red_border
					: R.drawable.transparent_rounded_corner_r8dp_grey_border);
			v.setTextColor(selected ? getResources().getColor(
					R.color.standard_read)
					: getResources().getColor(R.color.material_grey_400));
		}

		public void setDefaultGenderMale(boolean male) {
			// Both the flag and the looks are set, so confirming without a tap sends the
			// preselected gender.
			mMaleSelected = male;
			if (male) {
				setSelected(mMale, true);
				setSelected(mFemale, false);
			} else {
				setSelected(mMale, false);
				setSelected(mFemale, true);
			}
		}
	}
}
