/*
 * Receives broadcasts from the push SDK and turns each payload into some mix of a stored inbox
 * entry, local data changes, a refresh broadcast and a system notification, chosen by push type.
 * Every onReceive first injects the DAO helpers, then parses the payload with the shared Gson
 * instance and hands valid beans to pushAction, which picks the branch. Branches that give a tap
 * target call addPushCallback before showNotification, so the callback id is already in the target
 * intent when it is wrapped into the PendingIntent. showNotificationView posts through a lazily
 * cached NotificationManager.
 */
package com.solsaro.ui.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.applib.model.GTPushBean;
import com.easemob.applib.model.PushBodyBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.bean.FindRefreshedBean;
import com.solsaro.dao.daoHelpers.CircleNewMessageDaoHelper;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.dao.daoHelpers.TopicNewMessageDaoHelper;
import com.solsaro.dao.parent.SystemPushMessage;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.beans.CircleMyMessageRequest;
import com.solsaro.publics.R;
import com.solsaro.ui.find.ActivityFindTree1;
import com.solsaro.ui.sns.ActivitySnsTree2;
import com.solsaro.util.PointAction;
import com.solsaro.util.PushAction;

import java.util.Random;
import java.util.UUID;

import javax.inject.Inject;

/**
 * 接收个推推送数据. Action 10001 carries the payload (GTPushBean: type, title, content, and a JSON
 * body whose "_id" names the thing the push is about; a notice's body may add its "type", a web
 * push its "url"). Notice, event, request and System.* pushes are kept in the push inbox
 * (SystemPushMessageDaoHelper), which lights the red dots; circle pushes go to the circle
 * messages. Each push raises a notification whose tap goes through PushClickActivity and the
 * launcher, which runs the PushCallBack registered under PUSH_CALLBACK_ID. Action 10002 carries
 * the client id, which PushAction sends to the server.
 */
public class GTPushReceiver extends BroadcastReceiver {

    // 注册传递过来的 Intent
    public static String PUSH_DEST = "intentDestination";
    // 点击推送后执行的回调 (PushCallBackAction) 的 id
    public static String PUSH_CALLBACK_ID = "pushCallbackId";
    /**
     * One channel id for every push on Android 8 and later, so all pushes share one user-visible
     * channel setting.
     */
    private static final String CHANNEL_ID = "push";

    /**
     * Filled by the injection at the top of onReceive and null before it; they are read from
     * pushAction and saveSystemPush, both reached only after that injection.
     */
    @Inject
    CircleNewMessageDaoHelper mCircleNewMessageDaoHelper;
    @Inject
    KlassNoticeDaoHelper mKlassNoticeDaoHelper;
    @Inject
    TopicNewMessageDaoHelper mTopicNewMessageDaoHelper;
    @Inject
    SystemPushMessageDaoHelper mSystemPushMessageDaoHelper;

    private NotificationManager mNotificationManager;
    /**
     * One Gson per receiver, used to parse the payload, the chat and circle bodies, and to
     * serialize the body back in saveSystemPush.
     */
    private Gson mGson;

    public GTPushReceiver() {
        this.mGson = new Gson();
    }


    // 获取通知
    public NotificationManager getNotificationManager() {
        // Looked up from the application context rather than a receiver context and kept for later
        // calls on this receiver.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
        // The injection above must come first, since the DAO helpers used by pushAction are null
        // until it fills them.
        Bundle bundle = intent.getExtras();
        Log.d("TT", "个推 ->  () action=" + bundle.getInt("action"));

        // getInt gives 0 when the extras hold no "action", and 0 falls to the default branch.
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    //byte[] 转 String
                    String data = new String(payload);
                    // Bytes are decoded with the platform default charset, UTF-8 on Android. The
                    // catch also covers pushAction, so a failure while storing or notifying is
                    // logged with the same JSON-format message.
                    try {
                        GTPushBean bean = mGson.fromJson(data, GTPushBean.class);
                        if (bean != null) {
                            if (!TextUtils.isEmpty(bean.getType()) && bean.getBody() != null && !TextUtils.isEmpty(bean.getContent())) {
                                // 处理透传信息
                                pushAction(bean);
                            } else {
                                Log.e("TT", "个推透传消息数据不合法或不是当前用户接受");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("TT", "个推透传消息JSON格式错误");
                    }
                } else {
                    Log.e("TT", "个推透传消息没有数据");
                }
                break;

            case 10002:
                String cid = bundle.getString("clientid");
                Log.i("TT", "个推-》 获取 clientid:" + cid);
                PushAction.getInstance().noticeServerUpdateId(cid);
                break;
            // Accepted with no handling, unlike the default branch, which logs.
            case 10006:
                break;
            default:
                Log.d("TT", "个推 ->  () action=" + bundle.getInt("action") + "无法处理");
                break;

        }
    }

