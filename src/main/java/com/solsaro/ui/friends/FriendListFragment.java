/*
 * Shows the signed-in user's contacts screen. It has a group list (new friend requests, group
 * chats, kindergartens, classes, tech support) and a friend list grouped by pinyin. Each onStart
 * fills both lists from the local database and then asks the server for the contacts. A successful
 * reply saves friends, classes, kindergartens, other users and collected public groups, then
 * redraws both lists from what was saved. Pull-to-refresh and two broadcasts run this loading
 * again. A long press on a friend opens a confirm dialog, and confirming sends a DELETE request,
 * removes related invitations locally and reloads. The helpers set in initViewsAndEvent must exist
 * before initDates, onStart or any handler touches them.
 */
package com.solsaro.ui.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solsaro.ui.BaseApplication;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.FriendInvitationDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenStaffDaoHelper;
import com.solsaro.dao.daoHelpers.KlassUserGroupDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.Friend;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.Invitation;
import com.solsaro.dao.parent.PublicGroup;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.parent.kindergarden;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.http.beans.ContactsResponse;
import com.solsaro.dao.beans.FriendInfoRespones;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.publics.R;
import com.solsaro.ui.friends.FriendListAdapter;
import com.solsaro.ui.friends.FriendListGroupAdapter;
import com.solsaro.dao.bean.FriendGroupListItem;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.FriendListByGroup;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.ScrollViewAction;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.ui.views.DialogConfirmDate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**成员列表页面*/
public class FriendListFragment extends BaseFragmentSimpleTitle{

	private ListView mFriendListView,mGroupListView;
	private FriendListAdapter mFriendAdapter;
	private FriendListGroupAdapter mGroupAdapter;
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	/**
	 * Backing list handed to mFriendAdapter in initDates. showFriendList clears and refills this
	 * same object, so the adapter keeps its reference and only needs notifyDataSetChanged.
	 */
	private List<FriendListByGroup.FriendItem> mFriendList;
	/**
	 * Backing list for mGroupAdapter, refilled in place by showGroupList in the same way as
	 * mFriendList.
	 */
	private List<FriendGroupListItem> mGroupList;
	
	@Inject
	UserDaoHelper mUserDaoHelper;
	@Inject
	FriendDaoHelper mFriendDaoHelper;
	@Inject
	KlassUserGroupDaoHelper mKlassUserGroupDaoHelper;
	@Inject
	KindergartenStaffDaoHelper mKindergartenStaffDaoHelper;
	// Not injected here: taken from the component (kindergartens, public groups) or built over the
	// same session (invitations).
	private KindergartenDaoHelper mKindergartenDaoHelper;
	private PublicGroupDaoHelper mPublicGroupDaoHelper;
	private FriendInvitationDaoHelper mFriendInvitationDaoHelper;
	
	/**删除好友*/
	private DialogConfirmDate mDialogDel;
	/**
	 * Its mDate is set to the long-pressed object by delFriendLongClick just before the dialog
	 * shows. On confirm, mDate.toString() is used as the friend's user id.
	 */
	private DialogConfirmDate.MyDialogConfirmClickListener mDialogConfirmClickListener;
	
	@Override
	public int initContentView() {
		return R.layout.activity_friend_list;
	}

