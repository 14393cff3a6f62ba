package com.solsaro.ui;

/**
 * The static final primitive and String fields here are compile-time constants, so javac copies
 * their value into each class that reads it. After changing a value, recompile those classes as
 * well, or they keep the old value. The nested holder classes are inner classes and can declare
 * such compile-time constants as static fields; PushType is static because it also holds the
 * String[] groups of its types.
 */
public class CommonConstant {

	/****** Toast *******/
	public static final int TOAST_SECOND = 5000;

	/****** DB NAME *******/
	public static final String DB_NAME = "db-name";


	/****** DB COLUMNS *******/
	public static final String DB_USERROLE_NULL = "Parent";
	/**
	 * A non-empty marker string. Any real column text equal to "VALUENULL" could not be told apart
	 * from it.
	 */
	public static final String DB_VALUE_NULL = "VALUENULL";

	/****** 广播过滤监听 *******/
    public class IntentFilterKey {
        /**关闭微信分享*/
        public static final String CLOSE_WX_SHARE = "action.closeWXShare";
        /**刷新好友列表*/
        public static final String FRIEND_LIST = "action.refreshFriendList";
        /**刷新群/班级列表*/
        public static final String GROUP_LIST = "action.refreshGroupList";
        /**刷新公共群列表*/
        public static final String PUBLICGROUP_LIST = "action.refreshPublicGroupList";
        /**刷新Banner*/
        public static final String REFRESH_BANNER = "action.refreshBanner";
        /**刷新圈子列表*/
        public static final String REFRESH_CRICLE = "action.refreshCricle";
        /**刷新圈子封面*/
        public static final String REFRESH_CRICLE_COVER = "action.refreshCircleCover";
        /**刷新我的消息列表数量*/
        public static final String REFRESH_CRICLE_MY_MESSAGE_NUMBER = "action.refreshCircleMyMessageNumber";
        /**刷新圈子列表（用本地数据）*/
        public static final String REFRESH_CRICLE_LIST_BY_LOCAL = "action.refreshCircleListByLocal";
        /**报名刷新*/
        public static final String REFRESH_ENROLL = "action.refreshEnroll";
        /**刷新登录用户信息*/
        public static final String REFRESH_LOGINUSER_INFO = "action.refreshLoginUserInfo";
        /**刷新孩子信息*/
        public static final String REFRESH_LOGINUSER_KIDS_INFO = "action.refreshKidsInfo";
        /**刷新通知*/
        public static final String REFRESH_NOTICE = "action.refreshNotice";
        /**刷新请假*/
        public static final String REFRESH_REQUEST = "action.refreshRequest";
        /**好友备注需要刷新的*/
        public static final String REMARKS = "action.refreshRemarks";
        /**新的好友*/
        public static final String INVITATION_LIST = "action.refreshInvitationList";
        /**聊天*/
        public static final String CHATLIST = "action.refreshChatList";;
    }

	/****** 微信 AppId *******/
	public class weChatKey {

		/** parents WeChat application id */
		public static final String WECHAT_APP_ID_PARENTS = "WECHAT_APP_ID_PARENTS_PLACEHOLDER";

		/** teacher WeChat application id */
		public static final String WECHAT_APP_ID_TEACHER = "WECHAT_APP_ID_TEACHER_PLACEHOLDER";

		/** teacher phone WeChat application id */
		public static final String WECHAT_APP_ID_TEACHER_PHONE = "WECHAT_APP_ID_TEACHER_PHONE_PLACEHOLDER";

	}

	/****** 正则验证 *******/
	public class regular {

		/**宝宝身份中的记录长的([0-9]\d{0,2})*/
		public static final String _BABYFOOTPRINT_1 = "^[0-9]\\d{0,2}$";
		/**宝宝身份中的记录重*/
		public static final String _BABYFOOTPRINT_2 = "^[0-9]\\d{0,1}(\\.+\\d){0,1}$";
		/**宝宝身份中的记录视力*/
		public static final String _BABYFOOTPRINT_3 = "^[0-9]\\d{0,1}$";
		/**出生信息 1到3位数字*/
		public static final String _BORNINFO = "^\\d{1,3}$";

		/**验证码（新）16位大小字母和数字*/
		public static final String _CODE = "^[A-Za-z0-9]{16}$";
		/**验证码 验证单位数字或字母*/
		public static final String _CODE_MINI = "^[A-Za-z0-9]$";

		/**短信验证码 6位数字*/
		public static final String _SMS = "^\\d{6}$";
		/**邮箱*/
		public static final String _EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

		/**手机号码*/
		public static final String _PHONE = "^1(3|5|8)[0-9]\\d{8}$";

		/**密码 8到16位字母数字下划线*/
		public static final String _PASSWORD = "^\\w{8,16}$";

	}

	/****** 聊天消息类型 *******/
	public class chatType {

		/**
		 * 单聊类型
		 */
		public static final int SINGLE = 1;
		/**
		 * 公共群类型
		 */
		public static final int PUBLIC_GROUP = 2;
		/**
		 * 班群
		 */
		public static final int KLASS = 3;
		/**
		 * 活动
		 */
		public static final int EVENT = 4;

	}