    /**
     * Dispatches on the push type, which onReceive has already checked to be non-empty. Each
     * branch decides on its own whether to store the push, which broadcast to send and whether the
     * notification gets a tap target; a push that fails to parse or store returns early with
     * neither notification nor broadcast.
     */
    private void pushAction(GTPushBean gt) {
        String type = gt.getType();
        Intent pushIntent = null;


        switch (type) {
            case "Im.Char.Single":
            case "Im.Char.Group":
                // The body must parse to a PushBodyBean with a non-empty imId, otherwise nothing
                // is shown for this chat push.
                PushBodyBean pushBody = mGson.fromJson(gt.getBody(), PushBodyBean.class);
                if (pushBody == null || TextUtils.isEmpty(pushBody.imId)) {
                    Log.e("TT", "个推-> Content 解析失败");
                    return;
                }

                // 判断是否是接受当前群的推送

                if (!BaseApplication.getInstance().getIim().chechReceiveNotNoifyGroup(pushBody.imId)) {
                    // Reached only when chechReceiveNotNoifyGroup returns false for this imId;
                    // otherwise the chat push ends with no notification.
                    Intent targetIntent = new Intent();
                    // PushClickActivity reads this action and the Serializable body stored next to
                    // it back from the target to open the chat.
                    if (gt.getType().equals("Im.Char.Single")) {
                        targetIntent.putExtra(PushClickActivity.OTHER_PUSH_ACTION, "Im.Char.Single");
                    } else {
                        targetIntent.putExtra(PushClickActivity.OTHER_PUSH_ACTION, "Im.Char.Group");
                    }
                    targetIntent.putExtra(PushClickActivity.OTHER_PUSH_DATE, pushBody);
                    // Copied into final locals for the anonymous callback, which opens the same
                    // chat PushClickActivity would: single chats with imId and userId, group chats
                    // with imId only.
                    final PushBodyBean chatPush = pushBody;
                    final boolean single = gt.getType().equals("Im.Char.Single");
                    addPushCallback(targetIntent, new PushCallBack() {
                        @Override
                        public void callback() {
                            if (single) {
                                BaseApplication.getInstance().getIim().launchSingleChat(mActivity, chatPush.imId, chatPush.userId);
                            } else {
                                BaseApplication.getInstance().getIim().launchGroupChat(mActivity, chatPush.imId);
                            }
                        }
                    });
                    // No broadcast key: chat pushes send no refresh broadcast and are not stored
                    // in the inbox.
                    showNotification(targetIntent, gt, null);
                }


                break;
            case "OA.Notice.New":
            case "OA.Notice.Updated":
            case "OA.Notice.Accepted":
            case "OA.Notice.Cancelled":
                // 消息提示
                final String noticeId = saveSystemPush(gt);
                // Example: a body {"_id":"n7","type":"Klass"} on OA.Notice.Updated gives noticeId
                // "n7" and noticeType "Klass", so a tap opens that notice's detail; without "type"
                // the detail opens as "Notice".
                final String noticeType = getBodyString(gt, "type", "Notice");
                final boolean cancelled = type.equals("OA.Notice.Cancelled");
                if (cancelled && !TextUtils.isEmpty(noticeId)) {
                    // A recalled notice is gone on the server too.
                    mKlassNoticeDaoHelper.deleteNotice(noticeId);
                }
                pushIntent = new Intent();
                addPushCallback(pushIntent, new PushCallBack() {
                    @Override
                    public void callback() {
                        // A cancelled notice, or one whose body had no _id, has no detail to open,
                        // so the tap goes to the notice list.
                        if (cancelled || TextUtils.isEmpty(noticeId)) {
                            BaseApplication.getInstance().gotoNoticList(mActivity);
                        } else {
                            BaseApplication.getInstance().gotoNoticDesc(mActivity, noticeId, noticeType);
                        }
                    }
                });
                showNotification(pushIntent, gt, "action.refreshNotice");
                break;

            case "OA.Event.New":
            case "OA.Event.Accepted":
            case "OA.Event.Cancelled":
                // 消息提示
                final String eventId = saveSystemPush(gt);
                pushIntent = null;
                // Example: OA.Event.Accepted with _id "e3" gets a target opening detail "e3" as
                // type "Event"; OA.Event.Cancelled, or any event without _id, gets none.
                if (!TextUtils.isEmpty(eventId) && !type.equals("OA.Event.Cancelled")) {
                    pushIntent = new Intent();
                    addPushCallback(pushIntent, new PushCallBack() {
                        @Override
                        public void callback() {
                            BaseApplication.getInstance().gotoNoticDesc(mActivity, eventId, "Event");
                        }
                    });
                }
                // With no target intent, a tap only opens the main screen.
                showNotification(pushIntent, gt, "action.refreshEnroll");
                break;
            case "OA.Request.New":
            case "OA.Request.Accepted":
            case "OA.Request.Cancelled":
                // Requests are stored and broadcast, but their notification carries no tap target.
                saveSystemPush(gt);
                showNotification(null, gt, "action.refreshRequest");
                break;
            case "Contacts.Invitation.New":
            case "Contacts.Invitation.Accepted":
                // Invitations are neither stored nor broadcast; only the notification is shown.
                showNotification(null, gt, null);
                break;
            case "Circle.Comments.New":
            case "Circle.Points.New":
                // Circle pushes go to the circle message table, not to the push inbox; a parse
                // failure or a failed save ends the branch before any notification.
                CircleMyMessageRequest circleMyMessageResquest = mGson.fromJson(gt.getBody(), CircleMyMessageRequest.class);
                if (circleMyMessageResquest == null) {
                    Log.e("TT", "个推-> Content 解析失败");
                    return;
                }
                if (mCircleNewMessageDaoHelper.saveCircleMyMessageRequestInTx(circleMyMessageResquest, false) == null) {
                    Log.e("TT", "个推-> Content 存储失败");
                    return;
                }
                // A zero number leaves PointAction untouched; any other value, negative included,
                // is passed on.
                if (circleMyMessageResquest.getNumber() != 0) {
                    PointAction.addPointByLoginUser(circleMyMessageResquest.getNumber());
                }
                pushIntent = new Intent();
                addPushCallback(pushIntent, new PushCallBack() {
                    @Override
                    public void callback() {
                        ActivitySnsTree2.gotoCircleMyMessage(mActivity);
                    }
                });
                showNotification(pushIntent, gt, "action.refreshCircleMyMessageNumber");
                break;
            case "System.Circle.New":
            case "System.Klass.New":
            case "System.Message.New":
            case "System.Mine.New":
                // Only the red dot of the tab tells the news.
                saveSystemPush(gt);
                showNotification(null, gt, null);
                break;
            case "System.Discovery.New":
                saveSystemPush(gt);
                // The find page loads again the next time it is shown.
                FindRefreshedBean.getInstance().setStrongBrushFind(true);
                FindRefreshedBean.getInstance().setTriggerCause("push");
                showNotification(null, gt, null);
                break;
            case "System.Web.New":
                saveSystemPush(gt);
                // Only a non-empty url string gives a tap target; a missing, null or non-string
                // "url" leaves pushIntent null.
                final String url = getBodyString(gt, "url", null);
                pushIntent = null;
                if (!TextUtils.isEmpty(url)) {
                    pushIntent = new Intent();
                    addPushCallback(pushIntent, new PushCallBack() {
                        @Override
                        public void callback() {
                            ActivityFindTree1.gotoFindMaxView(mActivity, url);
                        }
                    });
                }
                showNotification(pushIntent, gt, null);
                break;
            default:
                // Unknown types are only logged: nothing is stored, shown or broadcast.
                Log.i("TT", "个推 -> 收到一个无法处理的推送 KEY:" + gt.getType() + " context:" + gt.getContent());
                break;
        }

    }

