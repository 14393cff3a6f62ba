/*
 * Stores friend invitations from the server together with their initiator and recipient users.
 * saveInvitationResponseList builds two Users and one Invitation per response. Then, in one
 * runnable, it merges every user through UserDaoHelper and every invitation through
 * supplementBean. The remaining methods load, query and delete invitation rows directly, by key or
 * by raw where clause.
 */
package com.solsaro.dao.daoHelpers;

import com.google.gson.Gson;
import com.solsaro.dao.beans.InvitationResponse;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Invitation;
import com.solsaro.dao.parent.InvitationDao;
import com.solsaro.dao.parent.User;
import com.solsaro.util.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Does not extend BaseDaoHelper, so it wires its own InvitationDao and session.
 */
public class FriendInvitationDaoHelper {
	private InvitationDao mDao;
	private DaoSession mDaoSession;

	private UserDaoHelper mDbUserOperations;

	@Inject
	public FriendInvitationDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper) {
		this.mDaoSession = daoSession;
		this.mDao = this.mDaoSession.getInvitationDao();
		this.mDbUserOperations = userDaoHelper;
	}

	public Invitation loadInvitationById(String invitation_id) {
		return mDao.load(invitation_id);
	}

	public long saveInvitationDao(Invitation bean) {
		return mDao.insertOrReplace(bean);
	}

	public void deleteInvitation(String id) {
		mDao.deleteByKey(id);
	}

	public void delListBeanInTx(List<Invitation> list) {
		// Deletes the whole list in one greenDAO transaction.
		mDao.deleteInTx(list);
	}

	public List<Invitation> queryInvitationBySections(String sql,
                                                      String... selectionArg) {
		// sql is a where clause for greenDAO queryRaw. Its ? placeholders are filled from
		// selectionArg in order.
		List<Invitation> invitations = mDao.queryRaw(sql, selectionArg);

		return invitations;
	}

    public List<Invitation> saveInvitationResponseList(List<InvitationResponse> irList) {
		Gson gson = new Gson();
		final List<User> userList = new ArrayList<>();
		final List<Invitation> invitationList = new ArrayList<>();
		// irList, and the initiator and recipient of each response, are dereferenced without
		// checks, so all of them must be non-null.
		for (InvitationResponse ir : irList) {
			User initiatorUser = new User();
			User recipienUser = new User();
			initiatorUser.setUser_id(ir.getInitiator().get_id());
			initiatorUser.setName(ir.getInitiator().getName());
			initiatorUser.setAvatar(ir.getInitiator().getAvatar());
			initiatorUser.setGender(ir.getInitiator().getGender());
			initiatorUser.setNickName(ir.getInitiator().getNickname());

			// Same fields as the initiator, plus the recipient's signature.
			recipienUser.setUser_id(ir.getRecipient().get_id());
			recipienUser.setName(ir.getRecipient().getName());
			recipienUser.setAvatar(ir.getRecipient().getAvatar());
			recipienUser.setSignature(ir.getRecipient().getSignature());
			recipienUser.setGender(ir.getRecipient().getGender());
			recipienUser.setNickName(ir.getRecipient().getNickname());
			userList.add(initiatorUser);
			userList.add(recipienUser);

			Invitation invitation = new Invitation();
			invitation.setInvitation_id(ir.get_id());
			invitation.setCreatedAt(ir.getCreatedAt());
			invitation.setUpdatedAt(ir.getUpdatedAt());
			invitation.setInitiator_userid(ir.getInitiator().get_id());
			invitation.setRecipient_userid(ir.getRecipient().get_id());
			invitation.setStatus(ir.getStatus());
			// The body object is serialized by Gson and stored as a JSON string.
			invitation.setBody(gson.toJson(ir.getBody()));
			invitation.setInitiatorUserBean(initiatorUser);
			invitation.setRecipientUserBean(recipienUser);
			invitationList.add(invitation);
		}

		// Uses the runInTx overload without a hasInTx flag. Users are merged before invitations,
		// and the results of both merges are ignored.
		GreenDaoHelper.runInTx(new Runnable() {
			@Override
			public void run() {
				for (User user : userList) {
					mDbUserOperations.supplementUser(user);
				}
				for (Invitation invitation : invitationList) {
					supplementBean(invitation);
				}
			}
		});

		return invitationList;
	}

	public long supplementBean(Invitation newBean) {
		long reflag = 0;
		// A null, empty or blank invitation id gives 0 and no write.
		if (null != newBean
				&& null != newBean.getInvitation_id()
				&& !newBean.getInvitation_id().trim().equals("")) {
			Invitation outbean = loadInvitationById(newBean.getInvitation_id());
			// Merges onto the stored row with the same id. Non-null fields of the new bean
			// overwrite it and null fields keep the stored values, so a bean carrying only a new
			// status keeps the stored createdAt and body.
			if (null != outbean
					&& null != outbean.getInvitation_id()
					&& !outbean.getInvitation_id().trim().equals("")) {

				if (null != newBean.getCreatedAt())
					outbean.setCreatedAt(newBean.getCreatedAt());

				if (null != newBean.getUpdatedAt()) {
					outbean.setUpdatedAt(newBean.getUpdatedAt());
				}
				if (null != newBean.getInvitation_id()) {
					outbean.setInvitation_id(newBean
							.getInvitation_id());
				}
				if (null != newBean.getRecipient_userid()) {
					outbean.setRecipient_userid(newBean
							.getRecipient_userid());
				}
				if (null != newBean.getStatus()) {
					outbean.setStatus(newBean.getStatus());
				}
				if (null != newBean.getBody()) {
					outbean.setBody(newBean.getBody());
				}
				reflag = mDao.insertOrReplace(outbean);
			} else {
				// No stored row under this id, so the new bean is inserted as built.
				reflag = mDao.insertOrReplace(newBean);
			}
		}
		return reflag;
	}
}
