/*
 * Turns server notice messages into greenDAO Event, NoticeRecipient, User and KidUser rows, using
 * one shared instance whose DAOs all come from the application's DaoSession. The list path builds
 * one Event per message and, in a transaction, either clears the event table first or keeps it,
 * then insertOrReplaces each event. The single-message path also collects each recipient's
 * parents. In one transaction it merges the event into any stored copy through supplementBean,
 * then rewrites each recipient row and that recipient's kid-parent links.
 */
package com.solsaro.dao.operate;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.MessageRecipient;
import com.solsaro.dao.beans.ResponseMessage;
import com.solsaro.dao.beans.ResponseParent;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Event;
import com.solsaro.dao.parent.EventDao;
import com.solsaro.dao.parent.KidUser;
import com.solsaro.dao.parent.KidUserDao;
import com.solsaro.dao.parent.NoticeRecipient;
import com.solsaro.dao.parent.NoticeRecipientDao;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.parent.UserDao;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.GreenDaoHelper;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventOperations {

    private static EventOperations sInstance;
    /**
     * Each DAO field is filled once in getInstance from the same DaoSession, so writes made
     * through different DAOs here share that session and its transactions.
     */
    private DaoSession mDaoSession;
    private UserDao mUserDao;
    private KidUserDao mKidUserDao;
    private EventDao mEventDao;
    private NoticeRecipientDao mNoticeRecipientDao;

    private EventOperations() {
    }

    /**
     * The first call creates the instance and wires the DaoSession and four DAOs from
     * BaseApplication. Every later call returns that same object without touching the session
     * again.
     */
    public static EventOperations getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EventOperations();
            sInstance.mDaoSession = BaseApplication.getInstance().getDaoSession();
            sInstance.mUserDao = sInstance.mDaoSession.getUserDao();
            sInstance.mKidUserDao = sInstance.mDaoSession.getKidUserDao();
            sInstance.mEventDao = sInstance.mDaoSession.getEventDao();
            sInstance.mNoticeRecipientDao = sInstance.mDaoSession.getNoticeRecipientDao();
        }
        return sInstance;
    }

    /**
     * The id is the primary key; greenDAO's load returns null when no row has it.
     */
    public Event loadEventById(String event_id) {
        return mEventDao.load(event_id);
    }

    /**
     * Events come back sorted by the OrderBy column in descending order, so the largest OrderBy
     * value is first.
     */
    public List<Event> queryEvent() {
        return mEventDao.queryBuilder()
                .orderDesc(EventDao.Properties.OrderBy)
                .list();
    }

    /**
     * insertOrReplace overwrites a row with the same key and returns the SQLite row id.
     */
    public long saveEvent(Event event) {
        return mEventDao.insertOrReplace(event);
    }

    public User loadUserById(String user_id) {
        return mUserDao.load(user_id);
    }

    public long saveKidUser(KidUser kidUser) {
        return mKidUserDao.insertOrReplace(kidUser);
    }

    /**
     * Merges a parent into the user table, as UserDaoHelper.saveParent does.
     */
    public long saveParent(User user) {
        return new UserDaoHelper(mDaoSession).saveParent(user);
    }

    /**
     * Returns null only when the input list is null; otherwise it returns the events built from
     * the messages, even if the list is empty. saveToDb chooses whether the table is cleared
     * before the inserts, and hasInTx is passed unchanged to GreenDaoHelper.runInTx.
     */
    public List<Event> saveEventListInTx(List<ResponseMessage<BodyNotice>> responseMessageList,
                                         final boolean saveToDb,
                                         boolean hasInTx) {
        List<Event> eventList = null;
        if (responseMessageList != null) {
            eventList = new ArrayList<>();
            Gson gson = new Gson();
            for (ResponseMessage<BodyNotice> message : responseMessageList) {
                // Null messages and messages without an initiator are skipped, because the Event
                // takes the initiator's id, name and avatar.
                if (message != null && message.initiator != null) {
                    String title = null;
                    String content = null;
                    if (message.body != null) {
                        title = message.body.title;
                        // The body content is kept as a JSON string; with no body, both title and
                        // content stay null.
                        content = gson.toJson(message.body.content);
                    }
                    // klasses is also stored as JSON, and orderBy is parsed by
                    // DateConvertTool.convertStringDateGMT, staying null when the server sent
                    // none.
                    eventList.add(new Event(message._id,
                            message.initiator._id,
                            message.emname,
                            message.emdesc,
                            "",
                            message.initiator.name,
                            message.initiator.avatar,
                            message.createdAt,
                            message.updatedAt,
                            title,
                            content,
                            message.type,
                            gson.toJson(message.klasses),
                            message.accepted,
                            message.status,
                            (message.orderBy != null ? DateConvertTool.convertStringDateGMT(message.orderBy) : null)));
                }
            }
            // eventList is reassigned after it is declared, so it isn't effectively final; the
            // anonymous Runnable needs this final alias to reach it.
            final List<Event> eventListCopy = eventList;
            GreenDaoHelper.runInTx(new Runnable() {
                @Override
                public void run() {

                    // The delete runs inside the same transaction as the inserts that follow, so
                    // with saveToDb true the table ends up holding only this list's events.
                    if (saveToDb) {
                        mEventDao.deleteAll();
                    }
                    for (Event t : eventListCopy) {
                        // insertOrReplace, so an event already stored (a load-more page, or one
                        // saved from its detail screen) is replaced instead of failing the page.
                        mEventDao.insertOrReplace(t);
                    }
                }
            }, hasInTx);
        }
        return eventList;
    }

    /**
     * Builds one Event with its recipients and their parents and persists all of them. It returns
     * null when the message or its initiator is null, and in that case nothing is written.
     */
    public Event saveEventInTx(ResponseMessage<BodyNotice> message) {
        Event event = null;

        if (message != null && message.initiator != null) {
            Gson gson = new Gson();
            String title = null;
            String content = null;
            if (message.body != null) {
                title = message.body.title;
                content = gson.toJson(message.body.content);
            }
            final List<NoticeRecipient> recipients = new ArrayList<>();
            // The map is keyed by recipient id. Only recipients with a non-empty parents list get
            // an entry, and a later recipient with the same id replaces the earlier list.
            final HashMap<String, ArrayList<User>> parentMap = new HashMap<>();


            if (message.recipients != null && message.recipients.size() > 0) {
                for (MessageRecipient recipient : message.recipients) {
                    if (recipient != null) {
                        String acceptedParentId = null;
                        String acceptedParentRelation = null;

                        List<ResponseParent> parents = recipient.parents;

                        if (parents != null && parents.size() > 0) {
                            ArrayList<User> parentList = new ArrayList<>();
                            for (ResponseParent parent : parents) {
                                if (parent != null) {
                                    parentList.add(new User(
                                            parent._id,
                                            parent.emname,
                                            null,
                                            parent.name,
                                            parent.nickname,
                                            parent.mobile,
                                            parent.avatar,
                                            parent.gender,
                                            null,
                                            parent.signature,
                                            null,
                                            parent.relation,
                                            parent.describe,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null));
                                    // The accepted flag is matched to "True" ignoring case. When
                                    // it matches, the parent whose id equals acceptedBy gives the
                                    // accepted parent id, and its describe value is taken as the
                                    // relation. For example, with parents A and B and acceptedBy
                                    // B, acceptedParentId becomes B.
                                    if ("True".equalsIgnoreCase(recipient.accepted)) {
                                        // The null check keeps the first matching parent if the
                                        // same id appears more than once.
                                        if (acceptedParentId == null && recipient.acceptedBy.equals(parent._id)) {
                                            acceptedParentId = parent._id;
                                            acceptedParentRelation = parent.describe;
                                        }
                                    }
                                }
                            }
                            parentMap.put(recipient._id, parentList);
                        }

                        // The last argument ties the recipient row to this event by its id. The
                        // accepted-parent fields stay null when the recipient hasn't accepted or
                        // when no parent matched.
                        recipients.add(new NoticeRecipient(
                                recipient._id,
                                recipient.name,
                                recipient.avatar,
                                recipient.accepted,
                                recipient.acceptedAt,
                                acceptedParentId,
                                acceptedParentRelation,
                                message._id));
                    }
                }
            }
            // The fields are mapped the same way as in saveEventListInTx, and the collected
            // recipients and parent map are then attached to the event.
            event = new Event(message._id,
                    message.initiator._id,
                    message.emname,
                    message.emdesc,
                    "",
                    message.initiator.name,
                    message.initiator.avatar,
                    message.createdAt,
                    message.updatedAt,
                    title,
                    content,
                    message.type,
                    gson.toJson(message.klasses),
                    message.accepted,
                    message.status,
                    (message.orderBy != null ? DateConvertTool.convertStringDateGMT(message.orderBy) : null))
                    .setRecipientsAndParents(recipients, parentMap);
            // Attaching the session, as greenDAO does for loaded entities, lets this unsaved
            // Event's relation getters query through mDaoSession.
            event.__setDaoSession(mDaoSession);
            final Event eventCopy = event;
            GreenDaoHelper.runInTx(new Runnable() {
                @Override
                public void run() {

                    // The event is merged first, so that null fields built from this message don't
                    // overwrite values already stored for the same event id.
                    supplementBean(eventCopy);
                    if (recipients != null && recipients.size() > 0) {
                        for (NoticeRecipient recipient : recipients) {
                            if (recipient != null) {
                                saveEventRecipient(recipient);
                                ArrayList<User> parentList = parentMap.get(recipient.getId());
                                if (parentList != null) {
                                    // Old links for this kid are deleted before the new ones are
                                    // inserted, so parents no longer listed lose their link. This
                                    // only happens for recipients that have a parent list;
                                    // recipients without parents keep their existing links.
                                    deleteAllParentByKidId(recipient.getId());
                                    for (User user : parentList) {
                                        saveParent(user);
                                        // The key is the kid id followed by the user id, for
                                        // example "k1" and "u9" give "k1u9", so saving again
                                        // replaces the same row instead of adding a new one.
                                        mKidUserDao.insertOrReplace(new KidUser(
                                                recipient.getId() + user.getUser_id(),
                                                user.getRole(),
                                                user.getDesc(),
                                                user.getUser_id(),
                                                recipient.getId()));
                                    }
                                }

                            }
                        }
                    }
                }
            });
        }
        return event;
    }

    /**
     * Removes every KidUser row for one kid with a single SQL delete. forCurrentThread gives a
     * query object bound to the calling thread. The delete doesn't detach entities, so KidUser
     * objects already in the DAO's identity scope are not cleared.
     */
    private void deleteAllParentByKidId(String kid_id) {
        QueryBuilder<KidUser> qb = mKidUserDao.queryBuilder();
        qb.where(KidUserDao.Properties.Kid_id.eq(kid_id));
        DeleteQuery<KidUser> dq = qb.buildDelete();
        dq.forCurrentThread();
        dq.executeDeleteWithoutDetachingEntities();
    }

    private void saveEventRecipient(NoticeRecipient recipient) {
        mNoticeRecipientDao.insertOrReplace(recipient);
    }

    public void deleteEvent(String event_id) {
        mEventDao.deleteByKey(event_id);
    }

    public void saveResponseEvent() {

    }


    /**
     * Returns the row id written, or 0 when the bean is null or has an empty id. If a stored event
     * exists, each non-null field of newBean is copied onto it and the stored copy is saved;
     * otherwise newBean is inserted as it is. For example, if the new title is null and the stored
     * title is "A", the saved title stays "A".
     */
    public long supplementBean(Event newBean) {
        long bean_long = 0;
        if (newBean != null && !TextUtils.isEmpty(newBean.getEvent_id())) {
            Event outbean = loadEventById(newBean.getEvent_id());
            if (outbean != null && !TextUtils.isEmpty(outbean.getEvent_id())) {

                if (newBean.getEvent_id() != null) {
                    outbean.setEvent_id(newBean.getEvent_id());
                }
                if (newBean.getInitiator_id() != null) {
                    outbean.setInitiator_id(newBean.getInitiator_id());
                }
                if (newBean.getEmname() != null) {
                    outbean.setEmname(newBean.getEmname());
                }
                if (newBean.getEmdesc() != null) {
                    outbean.setEmdesc(newBean.getEmdesc());
                }
                if (newBean.getEmdesc_type() != null) {
                    outbean.setEmdesc_type(newBean.getEmdesc_type());
                }
                if (newBean.getOrderBy() != null) {
                    outbean.setOrderBy(newBean.getOrderBy());
                }
                if (newBean.getInitiator_name() != null) {
                    outbean.setInitiator_name(newBean.getInitiator_name());
                }
                if (newBean.getInitiator_avatar() != null) {
                    outbean.setInitiator_avatar(newBean.getInitiator_avatar());
                }
                if (newBean.getCreatedTime() != null) {
                    outbean.setCreatedTime(newBean.getCreatedTime());
                }
                if (newBean.getUpdatedTime() != null) {
                    outbean.setUpdatedTime(newBean.getUpdatedTime());
                }
                if (newBean.getTitle() != null) {
                    outbean.setTitle(newBean.getTitle());
                }
                if (newBean.getContent() != null) {
                    outbean.setContent(newBean.getContent());
                }
                if (newBean.getType() != null) {
                    outbean.setType(newBean.getType());
                }
                if (newBean.getOrgs() != null) {
                    outbean.setOrgs(newBean.getOrgs());
                }
                if (newBean.getAccepted() != null) {
                    outbean.setAccepted(newBean.getAccepted());
                }
                if (newBean.getStatus() != null) {
                    outbean.setStatus(newBean.getStatus());
                }

                // Unlike the fields above, recipients are copied even when null, so the merged
                // event always carries newBean's recipient list.
                outbean.setRecipients(newBean.getRecipients());

                bean_long = mEventDao.insertOrReplace(outbean);
            } else {
                bean_long = mEventDao.insertOrReplace(newBean);
            }
        }
        return bean_long;
    }
}
