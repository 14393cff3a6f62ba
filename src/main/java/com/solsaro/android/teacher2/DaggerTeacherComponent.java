/*
 * Builds a Dagger object graph and uses it to fill the injected fields of activities, fragments, a
 * push receiver, a view, a service and a sharing action on request. The Builder takes an AppModule
 * and a DatabaseModule, and the constructor wires every provider and members injector in
 * dependency order. That order starts from the Application, then the database open helper,
 * DaoMaster and DaoSession, then DAO helpers, repositories and per-class injectors built on top of
 * them. Only the Application, open helper, DaoMaster and DaoSession providers are memoized, so
 * every helper and repository built here shares one DaoSession, while the helpers themselves are
 * not cached. Each inject method hands its argument to one members injector, and each getter calls
 * get() on one provider; all fields are assigned during construction and only read afterward.
 */
package com.solsaro.android.teacher2;

import android.app.Application;

import com.easemob.TomatoTownHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.ChatActivity_MembersInjector;
import com.solsaro.android.teacher2.activity.mine.DrawerFragmentMine;
import com.solsaro.android.teacher2.activity.mine.DrawerFragmentMine_MembersInjector;
import com.solsaro.android.teacher2.activity.mine.MineNoDisturbSettingsActivity;
import com.solsaro.android.teacher2.activity.msg.NoticeCreateFragment;
import com.solsaro.android.teacher2.activity.msg.NoticeCreateFragment_MembersInjector;
import com.solsaro.android.teacher2.activity.msg.NoticeCreateToCourseAndDietaryFragment;
import com.solsaro.android.teacher2.activity.msg.NoticeCreateToCourseAndDietaryFragment_MembersInjector;
import com.solsaro.android.teacher2.activity.msg.NoticeDescBase;
import com.solsaro.android.teacher2.activity.msg.NoticeDescBase_MembersInjector;
import com.solsaro.android.teacher2.activity.msg.NoticeDescToCourseAndDietaryFragment;
import com.solsaro.android.teacher2.activity.msg.NoticeDescToCourseAndDietaryFragment_MembersInjector;
import com.solsaro.android.teacher2.activity.msg.NoticeListFragment;
import com.solsaro.android.teacher2.activity.msg.NoticeListFragment_MembersInjector;
import com.solsaro.android.teacher2.activity.msg.RequestListFragment;
import com.solsaro.android.teacher2.activity.msg.RequestListFragment_MembersInjector;
import com.solsaro.android.teacher2.activity.msg.TabFragmentMsgTeacher;
import com.solsaro.android.teacher2.activity.msg.TabFragmentMsgTeacher_MembersInjector;
import com.solsaro.android.teacher2.activity.work.AttendanceFragment;
import com.solsaro.android.teacher2.activity.work.AttendanceFragment_MembersInjector;
import com.solsaro.android.teacher2.activity.work.FragmentBirth;
import com.solsaro.android.teacher2.activity.work.FragmentBirth_MembersInjector;
import com.solsaro.android.teacher2.activity.work.FragmentChildDetail;
import com.solsaro.android.teacher2.activity.work.FragmentChildDetail_MembersInjector;
import com.solsaro.android.teacher2.activity.work.FragmentLeaveCareList;
import com.solsaro.android.teacher2.activity.work.FragmentLeaveCareList_MembersInjector;
import com.solsaro.android.teacher2.activity.work.KlassSwitchFragment;
import com.solsaro.android.teacher2.activity.work.KlassSwitchFragment_MembersInjector;
import com.solsaro.android.teacher2.activity.work.TabFragmentKlass;
import com.solsaro.android.teacher2.activity.work.TabFragmentKlass_MembersInjector;
import com.solsaro.dao.daoHelpers.ChatDaoHelper;
import com.solsaro.dao.daoHelpers.ChatDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumDaoHelper;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureDaoHelper;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureSendTaskDaoHelper;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureSendTaskDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.CircleCommentDaoHelper;
import com.solsaro.dao.daoHelpers.CircleCommentDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.CircleDaoHelper;
import com.solsaro.dao.daoHelpers.CircleDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.CircleNewMessageDaoHelper;
import com.solsaro.dao.daoHelpers.CircleNewMessageDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.CirclePointDaoHelper;
import com.solsaro.dao.daoHelpers.CirclePointDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.FriendInvitationDaoHelper;
import com.solsaro.dao.daoHelpers.FriendInvitationDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.KindergartenDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.KindergartenStaffDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenStaffDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.KlassDailyCheckDaoHelper;
import com.solsaro.dao.daoHelpers.KlassDailyCheckDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.KlassGroupKidDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupKidDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.KlassGroupStaffDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupStaffDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.KlassKidCheckDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidCheckDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.KlassKidDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.KlassKidUserDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidUserDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.KlassRequestDaoHelper;
import com.solsaro.dao.daoHelpers.KlassRequestDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.KlassUserGroupDaoHelper;
import com.solsaro.dao.daoHelpers.KlassUserGroupDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.PublicGroupToUserDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupToUserDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.TopicDaoHelper;
import com.solsaro.dao.daoHelpers.TopicDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.TopicNewMessageDaoHelper;
import com.solsaro.dao.daoHelpers.TopicNewMessageDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper_Factory;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper_Factory;
import com.solsaro.dao.parent.DaoMaster;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.repositories.ChatGroupAlbumRepository;
import com.solsaro.repositories.ChatGroupAlbumRepository_Factory;
import com.solsaro.repositories.CircleRepository;
import com.solsaro.repositories.CircleRepository_Factory;
import com.solsaro.repositories.KlassKidRepository;
import com.solsaro.repositories.KlassKidRepository_Factory;
import com.solsaro.repositories.KlassNoticeRepository;
import com.solsaro.repositories.KlassNoticeRepository_Factory;
import com.solsaro.repositories.KlassRepository;
import com.solsaro.repositories.KlassRepository_Factory;
import com.solsaro.repositories.KlassRequestRepository;
import com.solsaro.repositories.KlassRequestRepository_Factory;
import com.solsaro.repositories.TopicRepository;
import com.solsaro.repositories.TopicRepository_Factory;
import com.solsaro.repositories.UserRepository;
import com.solsaro.repositories.UserRepository_Factory;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.circle.CircleCommentReplyActivity;
import com.solsaro.ui.circle.CircleCommentReplyActivity_MembersInjector;
import com.solsaro.ui.circle.CircleDetailFragment;
import com.solsaro.ui.circle.CircleDetailFragment_MembersInjector;
import com.solsaro.ui.circle.CirclePointsGivingActivity;
import com.solsaro.ui.circle.CirclePointsGivingActivity_MembersInjector;
import com.solsaro.ui.circle.CirclePointsListFragment;
import com.solsaro.ui.circle.CirclePointsListFragment_MembersInjector;
import com.solsaro.ui.circle.CirclePushMessagesListFragment;
import com.solsaro.ui.circle.CirclePushMessagesListFragment_MembersInjector;
import com.solsaro.ui.circle.CirclesListFragment;
import com.solsaro.ui.circle.CirclesListFragment_MembersInjector;
import com.solsaro.ui.circle.ImageCircleCreateFragment;
import com.solsaro.ui.circle.ImageCircleCreateFragment_MembersInjector;
import com.solsaro.ui.circle.PersonalCirclesListFragment;
import com.solsaro.ui.circle.PersonalCirclesListFragment_MembersInjector;
import com.solsaro.ui.circle.TabFragmentCirclesList;
import com.solsaro.ui.circle.TabFragmentCirclesList_MembersInjector;
import com.solsaro.ui.common.MainBaseActivity;
import com.solsaro.ui.common.MainBaseActivity_MembersInjector;
import com.solsaro.ui.friends.FriendInfoChatFragment;
import com.solsaro.ui.friends.FriendInfoChatFragment_MembersInjector;
import com.solsaro.ui.friends.FriendInfoFragment;
import com.solsaro.ui.friends.FriendInfoFragment_MembersInjector;
import com.solsaro.ui.friends.FriendListChoiceFragment;
import com.solsaro.ui.friends.FriendListChoiceFragment_MembersInjector;
import com.solsaro.ui.friends.FriendListFragment;
import com.solsaro.ui.friends.FriendListFragment_MembersInjector;
import com.solsaro.ui.friends.FriendListInvitationFragment;
import com.solsaro.ui.friends.FriendListInvitationFragment_MembersInjector;
import com.solsaro.ui.friends.FriendListSearchFragment;
import com.solsaro.ui.friends.FriendListSearchFragment_MembersInjector;
import com.solsaro.ui.friends.GroupInfoChatFragment;
import com.solsaro.ui.friends.GroupInfoChatFragment_MembersInjector;
import com.solsaro.ui.friends.GroupInfoFragment;
import com.solsaro.ui.friends.GroupInfoFragment_MembersInjector;
import com.solsaro.ui.friends.GroupInfoShieldFragment;
import com.solsaro.ui.friends.GroupInfoShieldFragment_MembersInjector;
import com.solsaro.ui.friends.KindergardenInfoChatFragment;
import com.solsaro.ui.friends.KindergardenInfoChatFragment_MembersInjector;
import com.solsaro.ui.friends.KindergardenInfoFragment;
import com.solsaro.ui.friends.KindergardenInfoFragment_MembersInjector;
import com.solsaro.ui.friends.PublicGroupCreateFragment;
import com.solsaro.ui.friends.PublicGroupCreateFragment_MembersInjector;
import com.solsaro.ui.friends.PublicGroupInfoChatFragment;
import com.solsaro.ui.friends.PublicGroupInfoChatFragment_MembersInjector;
import com.solsaro.ui.friends.PublicGroupListFragment;
import com.solsaro.ui.friends.PublicGroupListFragment_MembersInjector;
import com.solsaro.ui.friends.album.GroupAlbumInfoEditFragment;
import com.solsaro.ui.friends.album.GroupAlbumInfoEditFragment_MembersInjector;
import com.solsaro.ui.friends.album.GroupAlbumInfoFragment;
import com.solsaro.ui.friends.album.GroupAlbumInfoFragment_MembersInjector;
import com.solsaro.ui.friends.album.GroupAlbumListFragment;
import com.solsaro.ui.friends.album.GroupAlbumListFragment_MembersInjector;
import com.solsaro.ui.friends.album.GroupAlbumListShowFragment;
import com.solsaro.ui.friends.album.GroupAlbumListShowFragment_MembersInjector;
import com.solsaro.ui.friends.album.GroupAlbumPictureCreateFragment;
import com.solsaro.ui.friends.album.GroupAlbumPictureCreateFragment_MembersInjector;
import com.solsaro.ui.friends.album.GroupAlbumPictureListFragment;
import com.solsaro.ui.friends.album.GroupAlbumPictureListFragment_MembersInjector;
import com.solsaro.ui.friends.album.GroupAlbumPictureListShowFragment;
import com.solsaro.ui.friends.album.GroupAlbumPictureListShowFragment_MembersInjector;
import com.solsaro.ui.friends.album.GroupAlbumPicturesPreviewFragment;
import com.solsaro.ui.friends.album.GroupAlbumPicturesPreviewFragment_MembersInjector;
import com.solsaro.ui.login.LoginActivity;
import com.solsaro.ui.login.LoginActivity_MembersInjector;
import com.solsaro.ui.login.LoginIngAddNickNameFragment;
import com.solsaro.ui.login.LoginIngAddNickNameFragment_MembersInjector;
import com.solsaro.ui.mine.MineKidDetailFragment;
import com.solsaro.ui.mine.MineKidDetailFragment_MembersInjector;
import com.solsaro.ui.mine.MinePersonalInfoActivity;
import com.solsaro.ui.mine.MinePersonalInfoActivity_MembersInjector;
import com.solsaro.ui.mine.MineSettingsActivity;
import com.solsaro.ui.mine.MineSettingsActivity_MembersInjector;
import com.solsaro.ui.msg.TabFragmentMsg;
import com.solsaro.ui.msg.TabFragmentMsg_MembersInjector;
import com.solsaro.ui.receiver.GTPushReceiver;
import com.solsaro.ui.receiver.GTPushReceiver_MembersInjector;
import com.solsaro.ui.services.GroupAlbumPictureSendService;
import com.solsaro.ui.services.GroupAlbumPictureSendService_MembersInjector;
import com.solsaro.ui.sharing.ShareSolsaroForFriendsAction;
import com.solsaro.ui.sharing.ShareSolsaroForFriendsAction_MembersInjector;
import com.solsaro.ui.topic.TopicInfoFragment;
import com.solsaro.ui.topic.TopicInfoFragment_MembersInjector;
import com.solsaro.ui.topic.TopicListFragment;
import com.solsaro.ui.topic.TopicListFragment_MembersInjector;
import com.solsaro.ui.topic.TopicMyMessageListFragment;
import com.solsaro.ui.topic.TopicMyMessageListFragment_MembersInjector;
import com.solsaro.ui.topic.TopicSearchFragment;
import com.solsaro.ui.topic.TopicSearchFragment_MembersInjector;
import com.solsaro.ui.topic.TopicSendNewInfoFragment;
import com.solsaro.ui.topic.TopicSendNewInfoFragment_MembersInjector;
import com.solsaro.ui.topic.TopicSendPointActivity;
import com.solsaro.ui.topic.TopicSendPointActivity_MembersInjector;
import com.solsaro.ui.views.ViewTopUserInfo;
import com.solsaro.ui.views.ViewTopUserInfo_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each private field is either a Provider for one binding or a MembersInjector for one target
 * class. Every method below overrides TeacherComponent and delegates to one of those fields, or to
 * a no-op injector.
 */
