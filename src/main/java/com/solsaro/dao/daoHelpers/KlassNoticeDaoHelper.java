/*
 * Turns server notice messages into Notice rows and keeps three other tables in step with them:
 * each notice's recipients (kids), those kids' parents as users, and the kid-parent links. Reads
 * and deletes go straight to the NoticeDao. Writes gather every row in memory first and then write
 * them inside GreenDaoHelper.runInTx. saveNoticeListInTx calls saveNoticeInTx from inside its own
 * runInTx runnable, so each per-notice transaction call is made within the page's. The constructor
 * takes all three DAOs from one DaoSession, so every write goes to that session's database.
 */
package com.solsaro.dao.daoHelpers;

import com.google.gson.Gson;
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.MessageRecipient;
import com.solsaro.dao.beans.ResponseMessage;
import com.solsaro.dao.beans.ResponseParent;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.KidUser;
import com.solsaro.dao.parent.KidUserDao;
import com.solsaro.dao.parent.Notice;
import com.solsaro.dao.parent.NoticeDao;
import com.solsaro.dao.parent.NoticeRecipient;
import com.solsaro.dao.parent.NoticeRecipientDao;
import com.solsaro.dao.parent.User;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.GreenDaoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Notices of every type (Notice, TeacherNotice, Event, Menu, Schedule), stored the way
 * EventOperations stores the older events: body content and classes as Gson JSON, the list
 * ordered by orderBy, the newest first.
 */
public class KlassNoticeDaoHelper {

    /**
     * Kept so that saved notices can be attached to the session and a UserDaoHelper can be built
     * on the same session.
     */
    private DaoSession mDaoSession;
    private NoticeDao mDao;
    private NoticeRecipientDao mNoticeRecipientDao;
    private KidUserDao mKidUserDao;
    /**
     * One Gson instance, reused to turn body content and klasses into the JSON text stored on the
     * notice.
     */
    private Gson mGson = new Gson();

