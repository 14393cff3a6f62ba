package com.solsaro;

import com.easemob.TomatoTownHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.solsaro.dao.daoHelpers.ChatDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper;
import com.solsaro.dao.daoHelpers.KlassUserGroupDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.DaoMaster;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.MainBaseActivity;

/**
 * The component as the shared code sees it (BaseApplication.getNetComponent()). It cannot name an
 * app's own component, so it lists what the shared classes ask of it; app code casts to its
 * component (TeacherComponent) for the rest.
 */
public interface DaggerComponentBase {

    // App核心模块
    DaoMaster getDaoMaster();

    DaoSession getDaoSession();

    // DAO辅助类
    UserDaoHelper getUserDaoHelper();

    // util: FriendListByGroup, KidsListByGroup, InitIM
    FriendDaoHelper getFriendDaoHelper();

    ChatDaoHelper getChatDaoHelper();

    PublicGroupDaoHelper getPublicGroupDaoHelper();

    // dao.request.ChatRequest
    KlassUserGroupDaoHelper getKlassUserGroupDaoHelper();

    // Base
    void inject(BaseApplication baseApplication);

    void inject(MainBaseActivity mainBaseActivity);

    void inject(TomatoTownHXSDKHelper solsaRoHXSDKHelper);

    // Chat
    void inject(ChatActivity chatActivity);
}