public final class DaggerTeacherComponent implements TeacherComponent {
  /**
   * Memoized with DoubleCheck, so AppModule's provides method runs at most once per component. The
   * open helper and every repository factory in this component receive this same provider.
   */
  private Provider<Application> providesApplicationProvider;

  /**
   * Memoized; it is built from the Application, so it can only be created once the Application
   * provider has yielded a value.
   */
  private Provider<DaoMaster.OpenHelper> provideOpenHelperProvider;

  /**
   * Memoized; it is built from the open helper above and is also returned directly by
   * getDaoMaster.
   */
  private Provider<DaoMaster> provideDaoMasterProvider;

  /**
   * Memoized; this is the single DaoSession of the component. Every DAO helper factory and the
   * KlassKidRepository factory receive this provider, so all of them work against the same session
   * object.
   */
  private Provider<DaoSession> provideDaoSessionProvider;

  /**
   * Not memoized here, and widely shared: it is passed to many DAO helper, repository and injector
   * factories, so a change to what UserDaoHelper needs ripples through much of the graph.
   */
  private Provider<UserDaoHelper> userDaoHelperProvider;

  private Provider<CircleCommentDaoHelper> circleCommentDaoHelperProvider;

  private Provider<CirclePointDaoHelper> circlePointDaoHelperProvider;

  private Provider<CircleDaoHelper> circleDaoHelperProvider;

  private Provider<FriendDaoHelper> friendDaoHelperProvider;

  private Provider<CircleRepository> circleRepositoryProvider;

  /**
   * Injectors keep Provider references rather than objects, so each injectMembers call asks those
   * providers again. For the non-memoized helpers, the component itself keeps no instance between
   * calls.
   */
  private MembersInjector<CirclesListFragment> circlesListFragmentMembersInjector;

  private MembersInjector<CircleDetailFragment> circleDetailFragmentMembersInjector;

  private MembersInjector<CirclePointsListFragment> circlePointsListFragmentMembersInjector;

  private MembersInjector<PersonalCirclesListFragment>
      personalCirclesListFragmentMembersInjector;

  private MembersInjector<CircleCommentReplyActivity>
      circleCommentReplyActivityMembersInjector;

  /**
   * Read by three consumers: the circle push-messages injector, the circles tab injector and the
   * GTPushReceiver injector.
   */
  private Provider<CircleNewMessageDaoHelper> circleNewMessageDaoHelperProvider;

  private MembersInjector<CirclePushMessagesListFragment>
      circlePushMessagesListFragmentMembersInjector;

  private Provider<TopicNewMessageDaoHelper> topicNewMessageDaoHelperProvider;

  private MembersInjector<TabFragmentCirclesList> tabFragmentCirclesListMembersInjector;

  /**
   * Shared by the push receiver, the notice repository and the notice screens, each of which pulls
   * its own value through this provider.
   */
  private Provider<KlassNoticeDaoHelper> klassNoticeDaoHelperProvider;

  /**
   * Passed to the push receiver, both message tabs and the notice and request list screens.
   */
  private Provider<SystemPushMessageDaoHelper> systemPushMessageDaoHelperProvider;

  private MembersInjector<GTPushReceiver> gTPushReceiverMembersInjector;

  private Provider<KlassKidUserDaoHelper> klassKidUserDaoHelperProvider;

  private Provider<KlassKidDaoHelper> klassKidDaoHelperProvider;

  private Provider<KlassGroupKidDaoHelper> klassGroupKidDaoHelperProvider;

  private Provider<KlassGroupStaffDaoHelper> klassGroupStaffDaoHelperProvider;

  private Provider<KlassGroupDaoHelper> klassGroupDaoHelperProvider;

  private Provider<KlassUserGroupDaoHelper> klassUserGroupDaoHelperProvider;