	/**
	 * 好友 | 孩子
	 */
	public class people {

		/**
		 * 常用联系人,好友类型
		 */
		public static final String FRIEND = "friend";

		/**
		 * 联系人,孩子类型
		 */
		public static final String CHILD = "child";
	}

	/**
	 * im消息类型
	 */
	public class chatMessageType {
		/**
		 * These values are bracketed labels rather than short codes. Anything that matches or
		 * shows them depends on the full text, brackets included.
		 */
		public static final String TXT = "[文本]";
		public static final String IMAGE = "[图片]";
		public static final String FILE = "[文件]";
		public static final String CMD = "[透传消息]";
		public static final String VOICE = "[语音]";
		public static final String VIDEO = "[视频]";
		public static final String LOCATION = "[地理位置]";
		public static final String OUTHER = "[新消息]";
	}

	/**
	 * 翻页方向
	 */
	public class actionType {
		/**
		 * 下一项
		 */
		public static final String NEXT = "next";
		/**
		 * 上一项
		 */
		public static final String PREV = "prev";
	}

	/**
	 * 老师身份类型 || 家长身份类型
	 */
	public class role {
		/** 老师身份类型 */
		public static final String TEACHER = "teacher";
		/** 家长身份类型 */
		public static final String PARENT = "parent";
	}

	/**
	 * push process by android notification type
	 */
	public static class PushType {

		/**
		 * Values are dotted, case-sensitive type names. Each must equal the type string sent with
		 * the push exactly, so a value cannot change unless the sender changes too.
		 */
		public static final String OA_NOTICE_NEW = "OA.Notice.New";

		/**
		 * The value ends in "Updated", unlike the bare verbs of the other notice types. Match on
		 * the value, not the constant name.
		 */
		public static final String OA_NOTICE_UPDATE = "OA.Notice.Updated";

		public static final String OA_NOTICE_CANCELLED = "OA.Notice.Cancelled";

		public static final String OA_NOTICE_ACCEPTED = "OA.Notice.Accepted";

		public static final String OA_REQUEST_NEW = "OA.Request.New";

		public static final String OA_REQUEST_CANCELLED = "OA.Request.Cancelled";

		public static final String OA_REQUEST_ACCEPTED = "OA.Request.Accepted";

		public static final String OA_EVENT_NEW = "OA.Event.New";

		public static final String OA_EVENT_CANCELLED = "OA.Event.Cancelled";

		public static final String OA_EVENT_ACCEPTED = "OA.Event.Accepted";

		public static final String CIRCLE_COMMENTS_NEW = "Circle.Comments.New";

		public static final String CIRCLE_POINTS_NEW = "Circle.Points.New";

		public static final String CONTACTS_INVITATION_ACCEPTED = "Contacts.Invitation.Accepted";

		public static final String CONTACTS_INVITATION_NEW = "Contacts.Invitation.New";

		public static final String IM_CHAT_GROUP = "Im.Char.Group";

		public static final String IM_CHAT_SINGLE = "Im.Char.Single";

		public static final String SYSTEM_CIRCLE_NEW = "System.Circle.New";

		public static final String SYSTEM_DISCOVERY_NEW = "System.Discovery.New";

		public static final String SYSTEM_KLASS_NEW = "System.Klass.New";

		public static final String SYSTEM_MESSAGE_NEW = "System.Message.New";

		public static final String SYSTEM_MINE_NEW = "System.Mine.New";

		public static final String SYSTEM_WEB_NEW = "System.Web.New";

		/**
		 * The push types of one kind of OA message, marked read together when its list is
		 * opened.
		 */
		public static final String[] OA_NOTICS = { OA_NOTICE_NEW, OA_NOTICE_UPDATE, OA_NOTICE_CANCELLED,
				OA_NOTICE_ACCEPTED };

		public static final String[] OA_EVENTS = { OA_EVENT_NEW, OA_EVENT_CANCELLED, OA_EVENT_ACCEPTED };

		public static final String[] OA_REQUESTS = { OA_REQUEST_NEW, OA_REQUEST_CANCELLED,
				OA_REQUEST_ACCEPTED };

	}


	/**
	 * 通知编辑方式: what the notice editor does with the notice it is given (passed as the
	 * Serializable extra "create_mode").
	 */
	public enum NoticeAction {
		/** 新建 */
		CREATE,
		/** 编辑 */
		UPDATE,
		/** 复制 */
		COPY
	}

	/**新好友邀请状态-*/
    public class newFriendStatus {
		/**
		 * Capitalised, unlike the lowercase role and people values. String.equals is
		 * case-sensitive, so "pending" would not match.
		 */
		public static final String PENDING = "Pending";
		public static final String ACCEPTED = "Accepted";
	}

	/**本地图片路径*/
	public static final String IMAGE_UIL = "file:///mnt/sdcard/solsaro/images/";

	/**本地图片缓存路径*/
	public static final String IMAGE_FOLDER = "file:///mnt/sdcard/solsaro/cacheimg/";

	/**客服号*/
	public static final String IM_SUPPORT = "tech_support";
}
