package com.solsaro.ui.msg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.google.gson.Gson;
import com.solsaro.dao.beans.Banner;
import com.solsaro.dao.daoHelpers.ChatDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.Chat;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.CommonConstant;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;
import com.solsaro.ui.find.ActivityFindTree1;
import com.solsaro.ui.friends.ActivityFriendTree1;
import com.solsaro.util.BannerAction;
import com.solsaro.views.CircleFlowIndicator;
import com.solsaro.views.ZImageSwitcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base for the message tab: a header banner, three entry rows with prompt dots, and the chat list.
 * Subclasses decide where the three entry rows lead through gotoNotice, gotoEnrole and
 * gotoRequest. A subclass injects these fields (TabFragmentMsg_MembersInjector) before it calls
 * findAndBindViews here.
 */
public abstract class TabFragmentMsg extends BaseFragmentWithTitleBar {

    private List<Banner> banners = new ArrayList<Banner>();

    private View mLl_notice;
    private View mLl_enroll;

    private View mLl_request;

    private ImageView mImPromptNotice;
    private ImageView mImPromptEnroll;
    private ImageView mImPromptRequest;

    private Button mBtnAddGroup;
    private Button mBtnAddGroupInfo;

    private ZImageSwitcher mImageSwitcher;
    private CircleFlowIndicator mCircleFlowIndicator;

    private FrameLayout mFLBanner;
    private ListView mListView;
    private MsgListChatListAdapter mAdapter;
    private List<Chat> mAdapterList = new ArrayList<Chat>();
    public Gson mGson = new Gson();
    private Activity mActivity;
    @Inject
    ChatDaoHelper mChatDaoHelper;
    @Inject
    UserDaoHelper mUserDaoHelper;
    @Inject
    FriendDaoHelper mFriendDaoHelper;
    @Inject
    SystemPushMessageDaoHelper mSystemPushMessageDaoHelper;

    @Override
    public int initContentView() {
        return R.layout.z_tab_fragment_msg;
    }