  private Provider<KindergartenStaffDaoHelper> kindergartenStaffDaoHelperProvider;

  private MembersInjector<FriendListFragment> friendListFragmentMembersInjector;

  private Provider<KindergartenDaoHelper> kindergartenDaoHelperProvider;

  private MembersInjector<KindergardenInfoChatFragment>
      kindergardenInfoChatFragmentMembersInjector;

  private Provider<PublicGroupToUserDaoHelper> publicGroupToUserDaoHelperProvider;

  private Provider<ChatDaoHelper> chatDaoHelperProvider;

  private Provider<PublicGroupDaoHelper> publicGroupDaoHelperProvider;

  private MembersInjector<ShareSolsaroForFriendsAction>
      shareSolsaroForFriendsActionMembersInjector;

  private MembersInjector<KindergardenInfoFragment>
      kindergardenInfoFragmentMembersInjector;

  private MembersInjector<PublicGroupListFragment> publicGroupListFragmentMembersInjector;

  /**
   * The repository that ties the klass kid helpers together; LoginActivity and FragmentChildDetail
   * receive it, and getKlassKidRepository returns from it.
   */
  private Provider<KlassKidRepository> klassKidRepositoryProvider;

  private MembersInjector<FragmentChildDetail> fragmentChildDetailMembersInjector;

  private Provider<FriendInvitationDaoHelper> friendInvitationDaoHelperProvider;

  private MembersInjector<FriendInfoFragment> friendInfoFragmentMembersInjector;

  private Provider<UploadHistoryDaoHelper> uploadHistoryDaoHelperProvider;

  private MembersInjector<MineKidDetailFragment> mineKidDetailFragmentMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<FragmentBirth> fragmentBirthMembersInjector;

  /**
   * Declared before the kid-check provider but assigned after it in initialize, because its
   * factory takes the kid-check provider. Declaration order has no effect; assignment order does.
   */
  private Provider<KlassDailyCheckDaoHelper> klassDailyCheckDaoHelperProvider;

  private Provider<KlassKidCheckDaoHelper> klassKidCheckDaoHelperProvider;

  /**
   * Wraps only the daily-check helper and the Application; read by the klass tab and attendance
   * injectors.
   */
  private Provider<KlassRepository> klassRepositoryProvider;

  private Provider<KlassRequestDaoHelper> klassRequestDaoHelperProvider;

  private Provider<KlassRequestRepository> klassRequestRepositoryProvider;

  private MembersInjector<TabFragmentKlass> tabFragmentKlassMembersInjector;

  private Provider<KlassNoticeRepository> klassNoticeRepositoryProvider;

  private MembersInjector<NoticeCreateFragment> noticeCreateFragmentMembersInjector;

  private MembersInjector<NoticeCreateToCourseAndDietaryFragment>
      noticeCreateToCourseAndDietaryFragmentMembersInjector;

  private MembersInjector<KlassSwitchFragment> klassSwitchFragmentMembersInjector;

  private MembersInjector<AttendanceFragment> attendanceFragmentMembersInjector;

  private MembersInjector<GroupInfoChatFragment> groupInfoChatFragmentMembersInjector;

  private MembersInjector<GroupInfoFragment> groupInfoFragmentMembersInjector;

  private MembersInjector<PublicGroupInfoChatFragment>
      publicGroupInfoChatFragmentMembersInjector;

  private MembersInjector<TabFragmentMsg> tabFragmentMsgMembersInjector;

  private MembersInjector<ChatActivity> chatActivityMembersInjector;

  private MembersInjector<PublicGroupCreateFragment>
      publicGroupCreateFragmentMembersInjector;

  private MembersInjector<FriendInfoChatFragment> friendInfoChatFragmentMembersInjector;

  private MembersInjector<ViewTopUserInfo> viewTopUserInfoMembersInjector;

  private MembersInjector<FriendListChoiceFragment>
      friendListChoiceFragmentMembersInjector;

  private MembersInjector<FriendListInvitationFragment>
      friendListInvitationFragmentMembersInjector;

  private MembersInjector<FriendListSearchFragment>
      friendListSearchFragmentMembersInjector;

  /**
   * Assigned late in initialize, next to the topic repository that takes it. The topic new-message
   * helper, by contrast, is wired much earlier.
   */
  private Provider<TopicDaoHelper> topicDaoHelperProvider;

  private Provider<TopicRepository> topicRepositoryProvider;

  private MembersInjector<TopicInfoFragment> topicInfoFragmentMembersInjector;

  private MembersInjector<GroupInfoShieldFragment> groupInfoShieldFragmentMembersInjector;

  private MembersInjector<TopicListFragment> topicListFragmentMembersInjector;

  private MembersInjector<TopicMyMessageListFragment>
      topicMyMessageListFragmentMembersInjector;

  private MembersInjector<TopicSearchFragment> topicSearchFragmentMembersInjector;

  /**
   * First link of the album chain: picture helper, then album helper, then album repository.
   */
  private Provider<ChatGroupAlbumPictureDaoHelper> chatGroupAlbumPictureDaoHelperProvider;

  private Provider<ChatGroupAlbumDaoHelper> chatGroupAlbumDaoHelperProvider;

  private Provider<ChatGroupAlbumRepository> chatGroupAlbumRepositoryProvider;

  private MembersInjector<GroupAlbumInfoFragment> groupAlbumInfoFragmentMembersInjector;

  private MembersInjector<GroupAlbumInfoEditFragment>
      groupAlbumInfoEditFragmentMembersInjector;

  /**
   * Takes only the session; its consumers are the album list-show, picture-create, send service
   * and MainBaseActivity injectors.
   */
  private Provider<ChatGroupAlbumPictureSendTaskDaoHelper>
      chatGroupAlbumPictureSendTaskDaoHelperProvider;

  private MembersInjector<GroupAlbumListShowFragment>
      groupAlbumListShowFragmentMembersInjector;

  private MembersInjector<GroupAlbumListFragment> groupAlbumListFragmentMembersInjector;

  private MembersInjector<GroupAlbumPictureListShowFragment>
      groupAlbumPictureListShowFragmentMembersInjector;

  private MembersInjector<GroupAlbumPictureListFragment>
      groupAlbumPictureListFragmentMembersInjector;

  private MembersInjector<GroupAlbumPictureCreateFragment>
      groupAlbumPictureCreateFragmentMembersInjector;

  private MembersInjector<GroupAlbumPicturesPreviewFragment>
      groupAlbumPicturesPreviewFragmentMembersInjector;

  private MembersInjector<GroupAlbumPictureSendService>
      groupAlbumPictureSendServiceMembersInjector;

  private MembersInjector<MainBaseActivity> mainBaseActivityMembersInjector;

  private MembersInjector<TabFragmentMsgTeacher> tabFragmentMsgTeacherMembersInjector;

  private MembersInjector<NoticeDescBase> noticeDescBaseMembersInjector;

  private MembersInjector<NoticeDescToCourseAndDietaryFragment>
      noticeDescToCourseAndDietaryFragmentMembersInjector;

  private MembersInjector<NoticeListFragment> noticeListFragmentMembersInjector;

  private MembersInjector<FragmentLeaveCareList> fragmentLeaveCareListMembersInjector;

  private MembersInjector<RequestListFragment> requestListFragmentMembersInjector;

  private MembersInjector<TopicSendNewInfoFragment>
      topicSendNewInfoFragmentMembersInjector;

  private MembersInjector<ImageCircleCreateFragment>
      imageCircleCreateFragmentMembersInjector;

  /**
   * The last provider assigned in initialize. All four injectors in initialize2 read it, which
   * fixes the order of the two initialize calls.
   */
  private Provider<UserRepository> userRepositoryProvider;

  private MembersInjector<MinePersonalInfoActivity>
      minePersonalInfoActivityMembersInjector;

  private MembersInjector<DrawerFragmentMine> drawerFragmentMineMembersInjector;

  private MembersInjector<CirclePointsGivingActivity>
      circlePointsGivingActivityMembersInjector;

  private MembersInjector<LoginIngAddNickNameFragment>
      loginIngAddNickNameFragmentMembersInjector;

  private MembersInjector<TopicSendPointActivity> topicSendPointActivityMembersInjector;

  private MembersInjector<MineSettingsActivity> mineSettingsActivityMembersInjector;

