/*
 * Shows one kid's profile and parent list, first from the locally stored record and then again
 * after the repository returns fresh data. findAndBindViews injects the dependencies and loads the
 * kid whose id comes from the arguments. It binds the label and value views and renders them
 * through loadLocalData, then asks KlassKidRepository for the kid. On success, the returned object
 * replaces mKid and loadLocalData runs again. On error, the failure goes to HttpClient. Each
 * parent row's phone and message icons get a MyClickLisener, which picks between a call and a chat
 * by view id.
 */
package com.solsaro.android.teacher2.activity.work;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.ChatLauncher;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.KlassKidDaoHelper;
import com.solsaro.dao.parent.Kid;
import com.solsaro.dao.parent.KidUser;
import com.solsaro.dao.parent.User;
import com.solsaro.repositories.KlassKidRepository;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;
import com.solsaro.util.CALLTool;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.HttpClient;
import com.solsaro.util.UilActivity;
import com.solsaro.util.VolleyError;

import java.util.List;

import javax.inject.Inject;

public class FragmentChildDetail extends BaseFragmentWithTitleBar {
   /**
    * Taken from mKid on each loadLocalData call; ParentAdapter reads it, and a null list counts as
    * zero rows.
    */
   private List<KidUser> mParents;
   private ListView mListView;
   /**
    * Set from the local DAO first and later replaced by the repository result; loadLocalData reads
    * every displayed field from it.
    */
   private Kid mKid;

   @Inject KlassKidRepository mKlassKidRepository;
   @Inject KlassKidDaoHelper klassKidDaoHelper;

   @Override
   public int initContentView() {
      return R.layout.z_fragment_child_detail;
   }

   // 头像
   private ImageView ivAvatarImageView;
   /**
    * Shows the kid's name and also carries the female gender icon when it applies.
    */
   private TextView tvName;
   // 昵称
   private TextView tvNickName;
   // 生日
   private TextView tvBirth;
   // 紧急联系人
   private TextView tvContact;
   // 紧急联系电话
   private TextView tvMobile;
   // 过敏史
   private TextView tvAllergy;
   // 兴趣、爱好
   private TextView tvHobby;

   /**
    * Does nothing beyond setting the title when the kid id is empty or no local record exists, so
    * the view fields stay unset and loadLocalData never runs.
    */
   @Override
   public void findAndBindViews(View view) {
      setTitleText(R.string.v_title_desc);

      ((TeacherComponent) getNetComponent()).inject(this);

      String kidId = getArguments().getString(ActivityTree2.KID_ID_KEY);
      if (!TextUtils.isEmpty(kidId)) {
         mKid = klassKidDaoHelper.loadBean(kidId);
         if(mKid != null) {
            // The avatar frame gets a white circular background before the avatar image is loaded
            // into it.
            View rl_child = view.findViewById(R.id.rl_child);
            view.findViewById(R.id.iv_mark);
            rl_child.setBackgroundResource(R.drawable.z_shape_circle_child_white);

            View ll_nickname = view.findViewById(R.id.ll_nickname);
            View ll_birth = view.findViewById(R.id.ll_birth);
            View ll_contact = view.findViewById(R.id.ll_contact);
            View ll_mobile = view.findViewById(R.id.ll_mobile);
            View ll_allergy = view.findViewById(R.id.ll_allergy);
            View ll_hobby = view.findViewById(R.id.ll_hobby);
            view.findViewById(R.id.ll_desc);// 宝贝家长
            ((TextView) ll_nickname.findViewById(R.id.tv_txt1)).setText(R.string.v_item_nickname);
            ((TextView) ll_birth.findViewById(R.id.tv_txt1)).setText(R.string.v_item_birth);
            ((TextView) ll_contact.findViewById(R.id.tv_txt1)).setText(R.string.v_item_contact);
            ((TextView) ll_mobile.findViewById(R.id.tv_txt1)).setText(R.string.v_item_mobile);
            ((TextView) ll_allergy.findViewById(R.id.tv_txt1)).setText(R.string.v_item_allergy);
            ((TextView) ll_hobby.findViewById(R.id.tv_txt1)).setText(R.string.v_item_hobby);

            // Each info row shows its label in tv_txt1, set above, and its value in tv_txt2, which
            // is kept here for loadLocalData.
            ivAvatarImageView = (ImageView) view.findViewById(R.id.iv_child);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvNickName = (TextView) ll_nickname.findViewById(R.id.tv_txt2);
            tvBirth = (TextView) ll_birth.findViewById(R.id.tv_txt2);
            tvContact = (TextView) ll_contact.findViewById(R.id.tv_txt2);
            tvMobile = (TextView) ll_mobile.findViewById(R.id.tv_txt2);
            tvAllergy = (TextView) ll_allergy.findViewById(R.id.tv_txt2);
            tvHobby = (TextView) ll_hobby.findViewById(R.id.tv_txt2);

            mListView = (ListView) view.findViewById(R.id.lv_parent);
            view.findViewById(R.id.iv_edit).setVisibility(View.GONE);

            // The stored record is rendered before the network request, so the screen is already
            // filled while the request runs.
            loadLocalData();
            mKlassKidRepository.getKidInfoById(mKid.getKid_id(), new CallbackAction() {
               @Override
               public void success(Object obj) {
                  // The success object is cast to Kid, and the views are rebuilt from it,
                  // including a new parent adapter.
                  mKid = (Kid) obj;
                  loadLocalData();
               }

               @Override
               public void error(int style, Object obj) {
                  // err stays null when the failure object is not a VolleyError, and the null is
                  // still passed to HttpClient.requestVolleyError.
                  VolleyError err = null;
                  if (null != obj && obj instanceof VolleyError) {
                     err = (VolleyError) obj;
                  }
                  HttpClient.requestVolleyError(err, getActivity());
               }
            });
         }
      }
   }

