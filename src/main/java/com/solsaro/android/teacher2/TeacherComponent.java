/*
 * Declares the Dagger 2 root graph for the teacher app, built from AppModule and DatabaseModule.
 * Its getters expose the database objects, DAO helpers and repositories so that other components
 * built on this graph can reach them. Its many inject overloads fill the @Inject members of
 * screens, services, receivers and helpers that the graph does not construct itself. Dagger
 * generates DaggerTeacherComponent from this interface, and TeacherApplication builds it once in
 * doOnCreate and passes it to PublicComponentProvider.
 */
package com.solsaro.android.teacher2;

import com.easemob.TomatoTownHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.solsaro.android.teacher2.activity.mine.DrawerFragmentMine;
import com.solsaro.android.teacher2.activity.mine.MineNoDisturbSettingsActivity;
import com.solsaro.android.teacher2.activity.msg.NoticeCreateFragment;
import com.solsaro.android.teacher2.activity.msg.NoticeCreateToCourseAndDietaryFragment;
import com.solsaro.android.teacher2.activity.msg.NoticeDescBase;
import com.solsaro.android.teacher2.activity.msg.NoticeDescToCourseAndDietaryFragment;
import com.solsaro.android.teacher2.activity.msg.NoticeListFragment;
import com.solsaro.android.teacher2.activity.msg.RequestListFragment;
import com.solsaro.android.teacher2.activity.msg.TabFragmentMsgTeacher;
import com.solsaro.android.teacher2.activity.work.AttendanceFragment;
import com.solsaro.android.teacher2.activity.work.FragmentBirth;
import com.solsaro.android.teacher2.activity.work.FragmentChildDetail;
import com.solsaro.android.teacher2.activity.work.FragmentLeaveCareList;
import com.solsaro.android.teacher2.activity.work.KlassSwitchFragment;
import com.solsaro.android.teacher2.activity.work.TabFragmentKlass;
import com.solsaro.dao.daoHelpers.ChatDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenStaffDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupStaffDaoHelper;
import com.solsaro.dao.daoHelpers.KlassUserGroupDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.DaoMaster;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.repositories.CircleRepository;
import com.solsaro.repositories.KlassKidRepository;
import com.solsaro.repositories.UserRepository;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.circle.CircleCommentReplyActivity;
import com.solsaro.ui.circle.CircleDetailFragment;
import com.solsaro.ui.circle.CirclePointsGivingActivity;
import com.solsaro.ui.circle.CirclePointsListFragment;
import com.solsaro.ui.circle.CirclePushMessagesListFragment;
import com.solsaro.ui.circle.CirclesListFragment;
import com.solsaro.ui.circle.ImageCircleCreateFragment;
import com.solsaro.ui.circle.PersonalCirclesListFragment;
import com.solsaro.ui.circle.TabFragmentCirclesList;
import com.solsaro.ui.common.MainBaseActivity;
import com.solsaro.ui.friends.FriendInfoChatFragment;
import com.solsaro.ui.friends.FriendInfoFragment;
import com.solsaro.ui.friends.FriendListChoiceFragment;
import com.solsaro.ui.friends.FriendListFragment;
import com.solsaro.ui.friends.FriendListInvitationFragment;
import com.solsaro.ui.friends.FriendListSearchFragment;
import com.solsaro.ui.friends.GroupInfoChatFragment;
import com.solsaro.ui.friends.GroupInfoFragment;
import com.solsaro.ui.friends.GroupInfoShieldFragment;
import com.solsaro.ui.friends.KindergardenInfoChatFragment;
import com.solsaro.ui.friends.KindergardenInfoFragment;
import com.solsaro.ui.friends.PublicGroupCreateFragment;
import com.solsaro.ui.friends.PublicGroupInfoChatFragment;
import com.solsaro.ui.friends.PublicGroupListFragment;
import com.solsaro.ui.friends.album.GroupAlbumInfoEditFragment;
import com.solsaro.ui.friends.album.GroupAlbumInfoFragment;
import com.solsaro.ui.friends.album.GroupAlbumListFragment;
import com.solsaro.ui.friends.album.GroupAlbumListShowFragment;
import com.solsaro.ui.friends.album.GroupAlbumPictureCreateFragment;
import com.solsaro.ui.friends.album.GroupAlbumPictureListFragment;
import com.solsaro.ui.friends.album.GroupAlbumPictureListShowFragment;
import com.solsaro.ui.friends.album.GroupAlbumPicturesPreviewFragment;
import com.solsaro.ui.login.LoginActivity;
import com.solsaro.ui.login.LoginIngAddNickNameFragment;
import com.solsaro.ui.mine.MineKidDetailFragment;
import com.solsaro.ui.mine.MinePersonalInfoActivity;
import com.solsaro.ui.mine.MineSettingsActivity;
import com.solsaro.ui.msg.TabFragmentMsg;
import com.solsaro.ui.receiver.GTPushReceiver;
import com.solsaro.ui.services.GroupAlbumPictureSendService;
import com.solsaro.ui.sharing.ShareSolsaroForFriendsAction;
import com.solsaro.ui.topic.TopicInfoFragment;
import com.solsaro.ui.topic.TopicListFragment;
import com.solsaro.ui.topic.TopicMyMessageListFragment;
import com.solsaro.ui.topic.TopicSearchFragment;
import com.solsaro.ui.topic.TopicSendNewInfoFragment;
import com.solsaro.ui.topic.TopicSendPointActivity;
import com.solsaro.ui.views.ViewTopUserInfo;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, DatabaseModule.class})
public interface TeacherComponent {
    // //////////////////////////////
    // 开放给子代 Component 必备