	@Override
	public void initViewsAndEvent(View contentView) {
		setTitleText(R.string.friend_list_title);
		
		// The cast requires the application's net component to be a TeacherComponent. Injection
		// happens here, before the component getters, and before the invitation helper is built
		// with the injected mUserDaoHelper.
		TeacherComponent component = (TeacherComponent) BaseApplication.getInstance().getNetComponent();
		component.inject(this);
		mPublicGroupDaoHelper=component.getPublicGroupDaoHelper();
		mKindergartenDaoHelper=component.getKindergartenDaoHelper();
		// Built over the application's shared DAO session. It needs mUserDaoHelper, so it must
		// come after inject.
		mFriendInvitationDaoHelper=new FriendInvitationDaoHelper(BaseApplication.getInstance().getDaoSession(), mUserDaoHelper);
		
		//人群列表
		mFriendListView=(ListView) contentView.findViewById(R.id.friend_list_ll_peoplelist);
		//群组列表
		mGroupListView=(ListView) contentView.findViewById(R.id.friend_list_ll_grouplist);
		
		//刷新控件
		mPullRefreshScrollView=ScrollViewAction.getRefreshScrollView(mContentView, R.id.friend_list_refresh_scrollview, PullToRefreshBase.Mode.PULL_FROM_START);
		
		//群组的列表监听
		mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the row position, so the item comes straight from mGroupList through the
				// adapter.
				FriendGroupListItem friendGroupListItem=mGroupAdapter.getItem(arg2);
				
				// Type codes come from showGroupList and addGroupTopItem: 1 new friend, 2 group
				// chat, 3 class, 4 tech support, 5 kindergarten. Any other value does nothing.
				switch (friendGroupListItem.getType()) {
				case 1://好友请求
					
					ActivityFriendTree1.gotoFriendListInvitation(mActivity);
					
					break;
				case 2://群聊
					
					ActivityFriendTree1.gotoPubligGroupList(mActivity, friendGroupListItem.getPublicGroups());
					
					break;
				case 3://班级
					
					ActivityFriendTree1.gotoGroupInfoFragment(mActivity, friendGroupListItem.getId(), friendGroupListItem.getTitle());
					
					break;
				case 4://技术支持
					
					// The tech support row is only added when this user exists locally. The lookup
					// is repeated here, and if the user is gone the click does nothing.
					User u=mUserDaoHelper.getBenaByEmid("tech_support");
					if(u != null){
						BaseApplication.getInstance().getIim().launchSingleChat(mActivity, u.getEmname(), u.getUser_id());
					}
					
					break;
				case 5://幼儿园
					
					ActivityFriendTree1.gotoKindergardenInfoFragment(mActivity, friendGroupListItem.getId(), friendGroupListItem.getTitle());
					
					break;
				}
				
			}
		});
		
		//下拉刷新
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				//获取网络联系人
				getNetContacts();
			}
		});
		
		mDialogConfirmClickListener=new DialogConfirmDate.MyDialogConfirmClickListener(){
			@Override
			public void onBtnConfirmClick() {
				delFriend(this.mDate.toString());
			}
		};
		mDialogDel=new DialogConfirmDate(mActivity,mDialogConfirmClickListener);
		mDialogDel.setTipTxt(true, true, true, R.string.x_remind2, "确定删除好友？");
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.refreshFriendList");
		intentFilter.addAction("action.refreshGroupList");
		// Registered on the hosting activity and unregistered in onDestroy. Either broadcast
		// reloads from the database and then from the network.
		getActivity().registerReceiver(mRefreshFriendListBroadcastReceiver, intentFilter);
	}

	@Override
	public void initDates() {
		
		mFriendList=new ArrayList<FriendListByGroup.FriendItem>();
		mFriendAdapter=new FriendListAdapter(mActivity, mFriendList,
				new int[]{R.layout.item_friend_list_head,
				R.layout.item_friend_list_middle,
				R.layout.item_friend_list_bottom}, 
				new int[]{R.id.item_friend_list_head_tv_keyname}, 
				new int[]{R.id.item_friend_list_middle_rl_context,
				R.id.item_friend_list_middle_iv_avatar,
				R.id.item_friend_list_middle_tv_peoplername,
				R.id.item_friend_line}, delFriendLongClick, mFriendDaoHelper, mUserDaoHelper);
		mFriendListView.setAdapter(mFriendAdapter);
		
		mGroupList=new ArrayList<FriendGroupListItem>();
		// Before any data is loaded, the group list already shows "新的朋友" and "群聊", plus tech
		// support if that user is stored. This uses mUserDaoHelper, so injection must already have
		// run.
		addGroupTopItem(mGroupList);
		
		mGroupAdapter=new FriendListGroupAdapter(
				mActivity, 
				mGroupList, R.layout.item_friendlist_group, 
				new int[]{R.id.item_friendlist_title_iv_avatar,R.id.item_friendlist_tv_title});
		mGroupListView.setAdapter(mGroupAdapter);
		mGroupAdapter.notifyDataSetChanged();
		mGroupListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void loadDate() {
		
		
	}

	@Override
	public void onStart() {
		// Loading runs on every start, not once. Returning from another screen therefore shows
		// database changes and triggers a new network request.
		super.onStart();
		
		//本地联系人
		getLocalPeopleList();
		
	}

	@Override
	public void onViewClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.image_right) {
			
		} else if (viewId == R.id.image_right_two) {

		}
	}
	
	/**取得数据库好友列表*/
	private void getLocalPeopleList(){
		List<Friend> friendList=mFriendDaoHelper.getAllFriend();
		// Classes are read for the current user id only. Kindergartens are read without a filter.
		List<Group> grourList=mKlassUserGroupDaoHelper.getGroupByUserId(BaseApplication.getUserId_2());
		List<kindergarden> kindergardenList=mKindergartenDaoHelper.loadAll();
		
		//将名字以拼音分组
		List<FriendListByGroup.FriendItem> friendItemList=FriendListByGroup.getInstance().friendToGroup(mActivity, friendList);
		
		//显示群组
		showGroupList(grourList, kindergardenList);
		//显示好友列表
		showFriendList(friendItemList);

		if(friendList != null && !friendList.isEmpty() || grourList != null && !grourList.isEmpty()){
			
		}
		
		
		//再去获取网络通讯录
		getNetContacts();
	}
	
	/**取得联系人*/
	private void getNetContacts(){
		HashMap<String, String> parameterMap=new HashMap<String, String>();
		parameterMap.put("id", BaseApplication.getUserId_2());
		VolleyResultAction volleyResultAction=new VolleyResultAction(){
			@Override
			public void requestSuccess(Object response) {
				
				//类型
				Type listType = new TypeToken<ContactsResponse>(){}.getType();
				// The reply is a single JSON object, so a plain TypeToken of ContactsResponse
				// gives its type.
				ContactsResponse ContactsResponseInfo=mGson.fromJson(response.toString(), listType);
				
				// Data is saved and shown only for a non-null reply with code 200. Anything else
				// goes to responeMessageError, and nothing local changes.
				if(ContactsResponseInfo != null && ContactsResponseInfo.code == 200){
					
					
					//保存好友
					List<Friend> friendList=mFriendDaoHelper.saveFriendRequestListInTx(ContactsResponseInfo.getFriends(), false, BaseApplication.getUserId_2());
					//按拼音分成组
					List<FriendListByGroup.FriendItem> friendItemList=FriendListByGroup.getInstance().friendToGroup(mActivity, friendList);
					//保存班级数据
					List<Group> grourList=mKlassUserGroupDaoHelper.saveAllGroupRequestListInTx(ContactsResponseInfo.getKlasses());
					//保存幼儿园信息
					List<kindergarden> kindergardens=mKindergartenDaoHelper.saveAllKidergardenResponseList(ContactsResponseInfo.getKindergartens());
					//保存非好友
					mUserDaoHelper.savePersonResponse(ContactsResponseInfo.getOthers());
					//所有公共群数据与收藏的群
					ArrayList<String> saveGroups=ContactsResponseInfo.getGroups();
					// The server sends only group ids. Each id becomes a PublicGroup marked as
					// collected, with no name set. A null list skips both the save and the
					// broadcast.
					if(saveGroups != null){
						List<PublicGroup> publicGroupList=new ArrayList<PublicGroup>();
						for (String groupId : saveGroups) {
							PublicGroup publicgroup=new PublicGroup();
							publicgroup.setPublic_group_imid(groupId);
							//public_group_name有待赋值
							publicgroup.setIs_collection(true);
							
							publicGroupList.add(publicgroup);
						}
						mPublicGroupDaoHelper.savePublicGroupListInTx(publicGroupList);
						
						//启动广播更新群
						Intent intent=new Intent();
						intent.setAction("action.refreshPublicGroupList");
						// Sent through the application context so any screen listening for
						// "action.refreshPublicGroupList" reloads its public groups.
						BaseApplication.getInstance().sendBroadcast(intent);
						
					}
					
					//显示群组
					showGroupList(grourList, kindergardens);
					//显示好友列表
					showFriendList(friendItemList);
					
				}else{
					responeMessageError(ContactsResponseInfo);
				}
				mPullRefreshScrollView.onRefreshComplete();
			}
			@Override
			public void requestError(VolleyError e) {
				requestVolleyError(e);
				mPullRefreshScrollView.onRefreshComplete();
			}
		};
		// The map's "id" key matches the {id} placeholder in the path, and the reply is parsed as
		// a JSON object.
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/contacts",Method.GET, volleyResultAction, parameterMap, null);
	}
	
	/**显示好友列表*/
	private void showFriendList(List<FriendListByGroup.FriendItem> friendList){
		// A null or empty list only hides the view. The old rows stay in mFriendList, and the
		// memo-name map is refreshed in both branches.
		if(friendList == null || friendList.isEmpty()){
			mFriendListView.setVisibility(View.GONE);
		}else{
			mFriendListView.setVisibility(View.VISIBLE);
			mFriendList.clear();
			mFriendList.addAll(friendList);
			mFriendAdapter.notifyDataSetChanged();
		}
		mFriendDaoHelper.refreshFriendMemoNameMap();
	}
	
	/**显示群组列表*/
	private void showGroupList(List<Group> grourList, List<kindergarden> kindergardens){
		
		// Rows are built in this order: kindergartens, then classes, then the fixed rows. For
		// example, 1 kindergarten, 2 classes and a stored tech support user give [新的朋友, 群聊,
		// kindergarten, class, class, tech support].
		List<FriendGroupListItem> friendGroupListIte=new ArrayList<FriendGroupListItem>();
		//幼儿园
		if(kindergardens != null && !kindergardens.isEmpty()){
			for (kindergarden k : kindergardens) {
				FriendGroupListItem item=new FriendGroupListItem();
				item.setType(5);
				item.setId(k.getKindergarden_id());
				item.setAvatar(R.drawable.x_msg_btn_teacher);
				item.setTitle(k.getName());
				
				friendGroupListIte.add(item);
			}
		}
		//班级
		if(grourList != null && !grourList.isEmpty()){
			for (Group group : grourList) {
				FriendGroupListItem item=new FriendGroupListItem();
				item.setType(3);
				item.setId(group.getGroup_id());
				item.setAvatar(R.drawable.x_msg_btn_class);
				item.setTitle(group.getName());
				
				friendGroupListIte.add(item);
			}
		}
		
		//群聊/好友请求
		this.addGroupTopItem(friendGroupListIte);
		
		// The whole list is replaced in place, so stale kindergarten or class rows disappear on
		// each redraw.
		mGroupList.clear();
		mGroupList.addAll(friendGroupListIte);
		mGroupAdapter.notifyDataSetChanged();
		
	}
	
	/**添加群聊、好友请求到列表中*/
	private void addGroupTopItem(List<FriendGroupListItem> friendGroupListItem){
		
		// The group chat row has no id. Its click opens the public group list with whatever
		// getPublicGroups returns.
		FriendGroupListItem item=new FriendGroupListItem();
		item.setType(2);
		item.setAvatar(R.drawable.x_msg_btn_chat);
		item.setTitle("群聊");
		
		// Inserted at index 0 first. The new friend row is later inserted at 0 too, which pushes
		// this row to index 1.
		friendGroupListItem.add(0, item);
		
		//技术支持
		User u=mUserDaoHelper.getBenaByEmid("tech_support");
		if(u != null){
			FriendGroupListItem itemSupport=new FriendGroupListItem();
			itemSupport.setType(4);
			itemSupport.setAvatarUrl(u.getAvatar());
			// A null nickname becomes an empty title.
			itemSupport.setTitle(u.getNickName()!=null?u.getNickName():"");
			
			// Appended, so tech support always ends up as the last row.
			friendGroupListItem.add(itemSupport);
		}
		
		FriendGroupListItem itemNewFriend=new FriendGroupListItem();
		itemNewFriend.setType(1);
		itemNewFriend.setAvatar(R.drawable.x_msg_btn_friend);
		itemNewFriend.setTitle("新的朋友");
		
		friendGroupListItem.add(0, itemNewFriend);
	}
	
	
	/**长按删除好友的回调*/
	private CallbackAction delFriendLongClick=new CallbackAction() {
		@Override
		public void success(Object obj) {
			// Stores the long-pressed object for the dialog's confirm handler, which reads it back
			// as the friend id.
			mDialogConfirmClickListener.mDate=obj;
			mDialogDel.show();
		}
		
		@Override
		public void error(int type, Object obj) {
			
		}
	};
	
	
	/**网络获取所有朋友列表*/
	public void getNetPeopleList(){
		// Fetches only the friend array and redraws only the friend list. The group list is left
		// untouched.
		VolleyResultAction volleyResultAction=new VolleyResultAction(){
			@Override
			public void requestSuccess(Object response) {
				
				//类型
				Type listType = new TypeToken<List<FriendInfoRespones>>(){}.getType();
				// This endpoint returns a JSON array, parsed straight into a list of
				// FriendInfoRespones.
				List<FriendInfoRespones> friendInfoList=mGson.fromJson(response.toString(), listType);
				
				//下载保存
				List<Friend> friendList=mFriendDaoHelper.saveFriendRequestListInTx(friendInfoList, false, BaseApplication.getUserId_2());
				//将名字以拼音分组
				List<FriendListByGroup.FriendItem> friendItemList=FriendListByGroup.getInstance().friendToGroup(mActivity, friendList);
				//显示
				showFriendList(friendItemList);
			}
			@Override
			public void requestError(VolleyError e) {
				// Any network error shows a short prompt through the application context.
				DialogToolbox.showPromptMin(BaseApplication.getInstance(), "error");
			}
		};
		
		getPeopleList(volleyResultAction);
	}
	
	/**获取所有朋友列表*/
	public static void getPeopleList(VolleyResultAction volleyResultAction){
		HashMap<String, String> parameterMap=new HashMap<String, String>();
		parameterMap.put("id", BaseApplication.getUserId_2());
		VolleyActivity.getVolleyActivity().getJsonArrayRequest("/v1/person/{id}/friend",Method.GET, volleyResultAction, parameterMap, null);
	}
	
	//删除联系人操作
	private void delFriend(final String friendUserId){
		HashMap<String, String> parameterMap=new HashMap<String, String>();
		parameterMap.put("id", BaseApplication.getUserId_2());
		parameterMap.put("friendId", friendUserId);
		
		VolleyResultAction volleyResultAction=new VolleyResultAction(){
			@Override
			public void requestSuccess(Object response) {
				
				// The reply is parsed into BaseResponse, and only code 200 counts as success.
				BaseResponse br=mGson.fromJson(response.toString(), BaseResponse.class);
				if(br.code == 200){
					
					// The local invitation key is the current user id followed by the friend id.
					// For example, users "12" and "34" give "1234".
					mFriendDaoHelper.deleteInvitation(BaseApplication.getUserId_2()+friendUserId);
					
					// Matches invitations where the removed friend is either the sender or the
					// receiver.
					List<Invitation> invitationList=mFriendInvitationDaoHelper.queryInvitationBySections(
							"where initiator_userid=? or recipient_userid=? ",
							friendUserId,friendUserId);
					if(friendUserId != null && !friendUserId.isEmpty()){
						mFriendInvitationDaoHelper.delListBeanInTx(invitationList);
						
						//启动广播
						Intent intentInvitation=new Intent();
						intentInvitation.setAction("action.refreshInvitationList");
						BaseApplication.getInstance().sendBroadcast(intentInvitation);
					}
					
					//刷新联系人
					getLocalPeopleList();
					
				}else{
					responeMessageError(br);
				}
				// Dismisses the progress dialog opened before the request. The error path
				// dismisses it too.
				mDialog.dismiss();
			}
			@Override
			public void requestError(VolleyError e) {
				requestVolleyError(e);
				mDialog.dismiss();
			}
		};
		mDialog.show();
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/friend/{friendId}", Method.DELETE, volleyResultAction, parameterMap, null);
	}
	
	//接收刷新联系人的广播
	private BroadcastReceiver mRefreshFriendListBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			// Both actions run the same full reload from the database.
			if(action.equals("action.refreshFriendList")){
				getLocalPeopleList();
			}else if(action.equals("action.refreshGroupList")){//班级
				getLocalPeopleList();
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initViewsAndEvent, so the activity stops
		// delivering broadcasts to this fragment.
		getActivity().unregisterReceiver(mRefreshFriendListBroadcastReceiver);
	}
}
