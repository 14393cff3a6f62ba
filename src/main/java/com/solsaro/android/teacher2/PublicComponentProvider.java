/*
 * Wraps one TeacherComponent and exposes it under both the DaggerComponentBase and
 * TeacherComponent types. Every method passes its argument or request straight to the wrapped
 * component and returns that component's result unchanged; nothing is cached, checked or
 * transformed here. The inject overloads hand the given object to the wrapped component. The
 * getters return DAO helpers, repositories and the database objects DaoMaster, its OpenHelper and
 * DaoSession. The only state is the reference set once in the constructor, so scoping, instance
 * identity and failures all come from the wrapped component.
 */
package com.solsaro.android.teacher2;

import com.easemob.TomatoTownHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.solsaro.DaggerComponentBase;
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

public class PublicComponentProvider implements DaggerComponentBase,TeacherComponent{

    /**
     * Set once in the constructor and never reassigned, so every call for this object's lifetime
     * reaches the same wrapped component; this class keeps no other state.
     */
    private final TeacherComponent mTeacherComponent;

    /**
     * The argument is stored without a null check; passing null lets construction succeed, and the
     * first call to any method then throws NullPointerException.
     */
    public PublicComponentProvider(TeacherComponent teacherComponent) {
        this.mTeacherComponent = teacherComponent;
    }

    /**
     * Objects passed to inject are forwarded by reference, so whatever the wrapped component sets
     * on them is visible to the caller on the same instance once this returns.
     */
    @Override
    public void inject(CircleRepository circleRepository) {
        mTeacherComponent.inject(circleRepository);
    }

    /**
     * The overload is chosen at compile time from the argument's declared type: an object declared
     * as BaseApplication lands here even if its runtime class is a subclass, because Java does no
     * runtime dispatch on arguments.
     */
    @Override
    public void inject(BaseApplication baseApplication) {
        mTeacherComponent.inject(baseApplication);
    }

    /**
     * This and the neighbouring overloads add nothing of their own; a failure inside the wrapped
     * component's injection propagates straight to the caller.
     */
    @Override
    public void inject(CirclesListFragment circlesListFragment) {
        mTeacherComponent.inject(circlesListFragment);
    }

    @Override
    public void inject(CircleDetailFragment circleDetailFragment) {
        mTeacherComponent.inject(circleDetailFragment);
    }

    @Override
    public void inject(CirclePointsListFragment circlePointsListFragment) {
        mTeacherComponent.inject(circlePointsListFragment);
    }

    @Override
    public void inject(PersonalCirclesListFragment personalCirclesListFragment) {
        mTeacherComponent.inject(personalCirclesListFragment);
    }

    @Override
    public void inject(CircleCommentReplyActivity circleCommentReplyActivity) {
        mTeacherComponent.inject(circleCommentReplyActivity);
    }

    @Override
    public void inject(CirclePushMessagesListFragment circlePushMessagesListFragment) {
        mTeacherComponent.inject(circlePushMessagesListFragment);
    }

    @Override
    public void inject(TabFragmentCirclesList tabFragmentCirclesList) {
        mTeacherComponent.inject(tabFragmentCirclesList);
    }

    /**
     * Same forwarding for a receiver type; this method does no threading of its own, so the
     * wrapped call runs on whichever thread calls it.
     */
    @Override
    public void inject(GTPushReceiver gtPushReceiver) {
        mTeacherComponent.inject(gtPushReceiver);
    }

    @Override
    public void inject(FriendListFragment friendListFragment) {
        mTeacherComponent.inject(friendListFragment);
    }

    @Override
    public void inject(KindergardenInfoChatFragment kindergardenInfoChatFragment) {
        mTeacherComponent.inject(kindergardenInfoChatFragment);
    }

    @Override
    public void inject(ShareSolsaroForFriendsAction shareSolsaroForFriendsAction) {
        mTeacherComponent.inject(shareSolsaroForFriendsAction);
    }

    @Override
    public void inject(KindergardenInfoFragment kindergardenInfoFragment) {
        mTeacherComponent.inject(kindergardenInfoFragment);
    }

    /**
     * The parameter name differs from its type, but only the declared type decides the overload,
     * so a TomatoTownHXSDKHelper argument arrives here.
     */
    @Override
    public void inject(TomatoTownHXSDKHelper solsaRoHXSDKHelper) {
        mTeacherComponent.inject(solsaRoHXSDKHelper);
    }

