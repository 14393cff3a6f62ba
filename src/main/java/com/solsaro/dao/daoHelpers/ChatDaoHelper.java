package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.parent.Chat;
import com.solsaro.dao.parent.ChatDao;
import com.solsaro.dao.parent.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import javax.inject.Inject;

/**
 * Bound to the DaoSession Dagger hands it.
 */
public class ChatDaoHelper {

    private DaoSession mDaoSession;
    private ChatDao mDao;

    @Inject
    public ChatDaoHelper(DaoSession daoSession) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getChatDao();
    }

    /**
     * A null or empty id, or an id with no stored chat, is a no-op. The same holds for the two
     * count methods.
     */
    public void cleanChatById(String chat_id) {
        if (!TextUtils.isEmpty(chat_id)) {
            Chat chat = loadChatById(chat_id);
            if (chat != null) {
                chat.delete();
            }
        }
    }

    /**
     * Resets the stored chat once its conversation was cleared: no last message and no unread
     * count. The row stays, so its top and quiet settings are kept.
     */
    public void initChatById(String chat_id) {
        if (!TextUtils.isEmpty(chat_id)) {
            Chat chat = loadChatById(chat_id);
            if (chat != null) {
                chat.setNew_information("");
                chat.setNew_info_count(0);
                chat.update();
            }
        }
    }

    public void setNewCountByChatId(String chat_id) {
        if (!TextUtils.isEmpty(chat_id)) {
            Chat chat = loadChatById(chat_id);
            if (chat != null) {
                chat.setNew_info_count(0);
                chat.update();
            }
        }
    }

    public List<Chat> getAllChat() {
        QueryBuilder<Chat> qb = mDao.queryBuilder();
        // Only chats that have an IM id are returned, newest message first.
        qb.where(ChatDao.Properties.Chat_imid.isNotNull()).orderDesc(ChatDao.Properties.New_information_date);
        List<Chat> list = qb.list();
        return list;
    }

    public void addNewCountByChatId(String chat_id) {
        if (!TextUtils.isEmpty(chat_id)) {
            Chat chat = loadChatById(chat_id);
            if (chat != null) {
                // A null count is treated as 0, so the first increment stores 1.
                if (chat.getNew_info_count() == null) {
                    chat.setNew_info_count(0);
                }
                chat.setNew_info_count(chat.getNew_info_count() + 1);
                chat.update();
            }
        }
    }

    public Chat loadChatById(String chat_id) {
        return mDao.load(chat_id);

    }

    public void deleteBean(String _id) {
        mDao.deleteByKey(_id);
    }

    public List<Chat> queryInvitationBySections(String where, String... params) {
        return mDao.queryRaw(where, params);
    }

    public long saveChat(Chat chat) {
        return mDao.insertOrReplace(chat);
    }

    /**
     * Merges into the stored row keyed by chat_imid. Non-null fields of chat overwrite it and null
     * fields keep the stored value. Returns 0 without writing when chat or its IM id is missing;
     * otherwise returns the insertOrReplace result.
     */
    public long supplementchat(Chat chat) {
        long actionLong = 0;
        // The trim makes a whitespace-only IM id count as missing.
        if (chat != null && chat.getChat_imid() != null && !chat.getChat_imid().trim().equals("")) {
            Chat outchat = loadChatById(chat.getChat_imid());
            if (outchat != null && outchat.getChat_imid() != null && !outchat.getChat_imid().trim().equals("")) {
                // getType() must be non-null here because intValue() is called on it. Type is
                // copied only when it is 0; any other value keeps the stored type.
                if (chat.getType().intValue() == 0) {
                    outchat.setType(chat.getType());
                }
                if (chat.getNew_information() != null) {
                    outchat.setNew_information(chat.getNew_information());
                }
                if (chat.getNew_information_date() != null) {
                    outchat.setNew_information_date(chat.getNew_information_date());
                }
                if (chat.getNew_info_count() != null) {
                    outchat.setNew_info_count(chat.getNew_info_count());
                }


                if (chat.getIs_top() != null) {
                    outchat.setIs_top(chat.getIs_top());
                }
                if (chat.getIs_quiet() != null) {
                    outchat.setIs_quiet(chat.getIs_quiet());
                }
                if (chat.getUser_imid() != null) {
                    outchat.setUser_imid(chat.getUser_imid());
                }
                if (chat.getPublicgroup_id() != null) {
                    outchat.setPublicgroup_id(chat.getPublicgroup_id());
                }
                actionLong += mDao.insertOrReplace(outchat);
            } else {
                actionLong += mDao.insertOrReplace(chat);
            }
        }
        return actionLong;
    }

}
