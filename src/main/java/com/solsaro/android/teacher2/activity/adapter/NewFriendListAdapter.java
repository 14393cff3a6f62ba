/*
 * Adapts a list of friend-invitation rows to list items with an avatar, a nickname and a button;
 * each row is a map of strings holding the invitation "_id", a JSON "initiator" object and a JSON
 * "recipients" array. getView parses both JSON fields and compares the initiator's "_id" with the
 * signed-in user id from TeacherApplication. It then shows the other party: the first recipient
 * when the user sent the invitation, otherwise the initiator. Only an incoming invitation still
 * "Pending" gets an enabled button. Its addButtonListener sends a confirm request and, on success,
 * writes the new status back into the same row map and refreshes the list.
 */
package com.solsaro.android.teacher2.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.application.TeacherApplication;
import com.solsaro.util.JsonAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendListAdapter extends BaseAdapter{
		
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context mContext;

	/**
	 * Row maps are shared with the caller by reference, so removeItem and a successful confirm
	 * change this very list.
	 */
	private List<HashMap<String, String>> mAppList;
	private int mLayoutId;
	/**
	 * Field names read from a parsed party map: index 0 is the avatar URL key, 1 the nickname key,
	 * and 2 the status key read from the first recipient.
	 */
	private String[] mKeys;
	/**
	 * View ids in the inflated layout: index 0 is the avatar ImageView, 1 the nickname TextView
	 * and 2 the action Button, so the array needs at least three entries.
	 */
	private int[] mViews;
	private LayoutInflater mInflater;

	public NewFriendListAdapter(Context context, List<HashMap<String, String>> appList, int layoutId, String[] keys, int[] views) {
		super();
		mContext = context;
		mAppList = appList;
		mLayoutId = layoutId;

		// The arrays are copied, so later changes to the caller's arrays do not alter the keys or
		// ids used here.
		mKeys = new String[keys.length];
		mViews = new int[views.length];
		System.arraycopy(keys, 0, mKeys, 0, keys.length);
		System.arraycopy(views, 0, mViews, 0, views.length);
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Removes the row and redraws, and every later row shifts down one position.
	 */
	public void removeItem(int position) {
		mAppList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NewFriendViews views;
		// A recycled view without a NewFriendViews tag is treated like no view and replaced by a
		// fresh inflation.
		if (convertView == null || (convertView != null && convertView.getTag() == null)) {
			convertView = mInflater.inflate(mLayoutId, null);
			views = new NewFriendViews();
			views.iv_avatar=(ImageView) convertView.findViewById(mViews[0]);
			views.tv_nickname=(TextView) convertView.findViewById(mViews[1]);
			views.b_ok=(Button) convertView.findViewById(mViews[2]);
			
			convertView.setTag(views);
		}else {
			views = (NewFriendViews) convertView.getTag();
		}
		
		final HashMap<String, String> appInfo = mAppList.get(position);
		if (appInfo != null) {
			
			List<HashMap<String, String>> recipientslist=null;
			Map<String, String> initiatormap=null;	
			String status = "";
			
			// A missing field is parsed from an empty string, but the code below reads the
			// initiator's "_id" and recipientslist.get(0), so each row needs an initiator with
			// "_id" and at least one recipient.
			initiatormap=JsonAction.getStringMap(appInfo.get("initiator")!=null?appInfo.get("initiator").toString():"");
	     	recipientslist=JsonAction.getStringList(appInfo.get("recipients")!=null?appInfo.get("recipients").toString():"");
	     	
	     	// Status comes only from the first recipient and stays "" when absent, which matches
	     	// neither status case below.
	     	if (recipientslist.get(0).get(mKeys[2]) != null)
	     		status = recipientslist.get(0).get(mKeys[2]).toString();

			// The button starts disabled on every bind so a recycled row never keeps an enabled
			// button from another invitation.
			views.b_ok.setEnabled(false);
	     	// Example: an initiator "_id" equal to the user id with status "Pending" shows the
	     	// first recipient's avatar and nickname, with friend_newfriend_start_1 on a disabled
	     	// button.
	     	if(initiatormap.get("_id").equals(TeacherApplication.getUserId_2())){
				imageLoader.displayImage(recipientslist.get(0).get(mKeys[0])!=null?recipientslist.get(0).get(mKeys[0]).toString():"",views.iv_avatar);
				views.tv_nickname.setText(recipientslist.get(0).get(mKeys[1])!=null?recipientslist.get(0).get(mKeys[1]).toString():"");
				if (status.equals("Pending"))
					views.b_ok.setText(R.string.friend_newfriend_start_1);
				else if (status.equals("Accepted"))
					views.b_ok.setText(R.string.friend_newfriend_start_2);
	     	} else {
				imageLoader.displayImage(initiatormap.get(mKeys[0])!=null?initiatormap.get(mKeys[0]).toString():"",views.iv_avatar);
				views.tv_nickname.setText(initiatormap.get(mKeys[1])!=null?initiatormap.get(mKeys[1]).toString():"");		     		
				// An incoming "Pending" invitation is the one case with an action; the listener
				// captures the invitation id, both party ids, the target status "Accepted" and
				// this row's position.
				if (status.equals("Pending")) {
					views.b_ok.setText(R.string.friend_newfriend_start_3);
					views.b_ok.setEnabled(true);
					views.b_ok.setBackgroundResource(R.drawable.friend_button);
					views.b_ok.setOnClickListener(new addButtonListener(appInfo.get("_id"), initiatormap.get("_id"), recipientslist.get(0).get("_id"), "Accepted", position));
				}
				else if (status.equals("Accepted"))
					views.b_ok.setText(R.string.friend_newfriend_start_4);
	     	}	     	
		}
	

		return convertView;
	}
	
	class NewFriendViews {
		private ImageView iv_avatar;
		private TextView tv_nickname;
		private Button b_ok;
	}
	
	/**
	 * Click handler for one row's button; its fields fix which invitation to confirm and which row
	 * to update after the reply.
	 */
	class addButtonListener implements View.OnClickListener {

		private String mMessgeId, mInitiatorId, mRecipientsId, mTatus;
		private int mPosition;

		addButtonListener(String messgeId, String initiatorId, String recipientsId, String tatus, int position) {
			mMessgeId = messgeId;
			mInitiatorId = initiatorId;
			mRecipientsId = recipientsId;
			mTatus = tatus;
			mPosition = position;
		}
		@Override
		public void onClick(View v) {
			final Gson gson = new Gson();
			// The body has the form
			// {"initiator":{"_id":...},"recipients":[{"_id":...,"status":...}]}. The invitation id
			// goes in the "iid" map entry.
			JSONObject initiator=new JSONObject();
			JSONObject recipients=new JSONObject();
			JSONArray recipientsArray = new JSONArray();
			JSONObject requestJsonObject = new JSONObject();
			try {
				initiator.put("_id",mInitiatorId);
				recipients.put("_id", mRecipientsId);
				recipients.put("status",mTatus);
				
				recipientsArray.put(recipients);
				
				requestJsonObject.put("initiator", initiator);
				requestJsonObject.put("recipients", recipientsArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The keys match the {id} and {iid} placeholders of the request path: the recipient id
			// and the invitation id.
			Map<String, String> putMap = new HashMap<String, String>();
			putMap.put("id",mRecipientsId);
			putMap.put("iid",mMessgeId);

			VolleyResultAction volleyResultAction=new VolleyResultAction() {
				
				@Override
				public void requestSuccess(Object response) {
					System.out.println();
				    if(response!=null){
				    	DialogToolbox.showPromptMin(TeacherApplication.getInstance(), "发送好友请求成功");
				    	// Re-reads the row at the position captured at click time and re-parses
				    	// its recipients. It sets the first recipient's status key to the new
				    	// status, serializes the list back with Gson and refreshes, so getView
				    	// then shows the accepted text on a disabled button.
				    	HashMap<String, String> appInfo = mAppList.get(mPosition);
				    	List<HashMap<String, String>> recipientslist=JsonAction.getStringList(appInfo.get("recipients")!=null?appInfo.get("recipients").toString():"");
				    	recipientslist.get(0).put(mKeys[2], mTatus);
				    	appInfo.put("recipients", gson.toJson(recipientslist));
				    	notifyDataSetChanged();   
				    }				
				}
				@Override
				public void requestError(VolleyError error) {
					DialogToolbox.showPromptMin(TeacherApplication.getInstance(), "apperror");
					System.out.println(error);
				}
			};
			
			// Sends the JSON body built above with method code 2 through the shared
			// VolleyActivity, and the reply arrives in volleyResultAction.
			VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/invitation/{iid}/confirm", 2, volleyResultAction, putMap, requestJsonObject);
			
		}
	}
}