    @Override
    public void findAndBindViews(View contentView) {
        setDefaultButtonLeftGone();
        mActivity = getActivity();


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshChatList");
        // One receiver instance is registered once per action. The single unregisterReceiver call
        // in onDestroy removes all five registrations together.
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter);


        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("action.refreshBanner");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter2);

        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("action.refreshNotice");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter3);


        IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction("action.refreshEnroll");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter4);

        IntentFilter intentFilter5 = new IntentFilter();
        intentFilter5.addAction("action.refreshRequest");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter5);


        // initView must run before loadListView, because loadListView notifies mAdapter and
        // mAdapter is created in initView.
        initView();

        loadListView();
        updatePromat();

    }

    /**
     * Called when the tab is shown again: reloads the chat list and the prompt dots.
     */
    public void refresh() {
        refreshListView();
        updatePromat();
    }



    @Override
    public void onViewClick(View v) {
        int id = v.getId();

        if (id == R.id.image_right) {
            ActivityFriendTree1.gotoFriendList(mActivity);
            System.out.println("image_right");

        } else if (id == R.id.image_right_two) {
            System.out.println("image_right_two");
        }
    }


    public void initView() {
        setImageRight(R.drawable.msg_main_list_icon).setOnClickListener(this);
        setTitleText(R.string.z_tab_msg);

        mLl_notice = mContentView.findViewById(R.id.ll_notice);
        mLl_enroll = mContentView.findViewById(R.id.ll_enroll);
        mLl_request = mContentView.findViewById(R.id.ll_request);

        mImPromptNotice = (ImageView) mContentView.findViewById(R.id.msg_table_tv_notice_prompt);
        mImPromptEnroll = (ImageView) mContentView.findViewById(R.id.msg_table_tv_activity_prompt);
        mImPromptRequest = (ImageView) mContentView.findViewById(R.id.msg_table_tv_request_prompt);

        LayoutInflater infla = LayoutInflater.from(mActivity);
        View footView = infla.inflate(R.layout.view_banner, null);
        mImageSwitcher = (ZImageSwitcher) footView.findViewById(R.id.msg_table_imageswitcher);
        mCircleFlowIndicator = (CircleFlowIndicator) footView.findViewById(R.id.msg_table_circleflowindicator);
        mFLBanner = (FrameLayout) footView.findViewById(R.id.msg_table_banner);

        mListView = (ListView) mContentView.findViewById(R.id.fragment_msg_lv_chatlist);

        mAdapter = new MsgListChatListAdapter(getActivity(), mAdapterList, R.layout.item_msg_chat,
                new int[]{R.id.item_msg_chat_iv_avatar,R.id.item_msg_chat_iv_name,  R.id. item_msg_chat_iv_information,R.id.item_msg_chat_iv_date,R.id.item_msg_chat_tv_count},
                mUserDaoHelper, mFriendDaoHelper);
        // The banner view goes in as a list header, so every chat row sits one position lower in
        // item clicks.
        mListView.addHeaderView(footView);
        mListView.setAdapter(mAdapter);
        // banner height follows the screen width
        LinearLayout.LayoutParams mFLBannerLinearParams = (LinearLayout.LayoutParams) mFLBanner.getLayoutParams();
        // For a 1080 px wide display the height is 1080 * 0.40625 = 438.75, which the int cast
        // truncates to 438 px.
        mFLBannerLinearParams.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.40625);
        mFLBanner.setLayoutParams(mFLBannerLinearParams);
        setEvent();
        showBanner();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner cycling runs only while the fragment is visible. onHiddenChanged covers show/hide
        // transactions, which do not call onResume or onPause.
        mImageSwitcher.startSwitching();
    }

    @Override
    public void onPause() {
        super.onPause();
        mImageSwitcher.stopSwitching();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            mImageSwitcher.stopSwitching();
        } else {
            mImageSwitcher.startSwitching();
        }
    }

    private void showBanner() {
        List<Banner> bannerList = BannerAction.getInstance().getBannerList();
        // banners takes a copy of the shared BannerAction list, so click positions index the same
        // list the switcher was fed.
        if (null != banners || !bannerList.isEmpty()) {
            banners.clear();
            banners.addAll(bannerList);

            initImageSwitcher();

        }
    }


    public void initImageSwitcher() {
        // uris are built in the same order as banners, so a switcher position maps straight back
        // to a Banner in the click handler.
        if (null != banners && banners.size() > 0) {
            List<String> uris = new ArrayList<String>();
            for (int i = 0; i < banners.size(); i++) {
                uris.add(banners.get(i).getImage());
            }
            try {
                if (uris.isEmpty()) {
                    System.out.println("======================================  uris  kong ");
                }

                // Switcher failures are caught and printed, so a bad banner set does not abort
                // view setup.
                mImageSwitcher.setUri(uris.toArray(new String[0]));
                mImageSwitcher.setFlowIndicator(mCircleFlowIndicator);
                mImageSwitcher.startSwitching();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // With no banners the switcher still gets a two-slot array, with both entries
                // null.
                mImageSwitcher.setUri(new String[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void setEvent() {
        mImageSwitcher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes banners directly, since the switcher has no header offset.
                Banner banner = banners.get(position);
                ActivityFindTree1.gotoFindMaxView(TabFragmentMsg.this.getActivity(),
                        banner.getUrl(), true);

            }
        });

        mLl_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNotice();

            }
        });

        mLl_enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoEnrole();
            }
        });

        mLl_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRequest();
            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intnet = new Intent();


                // the banner header occupies list position 0
                if (position < mListView.getHeaderViewsCount()) {
                    return;
                }
                Chat chat=mAdapter.getItem(position-1);

                // Type 1 opens a single chat and type 2 opens a group chat. Any other type does
                // nothing.
                if (chat.getType() == 1) {

                    intnet.setClass(getActivity(), ChatActivity. class);
                    intnet.putExtra("chatType", 1);



                    intnet.putExtra("emname", chat.getChat_imid());
                    List<User> mlist=    mUserDaoHelper. queryUserBySections("where EMNAME==?",chat.getChat_imid());
                    // A single chat opens only when a local user row matches the chat's EMNAME.
                    // Otherwise the tap is ignored.
                    if(null!=mlist && !mlist.isEmpty()) {

                            User user = mlist.get(0);

                        // 进入聊天页面
                        BaseApplication.getInstance().getIim()
                                .launchSingleChat(mActivity, chat.getChat_imid(),user.getUser_id());
                    }


                } else if (chat.getType() == 2) {

                    // 进入群聊页面
                    BaseApplication.getInstance().getIim()
                            .launchGroupChat(mActivity, chat.getChat_imid());

                }

            }
        });
    }

    private void loadListView(){
        // Every chat except the one whose CHAT_IMID is "ABC" is listed, newest message first.
        List<Chat> adapterList = mChatDaoHelper.queryInvitationBySections("where CHAT_IMID!=? ORDER BY NEW_INFORMATION_DATE DESC", "ABC");
        new Gson();
        // An empty result empties the list (the last chat was cleared or left).
        if(null!=adapterList) {
            // The list is refilled in place rather than replaced, because mAdapter was built
            // around this same list instance.
            mAdapterList.removeAll(mAdapterList);
            mAdapterList.addAll(adapterList);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void refreshListView() {
        List<Chat> adapterList = mChatDaoHelper.queryInvitationBySections("where CHAT_IMID!=? ORDER BY NEW_INFORMATION_DATE DESC", "ABC");
        Gson gs = new Gson();
        System.out.println(gs.toJson(adapterList) );

        if(null!=adapterList) {
            mAdapterList.removeAll(mAdapterList);
            mAdapterList.addAll(adapterList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each prompt dot shows whether unread push messages of its types are stored (notices, events,
     * requests); the lists mark them read. All three are re-read whenever any one of the three
     * prompt broadcasts arrives.
     */
    private void updatePromat() {
        if(mSystemPushMessageDaoHelper.hasUnreadByTypes(CommonConstant.PushType.OA_NOTICS)){
            mImPromptNotice.setVisibility(View.VISIBLE);
        }else{
            mImPromptNotice.setVisibility(View.GONE);
        }
        if(mSystemPushMessageDaoHelper.hasUnreadByTypes(CommonConstant.PushType.OA_EVENTS)){
            mImPromptEnroll.setVisibility(View.VISIBLE);
        }else{
            mImPromptEnroll.setVisibility(View.GONE);
        }
        if(mSystemPushMessageDaoHelper.hasUnreadByTypes(CommonConstant.PushType.OA_REQUESTS)){
            mImPromptRequest.setVisibility(View.VISIBLE);
        }else{
            mImPromptRequest.setVisibility(View.GONE);
        }

    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each action refreshes only its own part: the chat list, the banner, or the prompt
            // dots.
            if (action.equals("action.refreshChatList")) {
                refreshListView();
            }else if(action.equals("action.refreshBanner")){
                showBanner();
            }else  if(action.equals("action.refreshNotice") || action.equals("action.refreshEnroll") || action.equals("action.refreshRequest")){
                updatePromat();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
    }

    public abstract void gotoNotice();
    public abstract void gotoEnrole();
    public abstract void gotoRequest();

}
