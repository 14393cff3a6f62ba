/*
 * Shows, as a list, the kids that the group DAO helper returns for one class group and today's
 * date, using a group id taken from the fragment arguments. onViewCreated injects the DAO helpers,
 * sets up the title bar and list view, and then calls initDatas. The injection has to happen
 * before initDatas, because initDatas queries klassGroupDaoHelper. initDatas fills the shared
 * mChildren list and mGroup, and only then attaches BirthAdapter, which reads both of them for
 * every row.
 */
package com.solsaro.android.teacher2.activity.work;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidDaoHelper;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.Kid;
import com.solsaro.ui.common.BaseFragment;
import com.solsaro.util.DateConverter;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.UilActivity;
import com.solsaro.util.ZSDKUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class FragmentBirth extends BaseFragment implements View.OnClickListener {
   /**
    * Backing list for BirthAdapter, which reads it on every getCount and getView call; initDatas
    * clears and refills this same instance instead of replacing it.
    */
   private List<Kid> mChildren = new ArrayList<Kid>();
   private ListView mListView;
   private String mGroupId = "";
   /**
    * Loaded group whose name is shown on every row; it stays null when the id matches no stored
    * group, and in that case no adapter is set.
    */
   private Group mGroup;

   @Inject
   KlassKidDaoHelper klassKidDaoHelper;
   @Inject
   KlassGroupDaoHelper klassGroupDaoHelper;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.z_fragment_birth, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ((TeacherComponent) getNetComponent()).inject(this);
      ((TextView) view.findViewById(R.id.title)).setText(R.string.v_title_birth);
      // Only the left icon gets a listener, and onClick handles just that id as a back press.
      view.findViewById(R.id.iv_left).setOnClickListener(this);
      view.findViewById(R.id.iv_right).setVisibility(View.GONE);

      mListView = (ListView) view.findViewById(R.id.listview);
      // setOverScrollMode was added in API level 9, so the call is made only when this version
      // check passes.
      if (ZSDKUtils.hasGingerbread()) {
         mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      }

      // Must run after the inject call above, because initDatas uses klassGroupDaoHelper.
      initDatas();
   }

   private void initDatas() {
      String klassid = getArguments().getString(ActivityTree2.GROUP_ID_KEY);
      // A missing or empty group id shows an error prompt and finishes the host activity, and no
      // list data is loaded.
      if (TextUtils.isEmpty(klassid)) {
         DialogToolbox.showPromptMin(getActivity(), R.string.x_date_error);
         getActivity().finish();
      } else {
         mGroupId = klassid;
         mGroup = klassGroupDaoHelper.loadBean(mGroupId);
         if (mGroup != null) {
            mChildren.clear();
            // The date is taken once, at load time, so the list reflects the day on which the
            // fragment's view was created.
            List<Kid> kidList = klassGroupDaoHelper.getBirthdayKidByGroup(mGroup.getGroup_id(), new Date());
            mChildren.addAll(kidList);
            mListView.setAdapter(new BirthAdapter());
         }
      }
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.iv_left) {
         getActivity().onBackPressed();
      }
   }

   /**
    * Adapter over mChildren; every row shares the same group name from mGroup.
    */
   class BirthAdapter extends BaseAdapter {

      @Override
      public int getCount() {
         return mChildren == null ? 0 : mChildren.size();
      }

      @Override
      public Kid getItem(int position) {
         return mChildren == null ? null : mChildren.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder holder;
         if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.z_adapter_birth, null);
            holder = new ViewHolder();
            holder.tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
            holder.tv_birth = (TextView) convertView.findViewById(R.id.tv_birth);
            holder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
            holder.iv_child = (ImageView) convertView.findViewById(R.id.iv_child);
            holder.rl_child = convertView.findViewById(R.id.rl_child);

            // The holder is stored in the row's tag, so a recycled row reuses its looked-up views
            // without calling findViewById again.
            convertView.setTag(holder);
         } else {
            holder = (ViewHolder) convertView.getTag();
         }

         // The row background depends on its place in the list; for example, with 3 kids, position
         // 0 gets the rounded top, position 2 the rounded bottom, and position 1 a plain white
         // fill, while a single kid gets a shape rounded on all corners.
         if (getCount() == 1) {
            convertView.setBackgroundResource(R.drawable.z_shape_border_round_all);
         } else {
            if (position == 0) {
               convertView.setBackgroundResource(R.drawable.z_shape_border_half_round);
            } else if (position == getCount() - 1) {
               convertView.setBackgroundResource(R.drawable.z_shape_border_half_round_bottom);
            } else {
               convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
         }

         Kid child = getItem(position);
         if (child != null) {
            holder.rl_child.setBackgroundResource(R.drawable.z_shape_circle_child_white);
            holder.tv_child_name.setText(child.getName());
            // The kid's dob string is converted by DateConverter to a short date string and placed
            // into the v_time_birth format resource.
            holder.tv_birth.setText(getResources().getString(R.string.v_time_birth, DateConverter.generalDate(child.getDob()).toChineseShoreDateString()));
            // Falls back to a fixed "class name not found" message when the group has no name.
            holder.tv_group.setText(TextUtils.isEmpty(mGroup.getName())
                    ? "未找到班级名" : mGroup.getName());
            UilActivity.ShowAvatar(child.getAvatar(), holder.iv_child);
         }
         return convertView;
      }

   }

   /**
    * Caches the views of one row so that getView can rebind a recycled row directly.
    */
   static class ViewHolder {
      TextView tv_child_name;
      TextView tv_birth;
      TextView tv_group;
      ImageView iv_child;
      View rl_child;
   }
}