    @Override
    public void inject(PublicGroupListFragment publicGroupListFragment) {
        mTeacherComponent.inject(publicGroupListFragment);
    }

    @Override
    public void inject(FriendInfoFragment friendInfoFragment) {
        mTeacherComponent.inject(friendInfoFragment);
    }

    /**
     * Getters pass the wrapped component's return value through unchecked: a null from it reaches
     * the caller as null, and no instance is kept in this class.
     */
    @Override
    public KindergartenDaoHelper getKindergartenDaoHelper() {
        return mTeacherComponent.getKindergartenDaoHelper();
    }

    @Override
    public KindergartenStaffDaoHelper getKindergartenStaffDaoHelper() {
        return mTeacherComponent.getKindergartenStaffDaoHelper();
    }

    @Override
    public void inject(FragmentChildDetail fragmentChildDetail) {
        mTeacherComponent.inject(fragmentChildDetail);
    }

    @Override
    public void inject(MineKidDetailFragment mineKidDetailFragment) {
        mTeacherComponent.inject(mineKidDetailFragment);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        mTeacherComponent.inject(loginActivity);
    }

    /**
     * Each call asks the wrapped component again, so whether two calls return the same
     * KlassUserGroupDaoHelper depends on that component's scoping, not on this wrapper.
     */
    @Override
    public KlassUserGroupDaoHelper getKlassUserGroupDaoHelper() {
        return mTeacherComponent.getKlassUserGroupDaoHelper();
    }

    @Override
    public KlassGroupDaoHelper getKlassGroupDaoHelper() {
        return mTeacherComponent.getKlassGroupDaoHelper();
    }

    @Override
    public KlassGroupStaffDaoHelper getKlassGroupStaffDaoHelper() {
        return mTeacherComponent.getKlassGroupStaffDaoHelper();
    }

    @Override
    public void inject(GroupInfoChatFragment groupInfoChatFragment) {
        mTeacherComponent.inject(groupInfoChatFragment);
    }

    @Override
    public void inject(GroupInfoFragment groupInfoFragment) {
        mTeacherComponent.inject(groupInfoFragment);
    }

    @Override
    public ChatDaoHelper getChatDaoHelper() {
        return mTeacherComponent.getChatDaoHelper();
    }

    /**
     * ChatActivity comes from a separate package but goes through the same single forwarding path
     * as the other types.
     */
    @Override
    public void inject(ChatActivity chatActivity) {
        mTeacherComponent.inject(chatActivity);
    }

    @Override
    public void inject(TabFragmentMsg tabFragmentMsg) {
        mTeacherComponent.inject(tabFragmentMsg);
    }

    @Override
    public void inject(PublicGroupInfoChatFragment publicGroupInfoChatFragment) {
        mTeacherComponent.inject(publicGroupInfoChatFragment);
    }

    @Override
    public void inject(PublicGroupCreateFragment publicGroupCreateFragment) {
        mTeacherComponent.inject(publicGroupCreateFragment);
    }

    /**
     * This getter does no database work itself; any such work happens in the wrapped component or
     * in the returned helper.
     */
    @Override
    public PublicGroupDaoHelper getPublicGroupDaoHelper() {
        return mTeacherComponent.getPublicGroupDaoHelper();
    }

    @Override
    public UserDaoHelper getUserDaoHelper() {
        return mTeacherComponent.getUserDaoHelper();
    }

    @Override
    public FriendDaoHelper getFriendDaoHelper() {
        return mTeacherComponent.getFriendDaoHelper();
    }

    /**
     * Each inject overload takes a distinct type, so Java picks among them without casts; a bare
     * null literal would match every overload and fail to compile as ambiguous.
     */
    @Override
    public void inject(FriendInfoChatFragment friendInfoChatFragment) {
        mTeacherComponent.inject(friendInfoChatFragment);
    }

    @Override
    public void inject(FriendListChoiceFragment friendListChoiceFragment) {
        mTeacherComponent.inject(friendListChoiceFragment);
    }

    @Override
    public void inject(FriendListInvitationFragment friendListInvitationFragment) {
        mTeacherComponent.inject(friendListInvitationFragment);
    }

