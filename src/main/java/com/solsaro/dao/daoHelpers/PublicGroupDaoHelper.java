/*
 * Stores public groups keyed by their IM id and ties them to chats and member users.
 * getSupplementBean merges an incoming group into the stored row field by field, ignoring null
 * fields, and supplementBean, savePublicGroupListInTx and the member sync all go through it.
 * savePublicGroupAlsoSyncMember looks the members up by IM name over the network, builds User rows
 * from the answer, then in one transaction saves the group, each member and the group-to-member
 * links before calling back. getAllPublicGroup returns collected groups plus public groups reached
 * only through type-2 chats.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;
import android.util.Log;

import com.solsaro.dao.beans.EMGroupDesc;
import com.solsaro.dao.beans.FriendInfoRespones;
import com.solsaro.dao.beans.PublicGroupResponse;
import com.solsaro.dao.parent.Chat;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.PublicGroup;
import com.solsaro.dao.parent.PublicGroupDao;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.request.OtherRequest;
import com.solsaro.util.DateConverter;
import com.solsaro.util.GreenDaoHelper;
import com.solsaro.util.VolleyError;
import com.solsaro.util.VolleyResultAction;
import com.google.gson.JsonParseException;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PublicGroupDaoHelper extends BaseDaoHelper<PublicGroup> {
	/**
	 * Rewrites the member link rows of a group after a sync.
	 */
	private PublicGroupToUserDaoHelper mDaoToUserOperations;
	/**
	 * Chat rows; a public group's chat has type 2 and the group's IM id as both chat id and group
	 * link.
	 */
	private ChatDaoHelper mChatOperations;

    /**
     * Takes the session and the helpers Dagger hands it.
     */
    @Inject
    public PublicGroupDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper,
                                PublicGroupToUserDaoHelper publicGroupToUserDaoHelper, ChatDaoHelper chatDaoHelper) {
        	this.mDaoSession = daoSession;
        	this.mDao = this.mDaoSession.getPublicGroupDao();
        	this.mDbUserOperations = userDaoHelper;
        	this.mDaoToUserOperations = publicGroupToUserDaoHelper;
        	this.mChatOperations = chatDaoHelper;
    }
    
    public List<PublicGroup> queryBySections(String where,String...selectedArg){
    	// Runs a raw where clause with the given arguments on the public group table; the caller
    	// supplies the SQL text.
    	return mDao.queryRaw(where, selectedArg);
    }
    
    @Override
	public void deleteBean(String _id){
    	// Removes the row outright, while deleteFlag only marks it.
    	mDao.deleteByKey(_id);
	}
    
    public void deleteFlag(String _id){
    	// Soft delete: the row stays with is_delete set, and clearing the session afterwards drops
    	// cached entities so later loads read the stored row.
    	PublicGroup publicGroup = loadBean(_id);
		if(publicGroup!=null){
			publicGroup.setIs_delete(true);
			publicGroup.update();
			mDaoSession.clear();
		}
    }
    
    public List<PublicGroup> savePublicGroupListInTx(List<PublicGroup> publicGroupList){
    	final List<PublicGroup> postData = publicGroupList;
    	GreenDaoHelper.runInTx(new Runnable() {
			@Override
			public void run() {
				int actionLong = 0;
				// Each group goes through supplementBean, so stored rows are merged rather than
				// overwritten; failures are only counted and logged, and the input list is
				// returned either way.
				for(PublicGroup publicGroup : postData){
					long ret = supplementBean(publicGroup);
					if(ret<=0){
						++actionLong;
					}
				}
				if(actionLong>0){
					Log.e("x_uitl", "FriendOperations->saveFriendRequestListInTx 失败："+actionLong);
				}
			}
		});
    	return publicGroupList;
    }
    
    public long savePublicGroupAndChatInTx(final PublicGroup publicGroup,String lastInformation){
    	final Long actionCount = new Long(10);
    	final Chat chat = new Chat();
    	// The chat takes the group's IM id as its own id and as its group link, and type 2 marks
    	// it as a public group chat, which getAllPublicGroup looks for.
    	chat.setChat_imid(publicGroup.getPublic_group_imid());
		chat.setType(2);
		chat.setPublicgroup_id(publicGroup.getPublic_group_imid());
		chat.setNew_information(lastInformation);
		chat.setNew_information_date(DateConverter.today().toDateTimeString());
    	GreenDaoHelper.runInTx(new Runnable() {
			@Override
			public void run() {
				long actionlong = 0;
				actionlong+=mChatOperations.supplementchat(chat);
				// The group is written as given, with no merge and no null filling, unlike
				// supplementBean.
				actionlong+=mDao.insertOrReplace(publicGroup);
			}
		});
    	return actionCount;
    }
    
    public PublicGroup loadbeanById(String bean_id){
    	// Loads by primary key, the group's IM id; greenDAO returns null when no row has that key.
    	return mDao.load(bean_id);
	}
    
    @Override
	public PublicGroup checkNULL(PublicGroup bean){
    	PublicGroup outbean = bean;
    	// Fills a null name, desc or admin id with an empty string and a null delete flag with
    	// false, changing the bean in place; the bean itself must not be null.
    	if(bean.getName()==null)
    		bean.setName("");
    	if(bean.getDesc()==null)
    		bean.setDesc("");
    	if(bean.getAdmin_user_id()==null)
    		bean.setAdmin_user_id("");
    	if(bean.getIs_delete()==null)
    		bean.setIs_delete(false);
    	return outbean;
	}
    
	@Override
	public long supplementBean(PublicGroup bean){
    	PublicGroup outbean = getSupplementBean(bean);
    	// Maps the merge result to 1 on success and 0 when the id is blank or the write failed.
    	return outbean!=null?1:0;
    }
    
	public PublicGroup getSupplementBean(PublicGroup bean){
    	PublicGroup outbean = null;
    	// A null bean or an IM id that is blank after trimming yields null without touching the
    	// database.
    	if(bean!=null&&bean.getPublic_group_imid()!=null&&!bean.getPublic_group_imid().trim().equals("")){
    		outbean = loadbeanById(bean.getPublic_group_imid());
    		// With no stored row, the incoming bean is null-filled and inserted, and that same
    		// bean is returned.
    		if(outbean==null||outbean.getPublic_group_imid()==null||outbean.getPublic_group_imid().trim().equals("")){
    			mDao.insertOrReplace(checkNULL(bean));
    			outbean = bean;
        	}else{
        		// Merge: each non-null incoming field overwrites the stored one, so a partial
        		// bean, such as the one built during member sync, keeps the stored avatar and
        		// collection flag.
        		if(bean.getPublic_group_imid()!=null)
        			outbean.setPublic_group_imid(bean.getPublic_group_imid());
        		if(bean.getName()!=null)
        			outbean.setName(bean.getName());
        		if(bean.getDesc()!=null)
        			outbean.setDesc(bean.getDesc());
        		if(bean.getDesc()!=null)
        			outbean.setDesc(bean.getDesc());
        		if(bean.getAvatar()!=null)
        			outbean.setAvatar(bean.getAvatar());
        		// These two flags only move from false to true here: an incoming false is ignored,
        		// so un-collecting goes through updateCollection and this merge never clears
        		// is_delete.
        		if(bean.getIs_collection()!=null&&bean.getIs_collection())
        			outbean.setIs_collection(bean.getIs_collection());
        		if(bean.getIs_delete()!=null&&bean.getIs_delete())
        			outbean.setIs_delete(bean.getIs_delete());
        		if(bean.getAdmin_user_id()!=null)
        			outbean.setAdmin_user_id(bean.getAdmin_user_id());
        		if(bean.getMember_user()!=null)
        			outbean.setMember_user(bean.getMember_user());
        		// A row id of zero or less counts as failure and turns the result into null.
        		long ret = mDao.insertOrReplace(checkNULL(outbean));
    			if(ret<=0){
    				outbean = null;
    			}
        	}
    	}
    	return outbean;
    }
	
	public long updateCollection(PublicGroup bean){
		// Copies only the collection flag from the given bean onto the stored row and writes it
		// back; a row with that IM id must already exist.
		PublicGroup outBean = loadbeanById(bean.getPublic_group_imid());
		outBean.setIs_collection(bean.getIs_collection());
		return mDao.insertOrReplace(checkNULL(outBean));
	}
	/**
	 * Same update, taking the IM id and the flag directly.
	 */
	public long updateCollection(String groupId ,boolean isCollection){
		PublicGroup outBean = loadbeanById(groupId);
		outBean.setIs_collection(isCollection);
		return mDao.insertOrReplace(checkNULL(outBean));
	}
	
	public void savePublicGroupAlsoSyncMember(final PublicGroupResponse pgr,final VolleyResultAction vra){
		List<User> responseMembers = pgr.getMembers();
		// Collects every member's IM name, in response order, so one request can fetch all their
		// details.
		String[] usersNames = new String[responseMembers.size()];
		int len = responseMembers.size();
		for(int i=0 ; i < len ;++i){
			usersNames[i] = responseMembers.get(i).getEmname();
		}
		new OtherRequest().PersionSearchByEmnames(usersNames, new VolleyResultAction() {
			
			@Override
			public void requestSuccess(Object response) {
				// The group is rebuilt from the response with only id, name and desc set, so the
				// merge keeps its other stored fields.
				final PublicGroup publicGroup = new PublicGroup();
				publicGroup.setPublic_group_imid(pgr.get_id());
				publicGroup.setName(pgr.getName());
				publicGroup.setDesc(pgr.getDesc());
				List<FriendInfoRespones> friendInfoList = new ArrayList<FriendInfoRespones>();
				if(response!=null){
					// The response is used as a list of FriendInfoRespones; a null response leaves
					// the member list empty.
					friendInfoList.addAll((List<FriendInfoRespones>)response);
				}
				final List<User> daoUserList = new ArrayList<>();
				for(FriendInfoRespones fi : friendInfoList){
					User u = new User();
					u.setUser_id(fi.get_id());
					u.setName(fi.getName());
					u.setNickName(fi.getNickname());
					u.setGender(fi.getGender());
					u.setDob(fi.getDob());
					u.setMobile(fi.getMobile());
					u.setAvatar(fi.getAvatar());
					u.setEmname(fi.getEmname());
					u.setEmpwd(fi.getEmpwd());
					// Every looked-up member is stored with the role Parent.
					u.setRole("Parent");
					daoUserList.add(u);
					// The member whose IM name matches the admin's becomes admin; with no match
					// the admin id stays null, so the merge keeps the stored one, or checkNULL
					// stores an empty string for a new row.
					if(u.getEmname().equals(pgr.getAdmin().getEmname())){
						publicGroup.setAdmin_user_id(u.getUser_id());
					}
				}
				// An admin IM name of "admin" overrides any match with the fixed id HXAdmin.
				if(pgr.getAdmin().getEmname().equals("admin")){
					publicGroup.setAdmin_user_id("HXAdmin");
				}
				
				//save to db
				GreenDaoHelper.runInTx(new Runnable() {
					
					@Override
					public void run() {
						int actionLong = 0;
						long ret = supplementBean(publicGroup);
						if(ret<=0){
							++actionLong;
						}
						for(User item : daoUserList){
							long ret1 = mDbUserOperations.supplementUser(item);
							if(ret1<=0){
								++actionLong;
							}
						}
						// Replaces the group's member links with exactly this list, even when some
						// user saves failed.
						mDaoToUserOperations.savePublicGroupToUsers(publicGroup.getPublic_group_imid(), daoUserList);
						if(actionLong>0){
							Log.e("x_uitl", "PublicGroupOperations->saveNetPublicGroup 失败："+actionLong);
						}
						// The caller's callback gets the original response, not the saved group,
						// and runs inside the transaction runnable after the failures are logged.
						vra.requestSuccess(pgr);
					}
				});
			}
			
			@Override
			public void requestError(VolleyError error) {
				// A failed lookup is passed on with a null error, and nothing is saved.
				vra.requestError(null);
			}
		});
	}
	
	public List<PublicGroup> getAllPublicGroup(){
		// Starts from collected groups; a null query result becomes an empty list before chat
		// groups are added.
		List<PublicGroup> publicGroupList = getCollectionPublicGroupByCollection();
		if(publicGroupList==null){
			publicGroupList = new ArrayList<>();
		}
		List<Chat> chatList = mChatOperations.getAllChat();
		if(chatList!=null){
			for(Chat c : chatList){
			// Only type-2 chats whose linked group has an IM id are considered.
			if(c!=null&&c.getType().intValue()==2&&c.getPublicgroup()!=null
			&&!TextUtils.isEmpty(c.getPublicgroup().getPublic_group_imid())){
					boolean isExist = false;
					// A chat's group is skipped when a group with the same IM id is already in the
					// list.
					if(!publicGroupList.isEmpty()){
						for(PublicGroup pg : publicGroupList){
							if(!TextUtils.isEmpty(pg.getPublic_group_imid())&&
							pg.getPublic_group_imid().equals(c.getPublicgroup().getPublic_group_imid())){
								isExist = true;
								break;
							}
						}
					}
					if(!isExist){
						EMGroupDesc desc = null;
						try {
							if(!TextUtils.isEmpty(c.getPublicgroup().getDesc())){
								// desc may hold JSON; mGson comes from the base class, and a parse
								// failure leaves desc null.
								desc = mGson.fromJson(c.getPublicgroup().getDesc(), EMGroupDesc.class);
							}
						} catch (ClassCastException | JsonParseException e) {
							e.printStackTrace();
						}
						// A group with a non-empty desc is added only when that desc parses and
						// its type equals the public group type; a group with an empty desc is
						// always added.
						if(!TextUtils.isEmpty(c.getPublicgroup().getDesc())&&
						 (desc==null||TextUtils.isEmpty(desc.type)||!desc.type.equals(EMGroupDesc.GROUP_TYPE_PUBLIC_GROUP))){
							continue;
						}
						publicGroupList.add(c.getPublicgroup());
					}
				}
			}
		}
		return publicGroupList;
	}
	public List<PublicGroup> getCollectionPublicGroupByCollection(){
		QueryBuilder<PublicGroup> qb = mDao.queryBuilder();
		// Collected groups with a non-null IM id, in database order.
		qb.where(PublicGroupDao.Properties.Public_group_imid.isNotNull())
		.where(PublicGroupDao.Properties.Is_collection.eq(true));
		List<PublicGroup> list = qb.list();
		return list;
	}
}