   /**
    * Expects mKid and every view field to be set, which findAndBindViews ensures before the first
    * call.
    */
   private void loadLocalData() {
      // Only a gender value equal to "女" sets the female drawable to the right of the name.
      if (!TextUtils.isEmpty(mKid.getGender()) && mKid.getGender().equals("女")) {
         tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female, 0);
      }
      // A null or empty value is shown as an empty string rather than passed to setText.
      tvName.setText(TextUtils.isEmpty(mKid.getName()) ? "" : mKid.getName());
      tvNickName.setText(TextUtils.isEmpty(mKid.getNickName()) ? "" : mKid.getNickName());
      tvBirth.setText(TextUtils.isEmpty(mKid.getDob()) ? "" : mKid.getDob());
      tvContact.setText(TextUtils.isEmpty(mKid.getContact()) ? "" : mKid.getContact());
      tvMobile.setText(TextUtils.isEmpty(mKid.getMobile()) ? "" : mKid.getMobile());
      tvAllergy.setText(TextUtils.isEmpty(mKid.getAllergy()) ? "" : mKid.getAllergy());
      tvHobby.setText(TextUtils.isEmpty(mKid.getHobby()) ? "" : mKid.getHobby());

      UilActivity.ShowAvatar(mKid.getAvatar(), ivAvatarImageView);

      mParents = mKid.getParents();
      mListView.setFocusable(false);
      // A fresh adapter on each call makes the list pick up the new mParents after the refresh.
      mListView.setAdapter(new ParentAdapter());

   }


   @Override
   public void onViewClick(View v) {
      if (v.getId() == R.id.iv_edit) {
      }
   }

   /**
    * Lists mParents with a name, relation and avatar, plus phone and chat icons for each parent.
    */
   class ParentAdapter extends BaseAdapter {

      @Override
      public int getCount() {
         return mParents == null ? 0 : mParents.size();
      }

      @Override
      public KidUser getItem(int position) {
         return mParents == null ? null : mParents.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parentView) {
         ViewHolder holder;
         if (convertView == null) {
            // Inflated with parentView and attach set to false, so the row's XML layout params are
            // applied without adding it to the list.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.z_adapter_parent_list, parentView, false);
            holder = new ViewHolder();
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.iv_mobile = (ImageView) convertView.findViewById(R.id.iv_mobile);
            holder.iv_msg = (ImageView) convertView.findViewById(R.id.iv_msg);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_relation = (TextView) convertView.findViewById(R.id.tv_relation);

            convertView.setTag(holder);
         } else {
            holder = (ViewHolder) convertView.getTag();
         }
         KidUser parent = getItem(position);
         if (parent != null) {
            // Uses parent.getUser() for the name, the listeners and the avatar, so each KidUser is
            // expected to have a user.
            holder.tv_name.setText(parent.getUser().getName());
            holder.tv_relation.setText(parent.getDescribe());
            // New listeners are set on every bind, so a recycled row acts for the parent it
            // currently shows.
            holder.iv_mobile.setOnClickListener(new MyClickLisener(parent.getUser()));
            holder.iv_msg.setOnClickListener(new MyClickLisener(parent.getUser()));
            UilActivity.ShowAvatar(parent.getUser().getAvatar(), holder.iv_avatar);
         }
         return convertView;
      }
   }

   static class ViewHolder {
      ImageView iv_mobile;
      ImageView iv_msg;
      ImageView iv_avatar;
      TextView tv_name;
      TextView tv_relation;
   }

   /**
    * Holds the parent user for one row; both icons of that row share it.
    */
   class MyClickLisener implements View.OnClickListener {
      private User _parent;

      public MyClickLisener(User parent) {
         _parent = parent;
      }

      @Override
      public void onClick(View v) {
         // Any id other than iv_mobile opens a chat, which in practice means iv_msg, since only
         // these two icons get this listener.
         if (v.getId() == R.id.iv_mobile) {
            // Records an analytics event before dialling the parent's mobile number.
            TCAgent.onEvent(getActivity(), "园所_班级", "电话给家长");
            CALLTool.call(getActivity(), _parent.getMobile());
         } else {
            TCAgent.onEvent(getActivity(), "园所_班级", "聊天给家长");
            (new ChatLauncher()).launchSingleChat(getActivity(), _parent.getEmname(), _parent.getUser_id(), null);
         }
      }
   }
}