  /**
   * Reachable only through Builder.build, which has already rejected missing modules.
   */
  private DaggerTeacherComponent(Builder builder) {
    // Runs only when the VM has assertions enabled. Since build always passes itself, the check
    // has no effect on that path.
    assert builder != null;
    // initialize has to come first, because it assigns userRepositoryProvider and every statement
    // in initialize2 reads it. With the calls reversed, those four injector factories would
    // receive null.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Entry point for making a component: set both modules on the returned Builder, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns providers and injectors strictly in dependency order. Each create call receives the
   * current value of the fields passed to it, so a field must be assigned before any statement
   * that passes it. For example, moving the session provider below the user helper would hand null
   * to UserDaoHelper_Factory.create.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck.provider wraps the module factory: the first get() runs the module method, and
    // later calls from any thread return that first result.
    this.providesApplicationProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));

    // Wired second because it reads the Application provider; it is memoized too, so there is one
    // open helper per component.
    this.provideOpenHelperProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideOpenHelperFactory.create(
                builder.databaseModule, providesApplicationProvider));

    // Built from the memoized open helper, so repeated DaoMaster lookups never open a second
    // helper.
    this.provideDaoMasterProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideDaoMasterFactory.create(
                builder.databaseModule, provideOpenHelperProvider));

    // The session comes from the memoized DaoMaster. Wrapping it in DoubleCheck is what makes one
    // DaoSession the state shared by all helpers below.
    this.provideDaoSessionProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideDaoSessionFactory.create(
                builder.databaseModule, provideDaoMasterProvider));

    // Not memoized, and it depends only on the session. That is why it is wired first among the
    // helpers, ahead of the many helpers and injectors that take it.
    this.userDaoHelperProvider = UserDaoHelper_Factory.create(provideDaoSessionProvider);

    // The no-op members injector means nothing is injected into the helper's fields after
    // construction; its inputs arrive only through the session and user helper providers. The same
    // pattern recurs for many helpers and repositories below.
    this.circleCommentDaoHelperProvider =
        CircleCommentDaoHelper_Factory.create(
            MembersInjectors.<CircleCommentDaoHelper>noOp(),
            provideDaoSessionProvider,
            userDaoHelperProvider);

    this.circlePointDaoHelperProvider =
        CirclePointDaoHelper_Factory.create(
            MembersInjectors.<CirclePointDaoHelper>noOp(),
            provideDaoSessionProvider,
            userDaoHelperProvider);

    // Needs the comment and point helper providers assigned just above; swapping this statement
    // above either of them would pass a null provider.
    this.circleDaoHelperProvider =
        CircleDaoHelper_Factory.create(
            MembersInjectors.<CircleDaoHelper>noOp(),
            provideDaoSessionProvider,
            userDaoHelperProvider,
            circleCommentDaoHelperProvider,
            circlePointDaoHelperProvider);

    this.friendDaoHelperProvider =
        FriendDaoHelper_Factory.create(provideDaoSessionProvider, userDaoHelperProvider);

    // Combines the circle helper with the Application provider. The injectors below reuse the same
    // circle helper provider, but not the same helper instance, since nothing here caches it.
    this.circleRepositoryProvider =
        CircleRepository_Factory.create(circleDaoHelperProvider, providesApplicationProvider);

    // From here on, each members injector takes only providers already assigned. The order of
    // injectors among themselves does not matter; only their providers must come first.
    this.circlesListFragmentMembersInjector =
        CirclesListFragment_MembersInjector.create(
            circleDaoHelperProvider, friendDaoHelperProvider, circleRepositoryProvider);

    this.circleDetailFragmentMembersInjector =
        CircleDetailFragment_MembersInjector.create(
            friendDaoHelperProvider, circleCommentDaoHelperProvider, circleDaoHelperProvider);

    this.circlePointsListFragmentMembersInjector =
        CirclePointsListFragment_MembersInjector.create(
            circleDaoHelperProvider, friendDaoHelperProvider);

    this.personalCirclesListFragmentMembersInjector =
        PersonalCirclesListFragment_MembersInjector.create(circleDaoHelperProvider);

    this.circleCommentReplyActivityMembersInjector =
        CircleCommentReplyActivity_MembersInjector.create(
            friendDaoHelperProvider, userDaoHelperProvider);

    // Must be assigned before both the push-messages injector and the GTPushReceiver injector,
    // which read it.
    this.circleNewMessageDaoHelperProvider =
        CircleNewMessageDaoHelper_Factory.create(
            MembersInjectors.<CircleNewMessageDaoHelper>noOp(),
            provideDaoSessionProvider,
            userDaoHelperProvider);

    this.circlePushMessagesListFragmentMembersInjector =
        CirclePushMessagesListFragment_MembersInjector.create(
            circleNewMessageDaoHelperProvider, friendDaoHelperProvider);

    this.topicNewMessageDaoHelperProvider =
        TopicNewMessageDaoHelper_Factory.create(
            MembersInjectors.<TopicNewMessageDaoHelper>noOp(),
            provideDaoSessionProvider,
            userDaoHelperProvider);

    // Takes the circle and topic new-message helpers, so the topic new-message provider just above
    // has to exist first.
    this.tabFragmentCirclesListMembersInjector =
        TabFragmentCirclesList_MembersInjector.create(
            circleNewMessageDaoHelperProvider, topicNewMessageDaoHelperProvider);

    // Takes only the session, with no members injector argument, unlike the no-op pattern of its
    // neighbours.
    this.klassNoticeDaoHelperProvider = KlassNoticeDaoHelper_Factory.create(provideDaoSessionProvider);

    this.systemPushMessageDaoHelperProvider =
        SystemPushMessageDaoHelper_Factory.create(
            MembersInjectors.<SystemPushMessageDaoHelper>noOp(), provideDaoSessionProvider);

    // Receives the circle new-message, klass notice, topic new-message and system push message
    // helpers, all assigned above this statement.
    this.gTPushReceiverMembersInjector =
        GTPushReceiver_MembersInjector.create(
            circleNewMessageDaoHelperProvider,
            klassNoticeDaoHelperProvider,
            topicNewMessageDaoHelperProvider,
            systemPushMessageDaoHelperProvider);

    // Starts a chain where each helper needs the one before it: klass kid user, then klass kid,
    // then klass group, then klass user group. Reordering these four would pass a null provider.
    this.klassKidUserDaoHelperProvider =
        KlassKidUserDaoHelper_Factory.create(
            MembersInjectors.<KlassKidUserDaoHelper>noOp(),
            provideDaoSessionProvider,
            userDaoHelperProvider);

    this.klassKidDaoHelperProvider =
        KlassKidDaoHelper_Factory.create(
            MembersInjectors.<KlassKidDaoHelper>noOp(),
            provideDaoSessionProvider,
            klassKidUserDaoHelperProvider);

    // The group-kid and group-staff helpers take only the session, and both must exist before the
    // klass group helper below.
    this.klassGroupKidDaoHelperProvider =
        KlassGroupKidDaoHelper_Factory.create(
            MembersInjectors.<KlassGroupKidDaoHelper>noOp(), provideDaoSessionProvider);

    this.klassGroupStaffDaoHelperProvider =
        KlassGroupStaffDaoHelper_Factory.create(
            MembersInjectors.<KlassGroupStaffDaoHelper>noOp(), provideDaoSessionProvider);

    // Takes the session, user, klass kid, group-kid and group-staff providers, so all five must
    // already be assigned.
    this.klassGroupDaoHelperProvider =
        KlassGroupDaoHelper_Factory.create(
            MembersInjectors.<KlassGroupDaoHelper>noOp(),
            provideDaoSessionProvider,
            userDaoHelperProvider,
            klassKidDaoHelperProvider,
            klassGroupKidDaoHelperProvider,
            klassGroupStaffDaoHelperProvider);

    // The last link of the chain. FriendListFragment and PublicGroupListFragment receive it, and
    // getKlassUserGroupDaoHelper returns from it.
    this.klassUserGroupDaoHelperProvider =
        KlassUserGroupDaoHelper_Factory.create(
            MembersInjectors.<KlassUserGroupDaoHelper>noOp(),
            provideDaoSessionProvider,
            klassGroupDaoHelperProvider);

    // Must precede the kindergarten helper, which takes it, as well as the friend list injector.
    this.kindergartenStaffDaoHelperProvider =
        KindergartenStaffDaoHelper_Factory.create(
            MembersInjectors.<KindergartenStaffDaoHelper>noOp(),
            provideDaoSessionProvider,
            userDaoHelperProvider);

    this.friendListFragmentMembersInjector =
        FriendListFragment_MembersInjector.create(
            userDaoHelperProvider,
            friendDaoHelperProvider,
            klassUserGroupDaoHelperProvider,
            kindergartenStaffDaoHelperProvider);

    this.kindergartenDaoHelperProvider =
        KindergartenDaoHelper_Factory.create(
            MembersInjectors.<KindergartenDaoHelper>noOp(),
            provideDaoSessionProvider,
            kindergartenStaffDaoHelperProvider);

    this.kindergardenInfoChatFragmentMembersInjector =
        KindergardenInfoChatFragment_MembersInjector.create(
            kindergartenDaoHelperProvider,
            kindergartenStaffDaoHelperProvider,
            friendDaoHelperProvider);

    // The public group helper below takes this provider and the chat helper, so both are wired
    // before it.
    this.publicGroupToUserDaoHelperProvider =
        PublicGroupToUserDaoHelper_Factory.create(
            MembersInjectors.<PublicGroupToUserDaoHelper>noOp(), provideDaoSessionProvider);

    this.chatDaoHelperProvider = ChatDaoHelper_Factory.create(provideDaoSessionProvider);

    this.publicGroupDaoHelperProvider =
        PublicGroupDaoHelper_Factory.create(
            MembersInjectors.<PublicGroupDaoHelper>noOp(),
            provideDaoSessionProvider,
            userDaoHelperProvider,
            publicGroupToUserDaoHelperProvider,
            chatDaoHelperProvider);

    this.shareSolsaroForFriendsActionMembersInjector =
        ShareSolsaroForFriendsAction_MembersInjector.create(
            friendDaoHelperProvider, publicGroupDaoHelperProvider, userDaoHelperProvider);

    this.kindergardenInfoFragmentMembersInjector =
        KindergardenInfoFragment_MembersInjector.create(
            friendDaoHelperProvider,
            kindergartenDaoHelperProvider,
            kindergartenStaffDaoHelperProvider);

    this.publicGroupListFragmentMembersInjector =
        PublicGroupListFragment_MembersInjector.create(
            klassUserGroupDaoHelperProvider,
            kindergartenDaoHelperProvider,
            publicGroupDaoHelperProvider);

    // Takes four klass helpers plus the session and the Application. It is the only repository
    // here that receives the session provider itself.
    this.klassKidRepositoryProvider =
        KlassKidRepository_Factory.create(
            MembersInjectors.<KlassKidRepository>noOp(),
            klassKidUserDaoHelperProvider,
            klassKidDaoHelperProvider,
            klassGroupKidDaoHelperProvider,
            klassGroupDaoHelperProvider,
            provideDaoSessionProvider,
            providesApplicationProvider);

    this.fragmentChildDetailMembersInjector =
        FragmentChildDetail_MembersInjector.create(
            klassKidRepositoryProvider, klassKidDaoHelperProvider);

    // Depends on the session and user helper only; it sits here because the friend info injector
    // just below reads it.
    this.friendInvitationDaoHelperProvider =
        FriendInvitationDaoHelper_Factory.create(provideDaoSessionProvider, userDaoHelperProvider);

    this.friendInfoFragmentMembersInjector =
        FriendInfoFragment_MembersInjector.create(
            userDaoHelperProvider,
            friendDaoHelperProvider,
            friendInvitationDaoHelperProvider,
            klassKidUserDaoHelperProvider);

    this.uploadHistoryDaoHelperProvider =
        UploadHistoryDaoHelper_Factory.create(provideDaoSessionProvider);

    this.mineKidDetailFragmentMembersInjector =
        MineKidDetailFragment_MembersInjector.create(
            klassKidUserDaoHelperProvider, klassKidDaoHelperProvider, uploadHistoryDaoHelperProvider);

    // Takes the klass kid repository built above, together with the friend helper.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(klassKidRepositoryProvider, friendDaoHelperProvider);

    this.fragmentBirthMembersInjector =
        FragmentBirth_MembersInjector.create(klassKidDaoHelperProvider, klassGroupDaoHelperProvider);

    // Wired before the daily-check helper because that factory takes this provider, even though
    // the fields are declared the other way round.
    this.klassKidCheckDaoHelperProvider =
        KlassKidCheckDaoHelper_Factory.create(
            MembersInjectors.<KlassKidCheckDaoHelper>noOp(),
            provideDaoSessionProvider,
            klassKidDaoHelperProvider,
            klassGroupKidDaoHelperProvider);

    this.klassDailyCheckDaoHelperProvider =
        KlassDailyCheckDaoHelper_Factory.create(
            MembersInjectors.<KlassDailyCheckDaoHelper>noOp(),
            provideDaoSessionProvider,
            userDaoHelperProvider,
            klassKidCheckDaoHelperProvider);

    // The klass tab and attendance injectors below both read this repository provider.
    this.klassRepositoryProvider =
        KlassRepository_Factory.create(
            MembersInjectors.<KlassRepository>noOp(),
            klassDailyCheckDaoHelperProvider,
            providesApplicationProvider);

    // The request repository, the klass tab, the leave list and the request list all draw on this
    // one provider.
    this.klassRequestDaoHelperProvider =
        KlassRequestDaoHelper_Factory.create(
            MembersInjectors.<KlassRequestDaoHelper>noOp(), provideDaoSessionProvider);

    this.klassRequestRepositoryProvider =
        KlassRequestRepository_Factory.create(
            MembersInjectors.<KlassRequestRepository>noOp(),
            klassRequestDaoHelperProvider,
            providesApplicationProvider);

    // Takes seven providers, more than any other injector here. All of them, from the klass
    // repository to the request helper, are assigned above.
    this.tabFragmentKlassMembersInjector =
        TabFragmentKlass_MembersInjector.create(
            klassRepositoryProvider,
            klassRequestRepositoryProvider,
            klassKidDaoHelperProvider,
            klassGroupStaffDaoHelperProvider,
            klassDailyCheckDaoHelperProvider,
            klassGroupDaoHelperProvider,
            klassRequestDaoHelperProvider);

    // Reuses the klass notice helper provider already given to GTPushReceiver.
    this.klassNoticeRepositoryProvider =
        KlassNoticeRepository_Factory.create(
            MembersInjectors.<KlassNoticeRepository>noOp(),
            klassNoticeDaoHelperProvider,
            providesApplicationProvider);

    // Notice creation gets the notice repository and three helpers. The course-and-dietary variant
    // below gets the same three helpers but no repository.
    this.noticeCreateFragmentMembersInjector =
        NoticeCreateFragment_MembersInjector.create(
            klassNoticeRepositoryProvider,
            klassGroupStaffDaoHelperProvider,
            klassNoticeDaoHelperProvider,
            uploadHistoryDaoHelperProvider);

    this.noticeCreateToCourseAndDietaryFragmentMembersInjector =
        NoticeCreateToCourseAndDietaryFragment_MembersInjector.create(
            klassGroupStaffDaoHelperProvider,
            klassNoticeDaoHelperProvider,
            uploadHistoryDaoHelperProvider);

    this.klassSwitchFragmentMembersInjector =
        KlassSwitchFragment_MembersInjector.create(klassGroupStaffDaoHelperProvider);

    // Attendance needs the klass repository plus the kid-check and daily-check helpers, so it
    // comes after all three.
    this.attendanceFragmentMembersInjector =
        AttendanceFragment_MembersInjector.create(
            klassRepositoryProvider, klassKidCheckDaoHelperProvider, klassDailyCheckDaoHelperProvider);

    this.groupInfoChatFragmentMembersInjector =
        GroupInfoChatFragment_MembersInjector.create(
            klassGroupDaoHelperProvider, friendDaoHelperProvider);

    this.groupInfoFragmentMembersInjector =
        GroupInfoFragment_MembersInjector.create(friendDaoHelperProvider, klassGroupDaoHelperProvider);

    // Takes five providers from the public group, user, chat and friend parts of the graph, all
    // assigned earlier in this method.
    this.publicGroupInfoChatFragmentMembersInjector =
        PublicGroupInfoChatFragment_MembersInjector.create(
            publicGroupDaoHelperProvider,
            userDaoHelperProvider,
            chatDaoHelperProvider,
            publicGroupToUserDaoHelperProvider,
            friendDaoHelperProvider);

    // TabFragmentMsg and TabFragmentMsgTeacher further down receive the same four providers in the
    // same order.
    this.tabFragmentMsgMembersInjector =
        TabFragmentMsg_MembersInjector.create(
            chatDaoHelperProvider,
            userDaoHelperProvider,
            friendDaoHelperProvider,
            systemPushMessageDaoHelperProvider);

    this.chatActivityMembersInjector =
        ChatActivity_MembersInjector.create(
            friendDaoHelperProvider, userDaoHelperProvider, chatDaoHelperProvider);

    this.publicGroupCreateFragmentMembersInjector =
        PublicGroupCreateFragment_MembersInjector.create(
            friendDaoHelperProvider, publicGroupDaoHelperProvider, publicGroupToUserDaoHelperProvider);

    this.friendInfoChatFragmentMembersInjector =
        FriendInfoChatFragment_MembersInjector.create(friendDaoHelperProvider, userDaoHelperProvider);

    this.viewTopUserInfoMembersInjector =
        ViewTopUserInfo_MembersInjector.create(
            userDaoHelperProvider, friendDaoHelperProvider, uploadHistoryDaoHelperProvider);

    this.friendListChoiceFragmentMembersInjector =
        FriendListChoiceFragment_MembersInjector.create(friendDaoHelperProvider);

    this.friendListInvitationFragmentMembersInjector =
        FriendListInvitationFragment_MembersInjector.create(
            friendInvitationDaoHelperProvider, friendDaoHelperProvider);

    this.friendListSearchFragmentMembersInjector = FriendListSearchFragment_MembersInjector.create(userDaoHelperProvider);

    // The topic helper takes the session and user helper; the topic repository and three topic
    // injectors right after it depend on it.
    this.topicDaoHelperProvider =
        TopicDaoHelper_Factory.create(
            MembersInjectors.<TopicDaoHelper>noOp(), provideDaoSessionProvider, userDaoHelperProvider);

    this.topicRepositoryProvider =
        TopicRepository_Factory.create(topicDaoHelperProvider, providesApplicationProvider);

    this.topicInfoFragmentMembersInjector =
        TopicInfoFragment_MembersInjector.create(
            friendDaoHelperProvider, topicDaoHelperProvider, topicRepositoryProvider);

    this.groupInfoShieldFragmentMembersInjector =
        GroupInfoShieldFragment_MembersInjector.create(friendDaoHelperProvider);

    this.topicListFragmentMembersInjector =
        TopicListFragment_MembersInjector.create(
            topicDaoHelperProvider, friendDaoHelperProvider, topicRepositoryProvider);

    this.topicMyMessageListFragmentMembersInjector =
        TopicMyMessageListFragment_MembersInjector.create(
            friendDaoHelperProvider, topicNewMessageDaoHelperProvider);

    this.topicSearchFragmentMembersInjector =
        TopicSearchFragment_MembersInjector.create(
            topicDaoHelperProvider, friendDaoHelperProvider);

    this.chatGroupAlbumPictureDaoHelperProvider =
        ChatGroupAlbumPictureDaoHelper_Factory.create(
            MembersInjectors.<ChatGroupAlbumPictureDaoHelper>noOp(), provideDaoSessionProvider);

    // Takes the picture helper provider, so the picture helper must be assigned first.
    this.chatGroupAlbumDaoHelperProvider =
        ChatGroupAlbumDaoHelper_Factory.create(
            MembersInjectors.<ChatGroupAlbumDaoHelper>noOp(),
            provideDaoSessionProvider,
            chatGroupAlbumPictureDaoHelperProvider);

    // Takes both album helpers and the Application, so it follows them.
    this.chatGroupAlbumRepositoryProvider =
        ChatGroupAlbumRepository_Factory.create(
            MembersInjectors.<ChatGroupAlbumRepository>noOp(),
            chatGroupAlbumPictureDaoHelperProvider,
            chatGroupAlbumDaoHelperProvider,
            providesApplicationProvider);

    this.groupAlbumInfoFragmentMembersInjector =
        GroupAlbumInfoFragment_MembersInjector.create(chatGroupAlbumRepositoryProvider);

    this.groupAlbumInfoEditFragmentMembersInjector =
        GroupAlbumInfoEditFragment_MembersInjector.create(
            chatGroupAlbumRepositoryProvider, chatGroupAlbumDaoHelperProvider);

    // Takes only the session; it is wired before the first injector that reads it.
    this.chatGroupAlbumPictureSendTaskDaoHelperProvider =
        ChatGroupAlbumPictureSendTaskDaoHelper_Factory.create(
            MembersInjectors.<ChatGroupAlbumPictureSendTaskDaoHelper>noOp(),
            provideDaoSessionProvider);

    this.groupAlbumListShowFragmentMembersInjector =
        GroupAlbumListShowFragment_MembersInjector.create(
            chatGroupAlbumRepositoryProvider,
            chatGroupAlbumDaoHelperProvider,
            chatGroupAlbumPictureSendTaskDaoHelperProvider);

    this.groupAlbumListFragmentMembersInjector =
        GroupAlbumListFragment_MembersInjector.create(
            chatGroupAlbumRepositoryProvider, chatGroupAlbumDaoHelperProvider);

    this.groupAlbumPictureListShowFragmentMembersInjector =
        GroupAlbumPictureListShowFragment_MembersInjector.create(
            chatGroupAlbumRepositoryProvider,
            chatGroupAlbumPictureDaoHelperProvider,
            chatGroupAlbumDaoHelperProvider);

    this.groupAlbumPictureListFragmentMembersInjector =
        GroupAlbumPictureListFragment_MembersInjector.create(
            chatGroupAlbumRepositoryProvider, chatGroupAlbumPictureDaoHelperProvider);

    this.groupAlbumPictureCreateFragmentMembersInjector =
        GroupAlbumPictureCreateFragment_MembersInjector.create(
            chatGroupAlbumDaoHelperProvider, chatGroupAlbumPictureSendTaskDaoHelperProvider);

    this.groupAlbumPicturesPreviewFragmentMembersInjector =
        GroupAlbumPicturesPreviewFragment_MembersInjector.create(
            chatGroupAlbumRepositoryProvider, chatGroupAlbumDaoHelperProvider);

    // The send service gets the album repository, the send-task helper and the upload history
    // helper, all assigned above.
    this.groupAlbumPictureSendServiceMembersInjector =
        GroupAlbumPictureSendService_MembersInjector.create(
            chatGroupAlbumRepositoryProvider,
            chatGroupAlbumPictureSendTaskDaoHelperProvider,
            uploadHistoryDaoHelperProvider);

    // MainBaseActivity receives just the send-task helper.
    this.mainBaseActivityMembersInjector =
        MainBaseActivity_MembersInjector.create(chatGroupAlbumPictureSendTaskDaoHelperProvider);

    // Uses the same four providers as the TabFragmentMsg injector but a different injector class.
    this.tabFragmentMsgTeacherMembersInjector =
        TabFragmentMsgTeacher_MembersInjector.create(
            chatDaoHelperProvider,
            userDaoHelperProvider,
            friendDaoHelperProvider,
            systemPushMessageDaoHelperProvider);

    // The notice detail base gets the notice repository plus the notice and system push helpers.
    // The course-and-dietary detail screen below gets only the two helpers.
    this.noticeDescBaseMembersInjector =
        NoticeDescBase_MembersInjector.create(
            klassNoticeRepositoryProvider,
            klassNoticeDaoHelperProvider,
            systemPushMessageDaoHelperProvider);

    this.noticeDescToCourseAndDietaryFragmentMembersInjector =
        NoticeDescToCourseAndDietaryFragment_MembersInjector.create(
            klassNoticeDaoHelperProvider, systemPushMessageDaoHelperProvider);

    this.noticeListFragmentMembersInjector =
        NoticeListFragment_MembersInjector.create(
            klassNoticeDaoHelperProvider, systemPushMessageDaoHelperProvider);

    this.fragmentLeaveCareListMembersInjector =
        FragmentLeaveCareList_MembersInjector.create(
            klassRequestRepositoryProvider, klassRequestDaoHelperProvider);

    this.requestListFragmentMembersInjector =
        RequestListFragment_MembersInjector.create(
            klassRequestDaoHelperProvider, systemPushMessageDaoHelperProvider);

    this.topicSendNewInfoFragmentMembersInjector =
        TopicSendNewInfoFragment_MembersInjector.create(
            topicDaoHelperProvider, uploadHistoryDaoHelperProvider);

    this.imageCircleCreateFragmentMembersInjector =
        ImageCircleCreateFragment_MembersInjector.create(uploadHistoryDaoHelperProvider);

    // Besides the two injectors right after it, all four injectors in initialize2 read this
    // provider.
    this.userRepositoryProvider =
        UserRepository_Factory.create(userDaoHelperProvider, providesApplicationProvider);

    this.minePersonalInfoActivityMembersInjector =
        MinePersonalInfoActivity_MembersInjector.create(
            userRepositoryProvider, userDaoHelperProvider, uploadHistoryDaoHelperProvider);

    this.drawerFragmentMineMembersInjector =
        DrawerFragmentMine_MembersInjector.create(userRepositoryProvider);
  }

  /**
   * Depends on initialize having run already: each statement reads userRepositoryProvider and
   * would capture null otherwise.
   */
  private void initialize2(final Builder builder) {
    this.circlePointsGivingActivityMembersInjector =
        CirclePointsGivingActivity_MembersInjector.create(userRepositoryProvider);

    this.loginIngAddNickNameFragmentMembersInjector =
        LoginIngAddNickNameFragment_MembersInjector.create(userRepositoryProvider);

    this.topicSendPointActivityMembersInjector =
        TopicSendPointActivity_MembersInjector.create(userRepositoryProvider);

    this.mineSettingsActivityMembersInjector =
        MineSettingsActivity_MembersInjector.create(userRepositoryProvider);
  }

  /**
   * Uses a no-op injector, so nothing is written into the repository; calling this leaves the
   * argument unchanged.
   */
  @Override
  public void inject(CircleRepository instance) {
    MembersInjectors.<CircleRepository>noOp().injectMembers(instance);
  }

  /**
   * Also a no-op: the application object is not modified by this call.
   */
  @Override
  public void inject(BaseApplication baseApplication) {
    MembersInjectors.<BaseApplication>noOp().injectMembers(baseApplication);
  }

  /**
   * Writes the fragment's injected fields from the providers captured in initialize. Each call
   * pulls fresh values, so injecting the same fragment twice may replace helper references, though
   * the DaoSession behind them stays the same object.
   */
  @Override
  public void inject(CirclesListFragment circlesListFragment) {
    circlesListFragmentMembersInjector.injectMembers(circlesListFragment);
  }

  @Override
  public void inject(CircleDetailFragment circleDetailFragment) {
    circleDetailFragmentMembersInjector.injectMembers(circleDetailFragment);
  }

  @Override
  public void inject(CirclePointsListFragment circlePointsListFragment) {
    circlePointsListFragmentMembersInjector.injectMembers(circlePointsListFragment);
  }

  @Override
  public void inject(PersonalCirclesListFragment personalCirclesListFragment) {
    personalCirclesListFragmentMembersInjector.injectMembers(personalCirclesListFragment);
  }

  @Override
  public void inject(CircleCommentReplyActivity circleCommentReplyActivity) {
    circleCommentReplyActivityMembersInjector.injectMembers(circleCommentReplyActivity);
  }

  @Override
  public void inject(CirclePushMessagesListFragment circlePushMessagesListFragment) {
    circlePushMessagesListFragmentMembersInjector.injectMembers(circlePushMessagesListFragment);
  }

  @Override
  public void inject(TabFragmentCirclesList tabFragmentCirclesList) {
    tabFragmentCirclesListMembersInjector.injectMembers(tabFragmentCirclesList);
  }

  /**
   * The receiver gets its four message helpers. Each call builds them through non-memoized
   * providers on top of the shared session.
   */
  @Override
  public void inject(GTPushReceiver gtPushReceiver) {
    gTPushReceiverMembersInjector.injectMembers(gtPushReceiver);
  }

  @Override
  public void inject(FriendListFragment friendListFragment) {
    friendListFragmentMembersInjector.injectMembers(friendListFragment);
  }

  @Override
  public void inject(KindergardenInfoChatFragment kindergardenInfoChatFragment) {
    kindergardenInfoChatFragmentMembersInjector.injectMembers(kindergardenInfoChatFragment);
  }

  @Override
  public void inject(ShareSolsaroForFriendsAction shareSolsaroForFriendsAction) {
    shareSolsaroForFriendsActionMembersInjector.injectMembers(shareSolsaroForFriendsAction);
  }

  @Override
  public void inject(KindergardenInfoFragment kindergardenInfoFragment) {
    kindergardenInfoFragmentMembersInjector.injectMembers(kindergardenInfoFragment);
  }

  /**
   * No-op injector: the helper's fields are left as they are.
   */
  @Override
  public void inject(TomatoTownHXSDKHelper solsaRoHXSDKHelper) {
    MembersInjectors.<TomatoTownHXSDKHelper>noOp().injectMembers(solsaRoHXSDKHelper);
  }

  @Override
  public void inject(PublicGroupListFragment publicGroupListFragment) {
    publicGroupListFragmentMembersInjector.injectMembers(publicGroupListFragment);
  }

  /**
   * Returns get() from a non-memoized provider, so two calls need not return the same helper
   * object; both are built on this component's single DaoSession.
   */
  @Override
  public KindergartenDaoHelper getKindergartenDaoHelper() {
    return kindergartenDaoHelperProvider.get();
  }

  @Override
  public KindergartenStaffDaoHelper getKindergartenStaffDaoHelper() {
    return kindergartenStaffDaoHelperProvider.get();
  }

  @Override
  public void inject(FragmentChildDetail fragmentChildDetail) {
    fragmentChildDetailMembersInjector.injectMembers(fragmentChildDetail);
  }

  @Override
  public void inject(FriendInfoFragment friendInfoFragment) {
    friendInfoFragmentMembersInjector.injectMembers(friendInfoFragment);
  }

  @Override
  public void inject(MineKidDetailFragment mineKidDetailFragment) {
    mineKidDetailFragmentMembersInjector.injectMembers(mineKidDetailFragment);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(FragmentBirth fragmentBirth) {
    fragmentBirthMembersInjector.injectMembers(fragmentBirth);
  }

  /**
   * The klass tab gets its seven providers' values on each call.
   */
  @Override
  public void inject(TabFragmentKlass tabFragmentKlass) {
    tabFragmentKlassMembersInjector.injectMembers(tabFragmentKlass);
  }

  @Override
  public void inject(NoticeCreateFragment noticeCreateFragment) {
    noticeCreateFragmentMembersInjector.injectMembers(noticeCreateFragment);
  }

  @Override
  public void inject(NoticeCreateToCourseAndDietaryFragment noticeCreateToCourseAndDietaryFragment) {
    noticeCreateToCourseAndDietaryFragmentMembersInjector.injectMembers(noticeCreateToCourseAndDietaryFragment);
  }

  @Override
  public void inject(KlassSwitchFragment klassSwitchFragment) {
    klassSwitchFragmentMembersInjector.injectMembers(klassSwitchFragment);
  }

  @Override
  public void inject(AttendanceFragment attendanceFragment) {
    attendanceFragmentMembersInjector.injectMembers(attendanceFragment);
  }

  /**
   * These three klass getters follow the same rule: no caching in the component, a shared session
   * underneath.
   */
  @Override
  public KlassUserGroupDaoHelper getKlassUserGroupDaoHelper() {
    return klassUserGroupDaoHelperProvider.get();
  }

  @Override
  public KlassGroupDaoHelper getKlassGroupDaoHelper() {
    return klassGroupDaoHelperProvider.get();
  }

  @Override
  public KlassGroupStaffDaoHelper getKlassGroupStaffDaoHelper() {
    return klassGroupStaffDaoHelperProvider.get();
  }

  @Override
  public void inject(GroupInfoChatFragment groupInfoChatFragment) {
    groupInfoChatFragmentMembersInjector.injectMembers(groupInfoChatFragment);
  }

  @Override
  public void inject(GroupInfoFragment groupInfoFragment) {
    groupInfoFragmentMembersInjector.injectMembers(groupInfoFragment);
  }

  /**
   * Not memoized; the chat helper is built from the session provider alone.
   */
  @Override
  public ChatDaoHelper getChatDaoHelper() {
    return chatDaoHelperProvider.get();
  }

  @Override
  public void inject(PublicGroupInfoChatFragment publicGroupInfoChatFragment) {
    publicGroupInfoChatFragmentMembersInjector.injectMembers(publicGroupInfoChatFragment);
  }

  @Override
  public void inject(TabFragmentMsg tabFragmentMsg) {
    tabFragmentMsgMembersInjector.injectMembers(tabFragmentMsg);
  }

  @Override
  public void inject(ChatActivity chatActivity) {
    // ChatActivity receives the friend, user and chat helpers.
    chatActivityMembersInjector.injectMembers(chatActivity);
  }

  @Override
  public void inject(PublicGroupCreateFragment publicGroupCreateFragment) {
    publicGroupCreateFragmentMembersInjector.injectMembers(publicGroupCreateFragment);
  }

  @Override
  public PublicGroupDaoHelper getPublicGroupDaoHelper() {
    return publicGroupDaoHelperProvider.get();
  }

  /**
   * Returns get() from the non-memoized user helper provider, whose only input is the shared
   * session.
   */
  @Override
  public UserDaoHelper getUserDaoHelper() {
    return userDaoHelperProvider.get();
  }

  @Override
  public FriendDaoHelper getFriendDaoHelper() {
    return friendDaoHelperProvider.get();
  }

  @Override
  public void inject(FriendInfoChatFragment friendInfoChatFragment) {
    friendInfoChatFragmentMembersInjector.injectMembers(friendInfoChatFragment);
  }

  @Override
  public void inject(ViewTopUserInfo viewTopUserInfo) {
    viewTopUserInfoMembersInjector.injectMembers(viewTopUserInfo);
  }

  @Override
  public void inject(FriendListChoiceFragment friendListChoiceFragment) {
    friendListChoiceFragmentMembersInjector.injectMembers(friendListChoiceFragment);
  }

  @Override
  public void inject(FriendListInvitationFragment friendListInvitationFragment) {
    friendListInvitationFragmentMembersInjector.injectMembers(friendListInvitationFragment);
  }

  @Override
  public void inject(FriendListSearchFragment friendListSearchFragment) {
    friendListSearchFragmentMembersInjector.injectMembers(friendListSearchFragment);
  }

  @Override
  public void inject(TopicInfoFragment topicInfoFragment) {
    topicInfoFragmentMembersInjector.injectMembers(topicInfoFragment);
  }

  @Override
  public void inject(GroupInfoShieldFragment groupInfoShieldFragment) {
    groupInfoShieldFragmentMembersInjector.injectMembers(groupInfoShieldFragment);
  }

  @Override
  public void inject(TopicListFragment topicListFragment) {
    topicListFragmentMembersInjector.injectMembers(topicListFragment);
  }

  @Override
  public void inject(TopicMyMessageListFragment topicMyMessageListFragment) {
    topicMyMessageListFragmentMembersInjector.injectMembers(topicMyMessageListFragment);
  }

  @Override
  public void inject(TopicSearchFragment topicSearchFragment) {
    topicSearchFragmentMembersInjector.injectMembers(topicSearchFragment);
  }

  @Override
  public void inject(GroupAlbumInfoFragment groupAlbumInfoFragment) {
    groupAlbumInfoFragmentMembersInjector.injectMembers(groupAlbumInfoFragment);
  }

  @Override
  public void inject(GroupAlbumInfoEditFragment groupAlbumInfoEditFragment) {
    groupAlbumInfoEditFragmentMembersInjector.injectMembers(groupAlbumInfoEditFragment);
  }

  @Override
  public void inject(GroupAlbumListShowFragment groupAlbumListShowFragment) {
    groupAlbumListShowFragmentMembersInjector.injectMembers(groupAlbumListShowFragment);
  }

  @Override
  public void inject(GroupAlbumListFragment groupAlbumListFragment) {
    groupAlbumListFragmentMembersInjector.injectMembers(groupAlbumListFragment);
  }

  @Override
  public void inject(GroupAlbumPictureListShowFragment groupAlbumPictureListShowFragment) {
    groupAlbumPictureListShowFragmentMembersInjector.injectMembers(groupAlbumPictureListShowFragment);
  }

  @Override
  public void inject(GroupAlbumPictureListFragment groupAlbumPictureListFragment) {
    groupAlbumPictureListFragmentMembersInjector.injectMembers(groupAlbumPictureListFragment);
  }

  @Override
  public void inject(GroupAlbumPictureCreateFragment groupAlbumPictureCreateFragment) {
    groupAlbumPictureCreateFragmentMembersInjector.injectMembers(groupAlbumPictureCreateFragment);
  }

  @Override
  public void inject(GroupAlbumPicturesPreviewFragment groupAlbumPicturesPreviewFragment) {
    groupAlbumPicturesPreviewFragmentMembersInjector.injectMembers(groupAlbumPicturesPreviewFragment);
  }

  @Override
  public void inject(GroupAlbumPictureSendService groupAlbumPictureSendService) {
    // The picture send service is filled through the same providers as the album screens, so it
    // works against the same session.
    groupAlbumPictureSendServiceMembersInjector.injectMembers(groupAlbumPictureSendService);
  }

  @Override
  public void inject(MainBaseActivity mainBaseActivity) {
    // The activity receives the send-task helper from a non-memoized provider.
    mainBaseActivityMembersInjector.injectMembers(mainBaseActivity);
  }

  @Override
  public void inject(TabFragmentMsgTeacher tabFragmentMsgTeacher) {
    tabFragmentMsgTeacherMembersInjector.injectMembers(tabFragmentMsgTeacher);
  }

  @Override
  public void inject(NoticeDescBase noticeDescBase) {
    noticeDescBaseMembersInjector.injectMembers(noticeDescBase);
  }

  @Override
  public void inject(NoticeDescToCourseAndDietaryFragment noticeDescToCourseAndDietaryFragment) {
    noticeDescToCourseAndDietaryFragmentMembersInjector.injectMembers(noticeDescToCourseAndDietaryFragment);
  }

  @Override
  public void inject(NoticeListFragment noticeListFragment) {
    noticeListFragmentMembersInjector.injectMembers(noticeListFragment);
  }

  @Override
  public void inject(FragmentLeaveCareList fragmentLeaveCareList) {
    fragmentLeaveCareListMembersInjector.injectMembers(fragmentLeaveCareList);
  }

  @Override
  public void inject(RequestListFragment requestListFragment) {
    requestListFragmentMembersInjector.injectMembers(requestListFragment);
  }

  @Override
  public void inject(TopicSendNewInfoFragment topicSendNewInfoFragment) {
    topicSendNewInfoFragmentMembersInjector.injectMembers(topicSendNewInfoFragment);
  }

  @Override
  public void inject(ImageCircleCreateFragment imageCircleCreateFragment) {
    imageCircleCreateFragmentMembersInjector.injectMembers(imageCircleCreateFragment);
  }

  @Override
  public void inject(MinePersonalInfoActivity minePersonalInfoActivity) {
    minePersonalInfoActivityMembersInjector.injectMembers(minePersonalInfoActivity);
  }

  @Override
  public void inject(DrawerFragmentMine drawerFragmentMine) {
    drawerFragmentMineMembersInjector.injectMembers(drawerFragmentMine);
  }

  /**
   * No-op injector: the activity's fields are not touched by this call.
   */
  @Override
  public void inject(MineNoDisturbSettingsActivity mineNoDisturbSettingsActivity) {
    MembersInjectors.<MineNoDisturbSettingsActivity>noOp().injectMembers(mineNoDisturbSettingsActivity);
  }

  @Override
  public void inject(CirclePointsGivingActivity circlePointsGivingActivity) {
    circlePointsGivingActivityMembersInjector.injectMembers(circlePointsGivingActivity);
  }

  /**
   * Not memoized; each get() goes through the factory with the user helper and Application
   * providers.
   */
  @Override
  public UserRepository getUserRepository() {
    return userRepositoryProvider.get();
  }

  @Override
  public void inject(LoginIngAddNickNameFragment loginIngAddNickNameFragment) {
    loginIngAddNickNameFragmentMembersInjector.injectMembers(loginIngAddNickNameFragment);
  }

  @Override
  public void inject(TopicSendPointActivity topicSendPointActivity) {
    topicSendPointActivityMembersInjector.injectMembers(topicSendPointActivity);
  }

  @Override
  public void inject(MineSettingsActivity mineSettingsActivity) {
    mineSettingsActivityMembersInjector.injectMembers(mineSettingsActivity);
  }

  /**
   * Memoized: every call returns the same DaoMaster for the life of this component, the one that
   * feeds the DaoSession.
   */
  @Override
  public DaoMaster getDaoMaster() {
    return provideDaoMasterProvider.get();
  }

  /**
   * Memoized; it is the same open helper that the DaoMaster was built from.
   */
  @Override
  public DaoMaster.OpenHelper getOpenHelper() {
    return provideOpenHelperProvider.get();
  }

  /**
   * Memoized; it is the same session object held by every DAO helper this component creates.
   */
  @Override
  public DaoSession getDaoSession() {
    return provideDaoSessionProvider.get();
  }

  /**
   * Not memoized here; the repository is built from four klass helpers, the session and the
   * Application.
   */
  @Override
  public KlassKidRepository getKlassKidRepository() {
    return klassKidRepositoryProvider.get();
  }

  /**
   * Collects the two modules before construction. Each build call makes a new component with its
   * own memoized Application, open helper, DaoMaster and DaoSession, so two built components do
   * not share a session.
   */
  public static final class Builder {
    /**
     * Stays null until appModule is called; a null here makes build throw.
     */
    private AppModule appModule;

    /**
     * Stays null until databaseModule is called; a null here makes build throw.
     */
    private DatabaseModule databaseModule;

    /**
     * Private, so Builder instances come only from DaggerTeacherComponent.builder().
     */
    private Builder() {
    }

    /**
     * Checks AppModule first, so if both modules are missing the message names AppModule. The
     * result is typed as the interface, not this class.
     */
    public TeacherComponent build() {
      // The message is the module's canonical class name followed by " must be set".
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (databaseModule == null) {
        throw new IllegalStateException(DatabaseModule.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself; the constructor reads both module fields during initialize.
      return new DaggerTeacherComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException for a null module, so null never reaches build. A
      // second call replaces the module set earlier.
      this.appModule = Preconditions.checkNotNull(appModule);
      // Returns this for chaining, e.g. builder().appModule(a).databaseModule(d).build().
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      // Same null rejection and replacement rule as appModule.
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }
  }
}
