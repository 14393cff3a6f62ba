/*
 * Screen for taking a class roll call. The class details arrive in the fragment arguments, and the
 * children are shown in a grid through AdapterChildrenListRollCall. Tapping a child, or the
 * select-all button, writes "True" or "False" straight into the shared KlassChildren objects. Each
 * toggle keeps mArrivedCount, the arrived label and the select-all selected state in step. The
 * right title image submits: it PUTs the ids of the absent children with the current time, and on
 * code 200 finishes the activity with RESULT_OK and needFresh set.
 */
package com.solsaro.android.teacher2.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.KlassChildren;
import com.solsaro.dao.beans.RequestRollCall;
import com.solsaro.dao.beans.ResponseKlassDetail;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.util.ZToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRollCall extends BaseFragmentWithTitleBar implements AdapterView.OnItemClickListener {

    private TextView mTv_all;          //所有宝贝
    private TextView mTv_arrived;      //到园宝贝
    private TextView mTv_select_all;   //全选按钮
    private GridView mGridView;        //宝贝列表

    private AdapterChildrenListRollCall mAdapter;   //宝贝列表适配器

    /**
     * Its children list is the same list the adapter displays, so attendance changes made here
     * show up in the grid after a refresh.
     */
    private ResponseKlassDetail mKlassDetail;       //班级信息
    /**
     * Should equal the number of children whose attend is "True"; the select-all toggle and the
     * submit branch both rely on it.
     */
    private int mArrivedCount = 0;                  //到园人数

    @Override
    public int initContentView() {
        return R.layout.z_fragment_rollcall;
    }

    @Override
    public void findAndBindViews(View contentView) {
        // The right title image acts as the submit button handled in onViewClick.
        setImageRight(R.drawable.nav_btn_submit);
        getDefaultImageRight().setOnClickListener(this);

        mTv_all = (TextView) contentView.findViewById(R.id.tv_all);
        mTv_arrived = (TextView) contentView.findViewById(R.id.tv_arrived);
        mGridView = (GridView) contentView.findViewById(R.id.rollcall_gridview);
        mTv_select_all = (TextView) contentView.findViewById(R.id.tv_select_all);
        mTv_select_all.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);

        // Runs after the views are found, because showDatas writes into them.
        loadDatas();
    }

    /**
     * 加载数据，充分利用之前的ResponseKlassDetail数据
     */
    private void loadDatas() {
        // Reuses class data passed in under "klassDetail" rather than fetching it. If it is
        // absent, nothing is shown, and both submit and select-all return early.
        mKlassDetail = (ResponseKlassDetail) getArguments().getSerializable("klassDetail");
        showDatas(mKlassDetail);
    }

    /**
     * 展示数据
     *
     * @param klassDetail 班级信息
     */
    private void showDatas(ResponseKlassDetail klassDetail) {
        if (klassDetail != null) {
            setTitleText(klassDetail.name + "点名进行中...");

            // Assumes children is non-null whenever klassDetail is present.
            mTv_all.setText(klassDetail.children.size() + "");
            // Adds to the current count, which is 0 on first display; null entries are skipped.
            for (KlassChildren child : klassDetail.children) {
                if (child != null && "True".equalsIgnoreCase(child.attend)) {
                    mArrivedCount++;
                }
            }
            mTv_arrived.setText(mArrivedCount + "");

            // The adapter is created once and reused on later calls.
            if (mAdapter == null) {
                mAdapter = new AdapterChildrenListRollCall(getActivity());
                mGridView.setAdapter(mAdapter);
            }

            mAdapter.setAdapterContent(klassDetail.children);

            // Selected only when everyone is marked present: 12 of 12 selects it, 11 of 12 does
            // not, and an empty list (0 == 0) selects it.
            if (mArrivedCount == mAdapter.getCount()) {
                mTv_select_all.setSelected(true);
            } else {
                mTv_select_all.setSelected(false);
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.image_right:
                // With no children there is nothing to submit.
                if (mKlassDetail == null || mKlassDetail.children == null || mKlassDetail.children.size() == 0)
                    return;

                // Without a network this returns before the loading dialog appears.
                if (!DateConvertTool.checkNetworkEnable(getActivity().getApplicationContext())) {
                    return;
                }

                showLoadingDialog(R.string.z_toast_commiting);

                // Reset here because the loop below recounts the arrived children from scratch.
                mArrivedCount = 0;

                VolleyResultAction volleyResultAction = new VolleyResultAction() {
                    @Override
                    public void requestSuccess(Object response) {
                        // The response can arrive after the fragment is destroyed, so this returns
                        // before touching the dialog or the activity.
                        if (mFragmentHasDestroyed) return;
                        dismissDialog();

                        // Success means code 200. Otherwise the server's message is shown, or a
                        // generic failure toast when there is no message or the body doesn't
                        // parse.
                        BaseResponse baseResponse = mGson.fromJson(response.toString(), BaseResponse.class);
                        if (baseResponse == null) {
                            ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_commit_fail);
                        } else if (baseResponse.code != 200) {
                            if (baseResponse.message != null) {
                                ZToastUtils.toastMessage(getActivity().getApplicationContext(), baseResponse.message);
                            } else {
                                ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_commit_fail);
                            }
                        } else {
                            Intent data = new Intent();
                            // Tells the calling activity to reload its class data.
                            data.putExtra("needFresh", true);
                            getActivity().setResult(Activity.RESULT_OK, data);

                            getActivity().finish();
                            ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_commit_success);
                        }

                    }

                    @Override
                    public void requestError(VolleyError e) {
                        if (mFragmentHasDestroyed) return;
                        dismissDialog();
                        ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_commit_fail);
                    }
                };

                // Values for the {id} and {kid} placeholders in the request path.
                HashMap<String, String> putMap = new HashMap<String, String>();
                putMap.put("id", BaseApplication.getLoginUser().getUser_id());
                putMap.put("kid", mKlassDetail._id);

                RequestRollCall requestRollCall = new RequestRollCall();
                // Only absent children are sent; e.g. with 10 children, 3 of them not "True",
                // noshow holds 3 ids and mArrivedCount ends at 7.
                requestRollCall.noshow = new ArrayList<String>();
                requestRollCall.date = DateConvertTool.convertTimeToGMT(System.currentTimeMillis());

                for (KlassChildren child : mKlassDetail.children) {
                    if ("True".equalsIgnoreCase(child.attend)) {
                        mArrivedCount++;
                    } else {
                        requestRollCall.noshow.add(child._id);
                    }
                }

                JSONObject requestJSONObject;
                try {
                    // Gson output is parsed back into a JSONObject for the request body; if
                    // parsing throws, the switch exits without sending.
                    requestJSONObject = new JSONObject(mGson.toJson(requestRollCall));
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                System.out.println("alex request roll call = " + new Gson().toJson(requestRollCall));

                // Records an analytics event for the roll-call submit.
                TCAgent.onEvent(getActivity(), "园所_班级", "点名");

                VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/klass/{kid}/rollcall", Request.Method.PUT,
                        volleyResultAction, putMap, requestJSONObject);
                break;
            case R.id.tv_select_all:
                if (mKlassDetail == null || mKlassDetail.children == null || mKlassDetail.children.size() == 0)
                    return;

                // If everyone is present, all children become "False" and the count becomes 0;
                // otherwise all become "True" and the count equals the list size.
                String attend = "True";
                if (mArrivedCount == mKlassDetail.children.size()) {
                    mArrivedCount = 0;
                    mTv_select_all.setSelected(false);
                    attend = "False";
                } else {
                    mArrivedCount = mKlassDetail.children.size();
                    mTv_select_all.setSelected(true);
                }
                for (KlassChildren child : mKlassDetail.children) {
                    child.attend = attend;
                }
                mTv_arrived.setText(mArrivedCount + "");
                // The same list is passed in again just to redraw the grid.
                mAdapter.setAdapterContent(mKlassDetail.children);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null for an invalid position, in which case only the redraw below happens.
        KlassChildren child = mAdapter.getItem(position);
        if (child != null) {
            // Flips one child and moves the count by exactly one, which keeps it in step with the
            // attend values.
            if ("True".equalsIgnoreCase(child.attend)) {
                child.attend = "False";
                mArrivedCount--;
            } else {
                child.attend = "True";
                mArrivedCount++;
            }

            if (mArrivedCount == mAdapter.getCount()) {
                mTv_select_all.setSelected(true);
            } else {
                mTv_select_all.setSelected(false);
            }
            mTv_arrived.setText(mArrivedCount + "");
        }
        // Redraws so the cell's check mark follows its new attend value.
        mAdapter.notifyDataSetChanged();
    }
}
