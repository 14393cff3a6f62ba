/*
 * Relative REST path templates for the app's server calls, kept as public static final String
 * constants that callers read directly. Each brace placeholder, such as {id}, must be filled in
 * before a request is sent. The paths start at /v1 and carry no host, so a base address has to be
 * joined on wherever they are used. Several constants hold the same string, so the path alone does
 * not tell those calls apart. Because these are compile-time constants, javac copies their values
 * into the classes that read them, and those classes must be recompiled after any change.
 */
package com.solsaro.constant;

public class Urls {

    /**
     * These /v1/auth paths take no placeholder, so they can be sent as they stand, unlike the
     * /v1/person paths, which all need {id} filled in first.
     */
    public static final String PERSION_LOGIN = "/v1/auth/login/parent";//家长登录
    public static final String TEACHER_LOGIN = "/v1/auth/login/teacher";//老师登录
    /**
     * The second placeholder's name varies between constants ({cid} here, {childId} on
     * REQUEST_CREATE), which matters to any code that fills placeholders by name.
     */
    public static final String PERSION_KIDS_INFO = "/v1/person/{id}/child/{cid}";//工作台里面点击自己孩子的相关信息
    public static final String PERSION_CONTACTS = "/v1/person/{id}/contacts";//联系人
    public static final String REQUEST_PERSONAL = "/v1/person/{id}/request";//请假公用接口
    /**
     * Cancelling has its own path ending in /cancel, not REQUEST_PERSONAL's path plus the request
     * id.
     */
    public static final String REQUEST_DELETE = "/v1/person/{id}/request/{requestId}/cancel";//请假公用接口
    public static final String REQUEST_CREATE = "/v1/person/{id}/child/{childId}/request";//请假公用接口
    public static final String REQUEST_CONFIRM = "/v1/person/{id}/request/{requestId}/confirm";//请假公用接口
    public static final String REQUEST_KLASS_DETAIL = "/v1/person/{id}/klass/{kid}/detail";//老师请假详情
    public static final String REQUEST_KLASS_CARE = "/v1/person/{id}/klass/{kid}/care";//班级 care
    public static final String REQUEST_KLASS_LEAVE = "/v1/person/{id}/klass/{kid}/leave";//班级 leave
    public static final String REQUEST_KLASS_ROLLCALL = "/v1/person/{id}/klass/{kid}/rollcall";//班级点名
    /**
     * NOTICE_PERSONAL and NOTICE_CREATE are the same string, so changing one without the other
     * puts the list and create calls on different paths.
     */
    public static final String NOTICE_PERSONAL = "/v1/person/{id}/notice";//通知公用接口
    public static final String NOTICE_CREATE = "/v1/person/{id}/notice";//通知公用接口
    public static final String NOTICE_DESC = "/v1/person/{id}/notice/{nid}";//通知公用接口
    public static final String NOTICE_CONFIRM = "/v1/person/{id}/notice/{nid}/confirm";//通知公用接口
    public static final String NOTICE_UPDATE_BODY = "/v1/person/{id}/notice/{nid}/body";//修改通知正文
    /**
     * Despite the NOTICE_ prefix, this path ends at /v1/person/{id}/search, with no notice segment
     * in it.
     */
    public static final String NOTICE_SEARCH = "/v1/person/{id}/search";//通知公用接口
    public static final String NOTICE_LOGIN_OUT = "/v1/person/{id}/logout";//家长 l老师退出接口
    public static final String PERSION_GROUP_KIDS_INFO = "/v1/person/{id}/klass/{kid}";//班级-班级群 公告-详情昵称,性别头像
    /**
     * Adds {personId} to GROUP_KIDS_BLOCK's path to name the member to take off the block list.
     */
    public static final String GROUP_KIDS_DEL_BLOCK = "/v1/person/{id}/klass/{kid}/block/{personId}";//班级-班级群 黑名单
    public static final String GROUP_KIDS_BLOCK = "/v1/person/{id}/klass/{kid}/block";//班级-班级群 黑名单 添加
    public static final String PERSION_FRIEND = "/v1/person/{id}/friend";//好友列表
    public static final String DEL_FRIEND = "/v1/person/{id}/friend/{friendId}";//删除好友
    /**
     * PERSION_MINE_INFO and PERSION_INFO are both the bare person path and must stay equal if the
     * read and edit calls are to reach the same resource.
     */
    public static final String PERSION_MINE_INFO = "/v1/person/{id}";//老师或家长个人中心信息
    public static final String PERSION_INFO = "/v1/person/{id}";//老师或家长个人中心信息修改
    /**
     * PERSION_INVITATION and NEW_INVITATION are identical strings.
     */
    public static final String PERSION_INVITATION = "/v1/person/{id}/invitation";//好友邀请列表
    /**
     * The /v1/app paths sit outside /v1/person and take no placeholder.
     */
    public static final String PERSION_POINT_CONFIG = "/v1/app/pointsconfig";//圈子赠送星星数量
    public static final String PERSION_POINT_SEND = "/v1/person/{id}/circle/{circleId}/points";//圈子赠送星星
    public static final String NEW_INVITATION = "/v1/person/{id}/invitation";//添加好友的
    public static final String DEL_INVITATION = "/v1/person/{id}/invitation/{iid}";//删除新的好友的
    public static final String UPDATE_INVITATION = "/v1/person/{id}/invitation/{iid}/confirm";//新的好友申请passed
    public static final String PERSON_CHEKIN = "/v1/person/{id}/checkin";//签到
    public static final String RESET_PASSWORD = "/v1/person/{id}/reset";//忘记密码的
    public static final String NEW_PUSH = "/v1/person/{id}/thirdparty";//推送的
    public static final String PERSON_CHILD = "/v1/person/{id}/child";//孩子
    public static final String PERSON_REGISTRATION = "/v1/person/{id}/registration";//报名
    public static final String PERSON_INVITE = "/v1/person/{id}/registration/{registrationId}";//单个报名
    public static final String PERSON_BRNNER = "/v1/person/{id}/banner";//获取相关banner的
    public static final String UPDATE_FRIEND_MEMO = "/v1/person/{id}/friend/{fid}";//好友备注
    public static final String PERSON_PASSWORD = "/v1/person/{id}/password";//个人中心，修改密码
    public static final String LOGIN_AUTH_RECOVER_PARENT = "/v1/auth/recover/parent";//忘记密码
    public static final String LOGIN_AUTH_RECOVER_TEACHER = "/v1/auth/recover/teacher";//忘记密码
    public static final String LOGIN_AUTH_RECOVER_VERIFY = "/v1/auth/recover/{id}/verify";//忘记密码验证验证码
    public static final String LOGIN_AUTH_RECOVER_PASSWORD = "/v1/auth/recover/{id}/password";//忘记密码设置新密码
    public static final String LOGIN_AUTH_RECOVER_RESEND = "/v1/auth/recover/{id}/resend";//忘记密码重新发送验证码
    /**
     * Here {kid} follows /kindergarten/, while in the klass paths it follows /klass/, so the same
     * placeholder name takes a different id depending on the constant.
     */
    public static final String PERSON_KINDERGARTEN_TEACHER = "/v1/person/{id}/kindergarten/{kid}/teachers";//幼儿园老师信息
    /*圈子*/
    public static final String CIRCLE_SEND_NEW_INFO = "/v1/person/{id}/circle";//圈子发布新消息
    /**
     * CIRCLE_SEND_NEW_INFO and CIRCLE_LIST are identical strings.
     */
    public static final String CIRCLE_LIST = "/v1/person/{id}/circle";//圈子列表
    /**
     * CIRCLE_DEL and CIRCLE_INFO have the same path shape but name the placeholder {circleId} and
     * {cid} respectively.
     */
    public static final String CIRCLE_DEL = "/v1/person/{id}/circle/{circleId}";//圈子删除
    public static final String CIRCLE_INFO = "/v1/person/{id}/circle/{cid}";//圈子详情
    public static final String CIRCLE_USERLIST = "/v1/person/{id}/circle/album/{uid}";//圈子用户自己的圈子的列表
    public static final String CIRCLE_BLOCK = "/v1/person/{id}/circle/{cid}/block";//圈子屏蔽人
    public static final String CIRCLE_UNBLOCK = "/v1/person/{id}/circle/{cid}/unblock";//圈子取消屏蔽
    public static final String CIRCLE_DEL_COMMENT = "/v1/person/{id}/circle/{circleId}/comment/{commentId}";//删除圈子评论
    public static final String CIRCLE_ADD_COMMENT = "/v1/person/{id}/circle/{circleId}/comment";//添加圈子评论
    public static final String CIRCLE_UPDATE_COVER = "/v1/person/{id}/circlecover";//更换圈子封面
    /*活动*/
    public static final String EVENT_CREATE = "/v1/person/{id}/event";//创建活动
    /**
     * EVENT_CREATE and EVENT_PERSONAL are identical strings.
     */
    public static final String EVENT_PERSONAL = "/v1/person/{id}/event";//活动列表,没有分类的
    public static final String EVENT_DESC = "/v1/person/{id}/event/{eid}";//活动详情
    public static final String EVENT_CANCEL = "/v1/person/{id}/event/{eid}/cancel";//活动删除
    public static final String EVENT_END = "/v1/person/{id}/event/{eid}/end";//活动结束
    public static final String EVENT_CONFIRM = "/v1/person/{id}/event/{eid}/confirm";//活动报名
    public static final String EVENT_UPDATE_BODY = "/v1/person/{id}/event/{eid}/body";//修改活动正文描述
    public static final String EVENT_HOLD = "/v1/person/{id}/event/{eid}/hold";//更换活动正在进行中的状态
    /*七牛*/
    public static final String QINIU_UPLOAD_TOKEN = "/v1/app/cdntoken";//获取七牛上传所需的token
    /*公共群*/
    public static final String UPDATE_SAVE_PUBLICGROUP = "/v1/person/{id}/group";//加入了群
    /**
     * UPDATE_SAVE_PUBLICGROUP_INFO and DELETE_SAVE_PUBLICGROUP are identical strings.
     */
    public static final String UPDATE_SAVE_PUBLICGROUP_INFO = "/v1/person/{id}/group/{groupId}";//群详情
    public static final String DELETE_SAVE_PUBLICGROUP = "/v1/person/{id}/group/{groupId}";//群删除
    public static final String ADMIN_OUT_PUBLICGROUP_INFO = "/v1/person/{id}/group/{groupId}/admin";//踢群
    /*android更新地址*/
    public static final String ANDROID_CHECK_UPDATE = "/v1/app/latestversion";//获取android最新包信息

}