    /**
     * Keeps the push in the inbox, unread, and tells the main screen to redraw its red dots.
     * Returns the id of the thing the push is about (the body's "_id"), or null.
     */
    private String saveSystemPush(GTPushBean gt) {
        String bodyId = getBodyString(gt, "_id", null);
        // Each call makes a fresh random id, so two deliveries of one push get distinct ids; the
        // body is stored as its JSON text and the time as epoch milliseconds in a string.
        SystemPushMessage message = new SystemPushMessage(UUID.randomUUID().toString(), gt.getType(), gt.getTitle(),
                gt.getContent(), mGson.toJson(gt.getBody()), bodyId, false, String.valueOf(System.currentTimeMillis()));
        mSystemPushMessageDaoHelper.supplementBean(message);
        // Sent on every save, apart from any broadcast key the caller passes to showNotification,
        // so a notice push sends both.
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("action.refreshTabBarNotify");
        BaseApplication.getInstance().sendBroadcast(intentBroadcast);
        return bodyId;
    }

    /**
     * A string field of the push body, or defaultValue when the body has no such string.
     */
    private String getBodyString(GTPushBean gt, String name, String defaultValue) {
        // Example: {"_id":42} gives "42"; {"_id":null}, {"_id":{}} or a missing key give
        // defaultValue, since JsonNull and objects are not primitives.
        JsonObject body = gt.getBody();
        JsonElement value = body == null ? null : body.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : defaultValue;
    }

