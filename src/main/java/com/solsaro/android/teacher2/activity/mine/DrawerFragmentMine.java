/*
 * Drawer "mine" page that shows the logged-in user's avatar, nickname, signature, flower count and
 * check-in button, and opens other screens when its entries are tapped. onCreateView injects the
 * repository and builds a MineSvrRequest from it. It hands that request to MinePageCommon, styles
 * four entry rows, fills in the user info and registers a receiver that either re-requests user
 * info or redraws it. Clicks are routed by view id in onClick, and the receiver stays registered
 * until onDestroy. While the page is visible it reports itself as "mine" to MainMenuRedDotUtil.
 */
package com.solsaro.android.teacher2.activity.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.repositories.UserRepository;
import com.solsaro.ui.common.BaseFragment;
import com.solsaro.ui.mine.MinePageCommon;
import com.solsaro.ui.mine.MineSettingsActivity;
import com.solsaro.ui.mine.MineSvrRequest;
import com.solsaro.util.DensityUtils;
import com.solsaro.util.MainMenuRedDotUtil;

import javax.inject.Inject;

public class DrawerFragmentMine extends BaseFragment implements View.OnClickListener, MainMenuRedDotUtil.MainMenuRedDotUtilGetActiveFragmentName{

    private String TAG = DrawerFragmentMine.class.getSimpleName();
    /**
     * Broadcast action that makes this page start a new asynchronous user-info request; the
     * receiver also handles action.refreshLoginUserInfo, which only redraws.
     */
    public static String REFRES_NEW_TEACHER_INFO = "RefreshNewTeacherInfoReceiver";
    private ViewGroup mRootView;

    private ImageView mAvatar;
    private TextView mNickname;
    private TextView mSignature;
    private TextView mNumFlower;
    private Button mBtnCheckin;

    private MineSvrRequest mSvrRequest;
    private MinePageCommon mMinePageCommon;
    @Inject
    UserRepository mUserRepository;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((TeacherComponent)getNetComponent()).inject(this);
        mRootView = (ViewGroup) inflater.inflate(R.layout.mine_drawer_fragment, null); // 这里使用了null

        mRootView.findViewById(R.id.mine_drawer_settings).setOnClickListener(this);
        mRootView.findViewById(R.id.mine_wallet).setOnClickListener(this);
        mRootView.findViewById(R.id.mine_flower_order).setOnClickListener(this);

        mSvrRequest = new MineSvrRequest(getActivity(), mUserRepository);
        // Created after mSvrRequest because it takes that object, and before setFunctionTextColor
        // and resetUserInfo, which both use it.
        mMinePageCommon = new MinePageCommon(mRootView.findViewById(R.id.mine_function_entries), this, mSvrRequest, getLoginUser());

        // These four ids are forced visible and restyled; setupItem casts each one to TextView, so
        // each must be a TextView in the layout.
        setupItem(R.id.mine_flower_order);
        setupItem(R.id.mine_flower_eshop);
        setupItem(R.id.mine_no_disturb);
        setupItem(R.id.mine_wallet);

        mMinePageCommon.setFunctionTextColor(getResources().getColor(R.color.material_grey_600));

        mAvatar = (ImageView)mRootView.findViewById(R.id.mine_avatar);
        mNickname = (TextView)mRootView.findViewById(R.id.mine_nickname);
        mSignature = (TextView)mRootView.findViewById(R.id.mine_status_signature);
        mNumFlower = (TextView)mRootView.findViewById(R.id.mine_num_flower);
        mBtnCheckin = (Button)mRootView.findViewById(R.id.mine_btn_checkin);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRES_NEW_TEACHER_INFO);
        intentFilter.addAction("action.refreshLoginUserInfo");
        // Registered on the host activity rather than the fragment, and onDestroy unregisters it
        // from that same activity.
        getActivity().registerReceiver(mRefreshNewTeacherInfoReceiver, intentFilter);

        // The request starts and the header is filled at once from getLoginUser(), without waiting
        // for the request to finish.
        mSvrRequest.requestUserInfoAsync();
        resetUserInfo();
        MainMenuRedDotUtil.getInstance().supplementTeacherMineCallBack(this);
        return mRootView;
    }

    private void setupItem(int id){
        TextView view = (TextView) mRootView.findViewById(id);
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.drawable.mine_item_bg);

        Drawable drawable = getResources().getDrawable(R.drawable.x_btn_list_closeaction_2);
        // Bounds are raw pixels, 11.5*2 = 23 wide and 17.5*2 = 35 high, and the 81-pixel side
        // padding is unscaled too; only the 56dp row height goes through DensityUtils.
        drawable.setBounds(0, 0, (int)(11.5 * 2), (int)(17.5 * 2));
        view.setCompoundDrawables(null, null, drawable, null);
        view.setPadding(81, 0, 81, 0);
        view.setHeight(DensityUtils.dp2px(getActivity(), 56f));
    }

    private BroadcastReceiver mRefreshNewTeacherInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // REFRES_NEW_TEACHER_INFO starts a new fetch, while the login-info action only redraws
            // from the current login user.
            if (action.equals(REFRES_NEW_TEACHER_INFO)) {
                refresh();
            } else if(action.equals("action.refreshLoginUserInfo")){
                resetUserInfo();
            }
        }
    };

    public void refresh() {
        mSvrRequest.requestUserInfoAsync();
    }

    public void resetUserInfo(){
        // Reads getLoginUser() at the moment of the call, so each redraw uses whatever user object
        // is current then.
        mMinePageCommon.initUserInfo(mAvatar, mNickname, mSignature, mNumFlower, mBtnCheckin, getLoginUser());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.mine_no_disturb){
            startActivity(new Intent(getActivity(), MineNoDisturbSettingsActivity.class));
        }else if (id == R.id.mine_drawer_settings) {
            startActivity(new Intent(getActivity(), MineSettingsActivity.class));
        }else if(id == R.id.mine_flower_order){
            MinePageCommon.gotoOrderPage(getActivity());
        }else if(id == R.id.mine_wallet){
            MinePageCommon.gotoWalletPage(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and calls getActivity(), so the fragment must still be
        // attached at this point.
        getActivity().unregisterReceiver(mRefreshNewTeacherInfoReceiver);
    }

    @Override
    public String gettActiveFragmentName() {
        // Returns "mine" only while the fragment is visible and null otherwise; this answers the
        // callback registered with MainMenuRedDotUtil in onCreateView.
        return isVisible() ? "mine" : null;
    }
}