    // App核心模块
    DaoMaster getDaoMaster();

    // Every getter in this block is a provision method that Dagger answers from AppModule,
    // DatabaseModule or an @Inject constructor. A component that depends on this one can use only
    // the bindings listed here, so deleting a getter hides that type from it.
    DaoMaster.OpenHelper getOpenHelper();

    // The one session every DAO helper gets; ui.BaseApplication.getDaoSession() hands it out.
    DaoSession getDaoSession();

    // DAO辅助类
    ChatDaoHelper getChatDaoHelper();

    // A helper whose binding has no scope annotation is built anew on each call, while a
    // singleton-scoped one returns the same object every time.
    KindergartenDaoHelper getKindergartenDaoHelper();

    KindergartenStaffDaoHelper getKindergartenStaffDaoHelper();

    FriendDaoHelper getFriendDaoHelper();

    KlassGroupDaoHelper getKlassGroupDaoHelper();

    KlassGroupStaffDaoHelper getKlassGroupStaffDaoHelper();

    KlassUserGroupDaoHelper getKlassUserGroupDaoHelper();

    PublicGroupDaoHelper getPublicGroupDaoHelper();

    UserDaoHelper getUserDaoHelper();

    // Repositories
    UserRepository getUserRepository();

    // Repositories follow the same rule, so a repository that a dependent component needs must
    // also get a getter here.
    KlassKidRepository getKlassKidRepository();
    // /////////////////////////////////



    // //////////////////////////////
    // Inject到实现
    // Base
    void inject(BaseApplication baseApplication);

    // Each inject overload is a members-injection method. It fills the @Inject fields and methods
    // declared on the parameter's class and its superclasses, but not those on subclasses, and it
    // must run before those fields are read.
    void inject(MainBaseActivity mainBaseActivity);

    // Login
    void inject(LoginActivity loginActivity);

    // Java picks among the inject overloads by the argument's compile-time type, so an object held
    // in a variable of a base type gets only that base type's injection.
    void inject(LoginIngAddNickNameFragment loginAddNickNameFragment);

    // Topic
    // ⑴widget
    void inject(TopicSendPointActivity topicSendPointActivity);

    void inject(TopicSendNewInfoFragment topicSendNewInfoFragment);

    void inject(TopicMyMessageListFragment topicMyMessageListFragment);

    void inject(ViewTopUserInfo viewTopUserInfo);

    // ⑵Main
    void inject(TopicListFragment topicListFragment);

    void inject(TopicInfoFragment topicInfoFragment);

    void inject(TopicSearchFragment topicSearchFragment);

    // Friends
    // ⑴widget
    void inject(KindergardenInfoChatFragment kindergardenInfoChatFragment);

    // These fragments and activities are created by the Android framework rather than by the
    // graph, which is why they are listed for members injection instead of having getters.
    void inject(FriendInfoChatFragment friendInfoChatFragment);

    void inject(PublicGroupInfoChatFragment publicGroupInfoChatFragment);

    void inject(GroupInfoChatFragment groupInfoChatFragment);

    // ⑵Main
    void inject(FriendListFragment friendListFragment);

    void inject(FriendInfoFragment friendInfoFragment);

    void inject(FriendListInvitationFragment friendListInvitationFragment);

    void inject(FriendListSearchFragment friendListSearchFragment);

    void inject(GroupInfoFragment groupInfoFragment);