    /**
     * Registers what a tap on the notification does; the id travels in the target intent, and
     * the launcher runs the callback once the app is up.
     */
    private void addPushCallback(Intent targetIntent, PushCallBack callBack) {
        // A random UUID per call keeps the callbacks of separate pushes apart in
        // PushCallBackAction.
        String callId = UUID.randomUUID().toString();
        PushCallBackAction.getInstance().addCallBackList(callId, callBack);
        // Must happen before showNotification, because the target intent is captured into the
        // PendingIntent there.
        targetIntent.putExtra(PUSH_CALLBACK_ID, callId);
    }

    /**
     * Only the notification depends on pushBean and checkPushByThisDate; the broadcast below goes
     * out either way, so screens refresh even when no notification appears.
     */
    private void showNotification(Intent targetIntent, GTPushBean pushBean, String BroadcastKey) {
        if (pushBean != null&& BaseApplication.getPersonSettings().checkPushByThisDate()) {
            Intent intent = new Intent(BaseApplication.getInstance(), PushClickActivity.class);

            // Without a target the extra is left out, and PushClickActivity then takes its
            // no-destination branch.
            if (targetIntent != null) {
                intent.putExtra(PUSH_DEST, targetIntent);
            }
            // If PushClickActivity is already in the task, the activities above it are closed and
            // it is brought back.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotificationView(pushBean.getTitle(), pushBean.getTitle(), pushBean.getContent(), intent);

        }
        if ( !TextUtils.isEmpty(BroadcastKey)) {
            Intent intentBroadcast = new Intent();
            intentBroadcast.setAction(BroadcastKey);
            BaseApplication.getInstance().sendBroadcast(intentBroadcast);
        }
    }

    /**
     * 显示推送面板
     *
     * @param tickerTitle
     * @param contentTitle
     * @param contentText
     */
    private void showNotificationView(String tickerTitle, String contentTitle, String contentText, Intent intent) {
        NotificationManager mNotificationManager = getNotificationManager();

        // The request code lies in 100000 to 999999: nextInt gives 0 to 999998, % 900000 folds
        // that to 0 to 899999, plus 100000; e.g. 950000 becomes 50000 + 100000 = 150000. A
        // distinct code gives each notification its own PendingIntent, while a matching one would
        // let FLAG_UPDATE_CURRENT replace the earlier notification's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getInstance(), new Random().nextInt(999999) % (999999 - 100000 + 1) + 100000, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Since Android 8 a notification is shown only through a channel.
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    BaseApplication.getInstance().getString(R.string.x_tt), NotificationManager.IMPORTANCE_DEFAULT));
            // Creating the channel again on every push does not reset settings the user changed
            // for it; its name comes from R.string.x_tt.
            builder = new Notification.Builder(BaseApplication.getInstance(), CHANNEL_ID);
        } else {
            builder = new Notification.Builder(BaseApplication.getInstance());
        }
        // A null ticker or title falls back to R.string.x_tt and null text to an empty string.
        // Auto-cancel removes the notification once tapped; DEFAULT_ALL asks for default sound,
        // vibration and lights, which the channel governs on Android 8 and later.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setTicker(tickerTitle == null ? BaseApplication.getInstance().getString(R.string.x_tt) : tickerTitle)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle == null ? BaseApplication.getInstance().getString(R.string.x_tt) : contentTitle)
                .setContentText(contentText == null ? "" : contentText)
                .setContentIntent(pendingIntent)
                .setNumber(1)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        // A random id from the same 100000 to 999999 range, so a new push is posted beside earlier
        // ones instead of replacing them.
        mNotificationManager.notify(new Random().nextInt(999999) % (999999 - 100000 + 1) + 100000, notification);
    }

    /**
     * 取消所有的推送面板
     */
    public static void notificationCancelAll() {
        // Removes every notification this app has posted, not only pushes; it uses the application
        // context, so no receiver instance is needed.
        NotificationManager nm = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }
}
