/*
 * Sets up the app-wide singleton at startup and decides from manifest meta-data whether the app
 * runs as the teacher or the parent variant. onCreate stores the instance first, then starts the
 * image loader and Volley, then reads APP_TYPE and reports any failure with a log line and a
 * prompt. The nested ChatInfoAction is created with the application object and registers itself as
 * the chat-info handler, so taps on chat details arrive here. Those taps open friend or group
 * screens and record the calling activity in a lazily built InitIM. Subclasses supply the
 * start-page images, the main activity and the WeChat key.
 */
package com.solsaro.publics.application;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.easemob.applib.utils.HXChatInfoAction;
import com.easemob.chatuidemo.DemoApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.beans.EMGroupDesc;
import com.solsaro.ui.friends.ActivityFriendTree3;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.InitIM;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.UilActivity;
import com.solsaro.util.VolleyActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;

public abstract class CommonApplication extends BaseApplication {

    /**
     * Built by a field initializer, so its constructor registers the handler as soon as the
     * application object exists, before onCreate runs.
     */
    private ChatInfoAction mChatInfoAction = new ChatInfoAction();
    private InitIM iim;
    /**
     * Optional callback for the chat screen's back action; when it is null, backAction does
     * nothing.
     */
    public CallbackAction IMBack;

    public static DemoApplication getInstance() {
        return getInstance_2();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        UilActivity.initImageLoader(getApplicationContext());
        VolleyActivity.createVolley(getInstance_2());
        try {
            String pageName = this.getApplicationContext().getPackageName();
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(pageName, PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // Defaults to empty, so a missing APP_TYPE key falls through to the error branch.
                String appType = "";
                if (appInfo.metaData.get("APP_TYPE") != null) {
                    appType = appInfo.metaData.get("APP_TYPE").toString();
                }
                if (appType.equals("teacher")) {
                    BaseApplication.setAppType("teacher");
                } else if (appType.equals("parent")) {
                    BaseApplication.setAppType("parent");
                } else {
                    // Any value other than exactly "teacher" or "parent" lands here, including ""
                    // and values with different case.
                    readAppInfoError(" CommonApplication  APP名称不正确:"+appType);
                }
            } else {
                readAppInfoError(" CommonApplication  读取 maninface.xml 失败");
            }
        } catch (PackageManager.NameNotFoundException e) {
            readAppInfoError(" CommonApplication  获取APK信息失败");
        }

    }

    private void readAppInfoError(String s) {
        Log.e("TT",s);
        DialogToolbox.showPromptMin(this, "读取APP类型错误");
        // Clears the app type so that no stale value remains after a read failure.
        BaseApplication.setAppType("");
    }

    private static CommonApplication instance;

    public static CommonApplication getInstance_2() {
        return instance;
    }

    /**
     * Lazily creates the IM helper on first use, and later calls reuse it.
     */
    public InitIM getIim() {
        if (iim == null) {
            setIim(new InitIM(this));
        }
        return iim;
    }

    public void setIim(InitIM iim) {
        this.iim = iim;
    }

    public abstract int getStartPageImage();

    public abstract int[] getViewPagerImages();

    public abstract Intent getMainActivityIntent(Activity activity);

    public abstract Class<?> getMainActivityClass();

    public abstract void gotoMainActivity(Activity act);

    public abstract String getWXAPPKEY();

    public class ChatInfoAction extends HXChatInfoAction {

        public ChatInfoAction() {
            HXChatInfoAction.setHXChatInfoAction(this);
        }

        @Override
        public void chatInfo(Activity act, int ChatType, String emname, String des) {
            // Stores the calling activity on the IM helper before any navigation, for both chat
            // types.
            getIim().mActivityChat = act;
            if (ChatType == 1) {
                System.out.println("点击单聊详情");
                ActivityFriendTree3.FriendInfoChat(act, emname);
            } else if (ChatType == 2) {
                // An empty description means no group metadata, so the group is looked up by its
                // emname.
                if (des == null || des.equals("")) {
                    //传emname
                    ActivityFriendTree3.PublicGroupInfo(act, emname);
                } else {
                    Gson gson = new Gson();
                    Type mapType = new TypeToken<EMGroupDesc>() {
                    }.getType();
                    try {
                        // The description is URL-encoded JSON: it is decoded with UTF-8 and then
                        // parsed into an EMGroupDesc.
                        EMGroupDesc emd = gson.fromJson(URLDecoder.decode(des, "UTF-8"), mapType);
                        // A description that parses to null or has no type is ignored without any
                        // navigation.
                        if (emd == null || emd.type == null) {
                            return;
                        }
                        if (emd.type.equals(EMGroupDesc.GROUP_TYPE_KIASS)) {
                            ActivityFriendTree3.gotoGroupInfoChatFragment(act, emd._id);
                        } else if (emd.type.equals(EMGroupDesc.GROUP_TYPE_KINDERGARTEN)) {
                            //学校
                            ActivityFriendTree3.gotoKindergardenInfoChatFragment(act, emd._id);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void backAction(Activity act) {
            if (IMBack != null) {
                IMBack.success(act);
            }
        }
    }
}
