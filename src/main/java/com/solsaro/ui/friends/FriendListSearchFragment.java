/*
 * Finds users on the server by a single keyword and lists them. Nothing loads when the screen
 * opens. The search button trims the field's text, rejects an empty key with a prompt, and
 * otherwise POSTs a body that matches the key against mobile or nickname. The response is saved
 * through UserDaoHelper, the users it returns replace the list contents, and tapping a row opens
 * that user's friend info.
 */
package com.solsaro.ui.friends;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.beans.PersonResponse;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * 查找朋友：按手机号或昵称在服务器上查找用户，保存后列出；点一行进入其详情。
 */
public class FriendListSearchFragment extends BaseFragmentSimpleTitle {

	@Inject
	UserDaoHelper mUserDaoHelper;

	private EditText mEditTextKey;
	private ListView mListView;
	private FriendListSearchAdapter mAdapter;
	private List<User> mUserList;

	@Override
	public int initContentView() {
		return R.layout.activity_friend_list_search;
	}

	/**
	 * Injection runs first, so mUserDaoHelper is set before any search can start.
	 */
	@Override
	public void initViewsAndEvent(View contentView) {
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		setTitleText(R.string.friend_search_title);
		mEditTextKey = (EditText) contentView.findViewById(R.id.friend_list_search_et);
		mListView = (ListView) contentView.findViewById(R.id.friend_list_search_lv);
		contentView.findViewById(R.id.friend_list_search_b).setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				User user = mAdapter.getItem(position);
				// Only the user id is passed, with no invitation id or kid id.
				ActivityFriendTree3.FriendInfo(mActivity, user.getUser_id(), null, null, null);
			}
		});
	}

	@Override
	public void initDates() {
		mUserList = new ArrayList<User>();
		mAdapter = new FriendListSearchAdapter(mActivity, mUserList, R.layout.item_friend_list_search,
				new int[]{R.id.item_friend_list_search_iv_avatar, R.id.item_friend_list_search_tv_title});
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Nothing is fetched here, so the list stays empty until the first search.
	 */
	@Override
	public void loadDate() {
	}

	@Override
	public void onViewClick(View v) {
		if (v.getId() == R.id.friend_list_search_b) {
			search(mEditTextKey.getText().toString().trim());
		}
	}

	private void search(String key) {
		// The caller has already trimmed the key, so a whitespace-only entry also lands here: a
		// prompt appears and no request is sent.
		if (TextUtils.isEmpty(key)) {
			DialogToolbox.showPromptMin(mActivity, R.string.friend_search_empty);
			return;
		}
		HashMap<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("id", BaseApplication.getUserId_2());
		JSONObject body = new JSONObject();
		try {
			// For the key "138" the body is {"or":[{"mobile":"138"},{"nickname":"138"}]}, which
			// sends the same key for both fields.
			body.put("or", new JSONArray()
					.put(new JSONObject().put("mobile", key))
					.put(new JSONObject().put("nickname", key)));
		} catch (JSONException e) {
			// If the body cannot be built, no request is sent and no dialog is shown.
			e.printStackTrace();
			return;
		}
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				List<PersonResponse> persons = mGson.fromJson(response.toString(),
						new TypeToken<List<PersonResponse>>() {}.getType());
				// The list shows the users returned by savePersonResponse, not the parsed
				// response; a null result leaves the list empty.
				List<User> users = mUserDaoHelper.savePersonResponse(persons);
				mUserList.clear();
				if (users != null) {
					mUserList.addAll(users);
				}
				mAdapter.notifyDataSetChanged();
				// An empty result clears the list and also shows a prompt.
				if (mUserList.isEmpty()) {
					DialogToolbox.showPromptMin(mActivity, R.string.friend_search_none);
				}
				mDialog.dismiss();
			}

			@Override
			public void requestError(VolleyError e) {
				requestVolleyError(e);
				mDialog.dismiss();
			}
		};
		mDialog.show();
		VolleyActivity.getVolleyActivity().getJsonArrayRequest("/v1/person/{id}/search",
				Request.Method.POST, volleyResultAction, parameterMap, body);
	}
}
