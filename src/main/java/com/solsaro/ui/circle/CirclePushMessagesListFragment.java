/*
 * Lists circle notification messages (CircleNewMessage) from the local database, showing unread
 * ones first. loadDate shows only unread messages when any exist. A footer "load more" button
 * appears when read ones also exist, and pressing it, or having no unread messages at all, shows
 * the full list. Both loading paths mark every new message as read, and the unread path also
 * broadcasts so message counters elsewhere can refresh. The right title button opens a confirm
 * dialog whose confirm deletes read messages and empties the list.
 */
package com.solsaro.ui.circle;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.CircleNewMessageDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.CircleNewMessage;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentSimpleTitleWithListView;
import com.solsaro.ui.sns.ActivitySnsTree2;
import com.solsaro.ui.sns.CircleMyMessageAdapter;
import com.solsaro.ui.views.DialogConfirmDate;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CirclePushMessagesListFragment extends BaseFragmentSimpleTitleWithListView {
	
	/**
	 * Shared with mAdapter by reference; every loader clears and refills it in place.
	 */
	private List<CircleNewMessage> mList;
	private CircleMyMessageAdapter mAdapter;
	@Inject
	CircleNewMessageDaoHelper mCircleNewMessageDaoHelper;
	@Inject
	FriendDaoHelper mFriendDaoHelper;
	private Button mAddButton; //添加按钮 加载更多
	private Button mButtonEmpty; // 全部删除按钮 已读消息
	private View mBtnView; // 加载更多下方的按钮条
	
	private DialogConfirmDate mDialogDelAllMessage; //全部删除 dialog
	private DialogConfirmDate.MyDialogConfirmClickListener mDialogAllMessageClickListener; //全部删除监听

	@Override
	public int initContentView() {
		return R.layout.activity_cricle_my_message_list;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initViewsAndEvent(View contentView) {
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		// 设置标题内容
		setTitleText(R.string.x_sns_mymessage);
		// 设置右按钮
		mButtonEmpty = setButtonRight(R.string.x_empty, -1);
		mButtonEmpty.setTextColor(android.graphics.Color.WHITE);

		// 初始化ListView
		mListView = (ListView) contentView.findViewById(R.id.circle_my_list_lv);
		
		// 动态加载按钮条
        LayoutInflater factorys = LayoutInflater.from(mActivity);
		// Inflated with a null parent because the view is handed to the ListView as a footer
		// rather than attached to a layout.
		mBtnView = factorys.inflate(R.layout.x_view_btn_read, null);
		mAddButton = (Button)mBtnView.findViewById(R.id.x_view_btn_read_btn);
		mAddButton.setText(R.string.x_sns_mymessage_addbutton);
        // The footer is added here, before initDates calls setAdapter; on older platform versions
        // ListView only accepts footers added before the adapter is set.
        mListView.addFooterView(mBtnView);
        
        // 设置点击事件 加载更多
        mAddButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Replaces the unread-only view with every message, newest ordering from
				// loadAllByCreateAt.
				loadAllMessage();
			}
		});
        
        // 设置点击事件（点击后无反应）
        mBtnView.setOnClickListener(new View.OnClickListener() {			
			// An empty click listener makes the footer bar consume taps, so a tap beside the
			// button does not reach the list's item click handler.
			@Override
			public void onClick(View v) {
			}
		});
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// arg2 is used directly as an adapter index; this holds because the list has no
				// header views, only the footer after the last row.
				ActivitySnsTree2.gotoCircleInfo(mActivity, mAdapter.getItem(arg2).getCircle_id());
			}
		});
		
        // 删除已读消息监听
		mDialogAllMessageClickListener = new DialogConfirmDate.MyDialogConfirmClickListener() {
			@Override
			public void onBtnConfirmClick() {
				// Runs only after the user confirms in mDialogDelAllMessage.
				delReadMessage();
			}
		};
		mDialogDelAllMessage = new DialogConfirmDate(mActivity,mDialogAllMessageClickListener);
		// Configures the confirm dialog's title and the "delete all messages?" text.
		mDialogDelAllMessage.setTipTxt(true, true, true, R.string.x_remind2, "确定删除所有的消息?");
	}
	
	@Override
	public void initDates() {
		// 初始化数据
		
		// 初始化适配器
		mList = new ArrayList<CircleNewMessage>();
		// The adapter keeps the mList reference, so loaders notify it instead of creating a new
		// adapter.
		mAdapter = new CircleMyMessageAdapter(mActivity, mList);
		mListView.setAdapter(mAdapter);
	}	
	
	@Override
	public void onViewClick(View v) {
		// Only the right title button acts here; deletion itself waits for the dialog's confirm.
		if (v.getId() == R.id.btn_right) {
			mDialogDelAllMessage.show();
		}
	}

	@Override
	public void loadDate() {
		// 加载数据
		// 判断是否有新消息，没有新消息来直接加载全部消息，否则加载新消息
		loadNewMessage();
	}
	
	//加载新消息
	private void loadNewMessage(){
		// Unread messages ordered by creation time; the result is used without a null check, so
		// the helper is expected to return a list.
		List<CircleNewMessage> list = mCircleNewMessageDaoHelper.loadUnReadByCreateAt();
		if (list.isEmpty()) {
			// No unread messages: fall back to showing everything, which also hides the load-more
			// button.
			loadAllMessage();
		} else {
			List<CircleNewMessage> Alllist = mCircleNewMessageDaoHelper.loadAll();
			// Example: 3 unread of 10 stored shows the button so the other 7 can be loaded; 3
			// unread of 3 stored hides it.
			if (!list.isEmpty() && !Alllist.isEmpty() && list.size() != Alllist.size()) {
				mAddButton.setVisibility(View.VISIBLE);
			}else {
				mAddButton.setVisibility(View.GONE);
			}
			mList.clear();
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
			// Marking all as read after display means the next loadDate finds no unread messages
			// and shows the full list.
			mCircleNewMessageDaoHelper.readAllNewMessageInTx();
			
			// 刷新消息数量
			Intent intentCircleMyMessageNumber = new Intent();
			// Plain broadcast so any receiver showing the unread count can recount after messages
			// were marked read.
			intentCircleMyMessageNumber.setAction("action.refreshCircleMyMessageNumber");
			BaseApplication.getInstance().sendBroadcast(intentCircleMyMessageNumber);
		}
	}
	
	private void loadAllMessage(){
		mList.clear();
		List<CircleNewMessage> AllList = mCircleNewMessageDaoHelper
				.loadAllByCreateAt();
		mList.addAll(AllList);
		mAdapter.notifyDataSetChanged();
		// Opening the full list also counts as reading, matching the unread path.
		mCircleNewMessageDaoHelper.readAllNewMessageInTx();
		// Everything is shown now, so there is nothing more to load.
		mAddButton.setVisibility(View.GONE);
		
		// With no messages stored the delete button is hidden; nothing in this class makes it
		// visible again.
		if (AllList == null || AllList.isEmpty()){
			mButtonEmpty.setVisibility(View.GONE);
		}
	}
	
	private void delReadMessage(){
		// Deletes read messages in the database; the list is then cleared without a reload, and
		// both buttons are hidden.
		mCircleNewMessageDaoHelper.deleteReadMessageInTx();
		mList.clear();
		mAdapter.notifyDataSetChanged();
		
		mAddButton.setVisibility(View.GONE);
		mButtonEmpty.setVisibility(View.GONE);
	}
}