    @Override
    public void inject(FriendListSearchFragment friendListSearchFragment) {
        mTeacherComponent.inject(friendListSearchFragment);
    }

    /**
     * The topic overloads are spread through the class rather than grouped; method order has no
     * effect, since each method is independent and stateless.
     */
    @Override
    public void inject(TopicInfoFragment topicInfoFragment) {
        mTeacherComponent.inject(topicInfoFragment);
    }

    @Override
    public void inject(GroupInfoShieldFragment groupInfoShieldFragment) {
        mTeacherComponent.inject(groupInfoShieldFragment);
    }

    @Override
    public void inject(TopicListFragment topicListFragment) {
        mTeacherComponent.inject(topicListFragment);
    }

    @Override
    public void inject(TopicMyMessageListFragment topicMyMessageListFragment) {
        mTeacherComponent.inject(topicMyMessageListFragment);
    }

    @Override
    public void inject(TopicSearchFragment topicSearchFragment) {
        mTeacherComponent.inject(topicSearchFragment);
    }

    /**
     * A view type goes through the same forwarding; this method puts no condition on the view's
     * state before passing it on.
     */
    @Override
    public void inject(ViewTopUserInfo viewTopUserInfo) {
        mTeacherComponent.inject(viewTopUserInfo);
    }

    @Override
    public void inject(FragmentBirth fragmentBirth) {
        mTeacherComponent.inject(fragmentBirth);
    }

    @Override
    public void inject(TabFragmentKlass tabFragmentKlass) {
        mTeacherComponent.inject(tabFragmentKlass);
    }

    /**
     * Both NoticeCreateFragment and NoticeCreateToCourseAndDietaryFragment have overloads; an
     * argument declared as the latter resolves to its own overload, never to this one.
     */
    @Override
    public void inject(NoticeCreateFragment noticeCreateFragment) {
        mTeacherComponent.inject(noticeCreateFragment);
    }

    @Override
    public void inject(NoticeCreateToCourseAndDietaryFragment noticeCreateToCourseAndDietaryFragment) {
        mTeacherComponent.inject(noticeCreateToCourseAndDietaryFragment);
    }

    @Override
    public void inject(KlassSwitchFragment klassSwitchFragment) {
        mTeacherComponent.inject(klassSwitchFragment);
    }

    @Override
    public void inject(AttendanceFragment attendanceFragment) {
        mTeacherComponent.inject(attendanceFragment);
    }

    /**
     * The album overloads that follow each forward exactly one call and return nothing, so callers
     * get no signal from here that injection happened.
     */
    @Override
    public void inject(GroupAlbumInfoFragment groupAlbumInfoFragment) {
        mTeacherComponent.inject(groupAlbumInfoFragment);
    }

    @Override
    public void inject(GroupAlbumInfoEditFragment groupAlbumInfoEditFragment) {
        mTeacherComponent.inject(groupAlbumInfoEditFragment);
    }

    @Override
    public void inject(GroupAlbumListFragment groupAlbumListFragment) {
        mTeacherComponent.inject(groupAlbumListFragment);
    }

    @Override
    public void inject(GroupAlbumListShowFragment groupAlbumListShowFragment) {
        mTeacherComponent.inject(groupAlbumListShowFragment);
    }

    @Override
    public void inject(GroupAlbumPictureCreateFragment groupAlbumPictureCreateFragment) {
        mTeacherComponent.inject(groupAlbumPictureCreateFragment);
    }

    @Override
    public void inject(GroupAlbumPictureListFragment groupAlbumPictureListFragment) {
        mTeacherComponent.inject(groupAlbumPictureListFragment);
    }

    @Override
    public void inject(GroupAlbumPictureListShowFragment groupAlbumPictureListShowFragment) {
        mTeacherComponent.inject(groupAlbumPictureListShowFragment);
    }

    @Override
    public void inject(GroupAlbumPicturesPreviewFragment groupAlbumPicturesPreviewFragment) {
        mTeacherComponent.inject(groupAlbumPicturesPreviewFragment);
    }

    /**
     * A service type is handled alongside the other types; the wrapper places no lifecycle
     * requirement on when the service calls it.
     */
    @Override
    public void inject(GroupAlbumPictureSendService groupAlbumPictureSendService) {
        mTeacherComponent.inject(groupAlbumPictureSendService);
    }