    /**
     * Every DAO comes from the injected session. Nothing else is set up, so the helper is ready
     * once it is constructed.
     */
    @Inject
    public KlassNoticeDaoHelper(DaoSession daoSession) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getNoticeDao();
        this.mNoticeRecipientDao = this.mDaoSession.getNoticeRecipientDao();
        this.mKidUserDao = this.mDaoSession.getKidUserDao();
    }

    /**
     * greenDAO's load looks up the primary key and gives null when no row has that id.
     */
    public Notice loadNoticeById(String notice_id) {
        return mDao.load(notice_id);
    }

    /**
     * Removes only the notice row itself. The recipient and kid-user rows written by
     * saveNoticeInTx are left as they are.
     */
    public void deleteNotice(String notice_id) {
        mDao.deleteByKey(notice_id);
    }

    /**
     * Newest orderBy first. SQLite sorts NULL below every value, so notices without orderBy come
     * last.
     */
    public List<Notice> queryNotice() {
        return mDao.queryBuilder()
                .orderDesc(NoticeDao.Properties.OrderBy)
                .list();
    }

    /**
     * Messages without an initiator are dropped; returns null for a null message.
     */
    private Notice toNotice(ResponseMessage<BodyNotice> message) {
        // saveNoticeListInTx skips these null results, so a message without an initiator is never
        // stored.
        if (message == null || message.initiator == null) {
            return null;
        }
        // When the body is missing, its fields are read from an empty BodyNotice, so the
        // constructor below does not dereference null.
        BodyNotice body = message.body != null ? message.body : new BodyNotice();
        // klasses is serialized even when it is null, and Gson writes that as the text null.
        // content stays a real null. orderBy is converted only when it is present.
        return new Notice(message._id,
                message.initiator._id,
                message.initiator.name,
                message.initiator.avatar,
                message.emname,
                message.emdesc,
                body.title,
                body.content != null ? mGson.toJson(body.content) : null,
                message.type,
                mGson.toJson(message.klasses),
                message.confirm,
                message.accepted,
                message.status,
                message.read,
                message.unread,
                message.createdAt,
                message.updatedAt,
                body.from,
                body.to,
                (message.orderBy != null ? DateConvertTool.convertStringDateGMT(message.orderBy) : null));
    }

    /**
     * Writes a page of server messages, each with its recipients as saveNoticeInTx stores them,
     * in one transaction. A refresh first clears the table, so the page replaces every stored
     * notice; a further page is added, a notice already stored being replaced. Returns null for
     * a null list.
     */
    public List<Notice> saveNoticeListInTx(final List<ResponseMessage<BodyNotice>> responseMessageList,
                                           final boolean isRefresh) {
        // A null list returns null. An empty list still runs the transaction, so with isRefresh it
        // clears every stored notice and returns an empty list.
        if (responseMessageList == null) {
            return null;
        }
        // Filled inside the runnable and returned only after runInTx has come back.
        final List<Notice> noticeList = new ArrayList<>();
        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                // Only the notice table is wiped. Recipient and kid-user rows are replaced per
                // notice, later, by saveNoticeInTx.
                if (isRefresh) {
                    mDao.deleteAll();
                }
                for (ResponseMessage<BodyNotice> message : responseMessageList) {
                    Notice notice = saveNoticeInTx(message);
                    if (notice != null) {
                        noticeList.add(notice);
                    }
                }
            }
        });
        return noticeList;
    }

    /**
     * Stores one notice with its recipients (kids), their parents and the kid-parent links, in
     * one transaction. The notice's old recipients and each listed kid's old parent links are
     * replaced. Returns null when the message or its initiator is null.
     */
    public Notice saveNoticeInTx(ResponseMessage<BodyNotice> message) {
        final Notice notice = toNotice(message);
        if (notice == null) {
            return null;
        }
        final List<NoticeRecipient> recipients = new ArrayList<>();
        final HashMap<String, ArrayList<User>> parentMap = new HashMap<>();
        if (message.recipients != null) {
            for (MessageRecipient recipient : message.recipients) {
                if (recipient == null) {
                    continue;
                }
                // The accepted parent is the first listed parent whose _id equals acceptedBy, and
                // it counts only when accepted is "True" in any letter case. Example: accepted
                // "true", acceptedBy "p2" and parents p1, p2 give p2 and p2's describe. With
                // accepted "false", both values stay null.
                String acceptedParentId = null;
                String acceptedParentRelation = null;
                if (recipient.parents != null && recipient.parents.size() > 0) {
                    ArrayList<User> parentList = new ArrayList<>();
                    for (ResponseParent parent : recipient.parents) {
                        if (parent == null) {
                            continue;
                        }
                        // relation becomes the role and describe becomes the desc, because the
                        // KidUser constructor further down reads them in that order.
                        User user = new User();
                        user.setUser_id(parent._id);
                        user.setEmname(parent.emname);
                        user.setName(parent.name);
                        user.setNickName(parent.nickname);
                        user.setMobile(parent.mobile);
                        user.setAvatar(parent.avatar);
                        user.setGender(parent.gender);
                        user.setSignature(parent.signature);
                        user.setRole(parent.relation);
                        user.setDesc(parent.describe);
                        parentList.add(user);
                        if ("True".equalsIgnoreCase(recipient.accepted) && acceptedParentId == null
                                && parent._id != null && parent._id.equals(recipient.acceptedBy)) {
                            acceptedParentId = parent._id;
                            acceptedParentRelation = parent.describe;
                        }
                    }
                    // A key is added whenever the parents list is non-empty, even when every entry
                    // is null. That empty list still clears the kid's links during the
                    // transaction. A recipient _id that repeats overwrites the earlier parent
                    // list.
                    parentMap.put(recipient._id, parentList);
                }
                // The last argument, message._id, ties each recipient to its notice. The delete
                // query in the transaction matches on that id.
                recipients.add(new NoticeRecipient(recipient._id, recipient.name, recipient.avatar,
                        recipient.accepted, recipient.acceptedAt, acceptedParentId, acceptedParentRelation,
                        message._id));
            }
        }
        // The lists built in memory are handed to the returned notice, so callers have them
        // without a new query.
        notice.setRecipientsAndParents(recipients, parentMap);
        // Attaches the session, as a loaded entity would have it, so the notice can resolve its
        // relations.
        notice.__setDaoSession(mDaoSession);
        // A new helper on the same session, used only to save the parents below.
        final UserDaoHelper userDaoHelper = new UserDaoHelper(mDaoSession);
        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                mDao.insertOrReplace(notice);
                // Clears this notice's old recipients before the new ones are inserted, so
                // recipients the server no longer sends do not stay. The "without detaching"
                // delete leaves any entities that are already cached untouched.
                mNoticeRecipientDao.queryBuilder().where(NoticeRecipientDao.Properties.Notice_id.eq(notice.getNotice_id()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                for (NoticeRecipient recipient : recipients) {
                    mNoticeRecipientDao.insert(recipient);
                    ArrayList<User> parentList = parentMap.get(recipient.getId());
                    if (parentList != null) {
                        // Runs only for kids that have a parentMap entry. Kids that came without
                        // parents keep their existing links.
                        mKidUserDao.queryBuilder().where(KidUserDao.Properties.Kid_id.eq(recipient.getId()))
                                .buildDelete().executeDeleteWithoutDetachingEntities();
                        for (User user : parentList) {
                            userDaoHelper.saveParent(user);
                            // The link id is the kid id followed by the user id, the same key rule
                            // KlassKidUserDaoHelper uses, so the two helpers replace each other's
                            // links instead of duplicating them.
                            mKidUserDao.insertOrReplace(new KidUser(recipient.getId() + user.getUser_id(),
                                    user.getRole(), user.getDesc(), user.getUser_id(), recipient.getId()));
                        }
                    }
                }
            }
        });
        return notice;
    }
}