    void inject(GroupInfoShieldFragment groupInfoShieldFragment);

    void inject(FriendListChoiceFragment friendListChoiceFragment);

    void inject(PublicGroupListFragment publicGroupListFragment);

    void inject(PublicGroupCreateFragment friendListChoiceForPublicGroupCreateFragment);

    void inject(KindergardenInfoFragment kindergardenInfoFragment);

    // Friends—Album
    void inject(GroupAlbumListFragment groupAlbumListFragment);

    void inject(GroupAlbumListShowFragment groupAlbumListShowFragment);

    void inject(GroupAlbumInfoFragment groupAlbumInfoFragment);

    void inject(GroupAlbumInfoEditFragment groupAlbumInfoEditFragment);

    void inject(GroupAlbumPictureListFragment groupAlbumPictureListFragment);

    void inject(GroupAlbumPictureListShowFragment groupAlbumPictureListShowFragment);

    void inject(GroupAlbumPicturesPreviewFragment groupAlbumPicturesPreviewFragment);

    void inject(GroupAlbumPictureCreateFragment groupAlbumPictureCreateFragment);

    // Circle
    // ⑴widget
    void inject(PersonalCirclesListFragment personalCirclesListFragment);

    void inject(CircleDetailFragment circleDetailFragment);

    void inject(CirclePushMessagesListFragment circlePushMessagesListFragment);

    void inject(CirclePointsListFragment circlePointsListFragment);

    void inject(ImageCircleCreateFragment imageCircleCreateFragment);

    void inject(CircleCommentReplyActivity circleCommentReplyActivity);

    // ⑵Main
    void inject(CirclesListFragment circlesListFragment);

    void inject(TabFragmentCirclesList tabFragmentCirclesList);

    void inject(CirclePointsGivingActivity circlePointsGivingActivity);

    // CircleRepository is filled by members injection rather than built by the graph, so its
    // injected fields stay empty until whoever creates it passes it here.
    void inject(CircleRepository circleRepository);

    // Mine
    void inject(MineKidDetailFragment mineKidDetailFragment);

    void inject(MinePersonalInfoActivity minePersonalInfoActivity);

    void inject(MineSettingsActivity activity);

    void inject(TabFragmentMsg tabFragmentMsg);

    void inject(ShareSolsaroForFriendsAction shareSolsaroForFriendsAction);

    // 服务
    void inject(GroupAlbumPictureSendService groupAlbumPictureSendService);


    // /////////////////////////////////////////////////////
    // //////////////////////////////////////////
    /////////////////////////// Teacher
    void inject(RequestListFragment requestListFragment);

    // TabFragmentMsgTeacher has its own overload, separate from the shared TabFragmentMsg one, so
    // a reference of this type is injected through this method.
    void inject(TabFragmentMsgTeacher notifyFragment);

    void inject(NoticeListFragment noticeListFragment);

    // An object typed as NoticeDescBase gets only the members declared there and in its
    // superclasses, so a subclass with its own @Inject fields needs its own overload.
    void inject(NoticeDescBase tnotDetailBase);

    void inject(NoticeCreateFragment createSchoolNoticeFragment);

    void inject(NoticeDescToCourseAndDietaryFragment noticeTimetableFragment);

    void inject(NoticeCreateToCourseAndDietaryFragment menuCreateFragment);

    // The parameter names in this block differ from their types, and Dagger matches on the type
    // alone.
    void inject(TabFragmentKlass attendActivityFragment);

    void inject(FragmentLeaveCareList fragmentLeaveCareList);

    void inject(FragmentBirth fragmentBirth);

    void inject(FragmentChildDetail fragmentChildDetail);

    void inject(AttendanceFragment attendanceFragment);

    // Classes from the com.easemob packages draw on the same singleton graph through this overload
    // and the one for TomatoTownHXSDKHelper.
    void inject(ChatActivity chatActivity);

    void inject(DrawerFragmentMine drawerFragmentMine);

    void inject(MineNoDisturbSettingsActivity mineNoDisturbSettingsActivity);

    // KlassSwitchFragment and the other teacher screens share the singleton-scoped bindings of the
    // common screens above, because all of them come from this one component.
    void inject(KlassSwitchFragment klassSwitchFragment);

    // GTPushReceiver is not built by this graph, so its @Inject fields can only arrive through a
    // call to this overload.
    void inject(GTPushReceiver gtPushReceiver);

    void inject(TomatoTownHXSDKHelper solsaRoHXSDKHelper);
}