    /**
     * If an argument's declared type matches both this overload and a more specific one, Java
     * takes the more specific one. This overload receives only arguments declared as
     * MainBaseActivity, or as subclasses without an overload of their own.
     */
    @Override
    public void inject(MainBaseActivity mainBaseActivity) {
        mTeacherComponent.inject(mainBaseActivity);
    }

    @Override
    public void inject(TopicSendNewInfoFragment topicSendNewInfoFragment) {
        mTeacherComponent.inject(topicSendNewInfoFragment);
    }

    @Override
    public void inject(ImageCircleCreateFragment imageCircleCreateFragment) {
        mTeacherComponent.inject(imageCircleCreateFragment);
    }

    @Override
    public void inject(MinePersonalInfoActivity minePersonalInfoActivity) {
        mTeacherComponent.inject(minePersonalInfoActivity);
    }

    @Override
    public void inject(DrawerFragmentMine drawerFragmentMine) {
        mTeacherComponent.inject(drawerFragmentMine);
    }

    @Override
    public void inject(MineNoDisturbSettingsActivity mineNoDisturbSettingsActivity) {
        mTeacherComponent.inject(mineNoDisturbSettingsActivity);
    }

    /**
     * Nothing here distinguishes activities from fragments; the caller's declared type alone
     * selects the target overload.
     */
    @Override
    public void inject(CirclePointsGivingActivity circlePointsGivingActivity) {
        mTeacherComponent.inject(circlePointsGivingActivity);
    }

    /**
     * Returns the wrapped component's UserRepository directly; no copy or wrapper is made here.
     */
    @Override
    public UserRepository getUserRepository() {
        return mTeacherComponent.getUserRepository();
    }

    @Override
    public void inject(LoginIngAddNickNameFragment loginIngAddNickNameFragment) {
        mTeacherComponent.inject(loginIngAddNickNameFragment);
    }

    @Override
    public void inject(TopicSendPointActivity topicSendPointActivity) {
        mTeacherComponent.inject(topicSendPointActivity);
    }

    /**
     * As with every inject overload, a null argument declared with this type is forwarded
     * unchecked, and what happens then depends on the wrapped component.
     */
    @Override
    public void inject(MineSettingsActivity mineSettingsActivity) {
        mTeacherComponent.inject(mineSettingsActivity);
    }

    @Override
    public DaoMaster getDaoMaster() {
        return mTeacherComponent.getDaoMaster();
    }

    @Override
    public DaoMaster.OpenHelper getOpenHelper() {
        return mTeacherComponent.getOpenHelper();
    }

    /**
     * No order is enforced among getDaoMaster, getOpenHelper and getDaoSession here; any
     * dependency between them is resolved inside the wrapped component.
     */
    @Override
    public DaoSession getDaoSession() {
        return mTeacherComponent.getDaoSession();
    }

    @Override
    public void inject(TabFragmentMsgTeacher tabFragmentMsgTeacher) {
        mTeacherComponent.inject(tabFragmentMsgTeacher);
    }

    /**
     * An object declared as NoticeDescBase comes to this overload whatever its runtime class,
     * because Java chooses the overload from the declared type.
     */
    @Override
    public void inject(NoticeDescBase noticeDescBase) {
        mTeacherComponent.inject(noticeDescBase);
    }

    @Override
    public void inject(NoticeDescToCourseAndDietaryFragment noticeDescToCourseAndDietaryFragment) {
        mTeacherComponent.inject(noticeDescToCourseAndDietaryFragment);
    }

    @Override
    public void inject(NoticeListFragment noticeListFragment) {
        mTeacherComponent.inject(noticeListFragment);
    }

    /**
     * Adding an abstract method to TeacherComponent means adding a forwarding method here too, or
     * this non-abstract class stops compiling.
     */
    @Override
    public void inject(FragmentLeaveCareList fragmentLeaveCareList) {
        mTeacherComponent.inject(fragmentLeaveCareList);
    }

    @Override
    public void inject(RequestListFragment requestListFragment) {
        mTeacherComponent.inject(requestListFragment);
    }

    /**
     * Same pass-through as the other getters: the repository comes from the wrapped component on
     * every call, with no caching or null check in between.
     */
    @Override
    public KlassKidRepository getKlassKidRepository() {
        return mTeacherComponent.getKlassKidRepository();
    }
}
