/*
 * Lets the logged-in user give points to one circle. The circle id comes from the launching
 * intent, and the available point options come from PointAction's cached list, shown in a grid.
 * Tapping an option posts it to the server. On success, the code subtracts the value from the
 * local balance, returns the updated circle as the activity result and closes. The balance label
 * first shows the cached value, and a broadcast receiver updates it when a refresh of the
 * logged-in user's info arrives.
 */
package com.solsaro.ui.circle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.easemob.chatuidemo.activity.SuperFragmentActivity;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.beans.CircleSendPointRequest;
import com.solsaro.dao.beans.CricleCommonSendResponse;
import com.solsaro.dao.beans.PointsConfigResponse;
import com.solsaro.publics.R;
import com.solsaro.repositories.UserRepository;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.find.ActivityFindTree1;
import com.solsaro.ui.sns.CricleSendPointAdapter;
import com.solsaro.ui.views.Dialog;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.PointAction;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class CirclePointsGivingActivity extends SuperFragmentActivity {

    /**
     * Holds this activity so the anonymous listeners and the receiver can reach it.
     */
    private Activity mActivity;
    private LinearLayout mLinearLayout;
    private GridView mGridView;
    /**
     * Dialog控件,网络请求加载
     */
    private Dialog mDialog;
    /**
     * 数据类
     */
    private List<PointsConfigResponse> mList;
    private CricleSendPointAdapter mAdapter;
    /**
     * Intent extra key for the circle id; the caller must supply a non-empty value or the screen
     * closes.
     */
    public static String REQUEST_KEY = "circleId";
    /**
     * 圈子id
     */
    private String mCircleId;
    @Inject
    UserRepository mUserRepository;
    private TextView mTextViewPointNumber;
    private TextView mTextViewGetPoint;

    /**
     * One Gson instance serves both building the request body and parsing the send response.
     */
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
        setContentView(R.layout.activity_send_point);
        mActivity = this;
        mList = new ArrayList<>();
        mList.clear();
        // mList is the same list the adapter reads, so the grid shows exactly the options cached
        // in PointAction at creation time.
        mList.addAll(PointAction.getInstance().getmContactsResponseInfo());
        mAdapter = new CricleSendPointAdapter(mActivity, mList);
        mCircleId = getIntent().getStringExtra(REQUEST_KEY);
        // finish() does not leave onCreate, so initView and the receiver registration still run;
        // this keeps the unregister in onDestroy balanced.
        if (TextUtils.isEmpty(mCircleId)) {
            finish();
        }
        initView();

        // The receiver stays registered until onDestroy and rewrites the balance label each time
        // this action is broadcast.
        IntentFilter intentRefeshLoginUserINfo = new IntentFilter();
        intentRefeshLoginUserINfo.addAction("action.refreshLoginUserInfo");
        mActivity.registerReceiver(mRefreshBroadcastReceiver, intentRefeshLoginUserINfo);
    }

    public void initView() {
        mLinearLayout = (LinearLayout) findViewById(R.id.activity_send_point_ll);
        mGridView = (GridView) findViewById(R.id.send_point_item_gv);
        mTextViewPointNumber = (TextView) findViewById(R.id.send_point_item_tv_point_number);
        mTextViewGetPoint = (TextView) findViewById(R.id.send_point_item_tv_point_get);
        // Shown while a send request is in flight and dismissed on every outcome.
        mDialog = DialogToolbox.loadingDialog(mActivity, R.string.x_request);
        mGridView.setAdapter(mAdapter);
        // Tapping the outer layout closes the screen without setting a result.
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        mTextViewGetPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newUrl;
                // The app type "teacher" selects the teacher rules page; a null or any other type
                // gets the parent page.
                if (BaseApplication.getAppType() != null && BaseApplication.getAppType().equals("teacher")) {
                    newUrl = getString(R.string.x_url_safflower_rule_teacher);
                } else {
                    newUrl = getString(R.string.x_url_safflower_rule_parent, false);
                }
                ActivityFindTree1.gotoFindMaxView(mActivity, newUrl);
            }
        });

        mGridView.setOnItemClickListener(mGridViewItemClick);

        // Shows the locally cached balance at once, then getPoint asks the server for the current
        // user.
        mTextViewPointNumber.setText(BaseApplication.getLoginUser().getPoint() + "");
        getPoint();
    }
    
    private AdapterView.OnItemClickListener mGridViewItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Removing the listener blocks a second send while one is pending; every exit path of
            // sendPoint puts it back.
            mGridView.setOnItemClickListener(null);
            mDialog.show();
            PointsConfigResponse config = mAdapter.getItem(position);
            // The option's id becomes the request's _id, and its value is what gets deducted
            // locally on success.
            sendPoint(config.get_id(), config.getValue());
        }
    };

    /**
     * 赠送红花
     */
    private void sendPoint(final String sendPointType, final int value) {
        // These keys match the {id} and {circleId} placeholders in the request path.
        Map<String, String> putMap = new HashMap<>();
        putMap.put("id", BaseApplication.getLoginUser().getUser_id());
        putMap.put("circleId", mCircleId);

        CircleSendPointRequest request = new CircleSendPointRequest();
        request.set_id(sendPointType);

        JSONObject requestJSONObject;
        // If the request can't be turned into JSON, nothing is sent, so the dialog and the grid
        // listener are restored here.
        try {
            requestJSONObject = new JSONObject(mGson.toJson(request));
        } catch (JSONException e) {
            e.printStackTrace();
            mDialog.dismiss();
            mGridView.setOnItemClickListener(mGridViewItemClick);
            return;
        }


        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                CricleCommonSendResponse commonResponse = mGson.fromJson(response.toString(), CricleCommonSendResponse.class);
                // Only code 200 counts as success; any other code shows the server's error and
                // leaves the screen open so the user can pick again.
                if (commonResponse.code == 200) {
                    DialogToolbox.showPromptMin(BaseApplication.getInstance(), commonResponse.message);
                    // Keeps the local balance in step without a reload; for example, a balance of
                    // 50 with a value of 10 leaves 40.
                    PointAction.minusPointByLoginUser(value);
                    Intent data = new Intent();
                    // The updated circle is returned under CircleCommentReplyActivity.RESULT_KEY, so the
                    // caller reads it with that key.
                    data.putExtra(CircleCommentReplyActivity.RESULT_KEY, commonResponse.getData().getCircle());
                    mActivity.setResult(RESULT_OK, data);
                    mActivity.finish();
                } else {
                    VolleyActivity.responeMessageError(commonResponse, mActivity);
                }
                // Runs for both success and error codes, so the dialog never stays up after a
                // parsed response.
                mDialog.dismiss();
                mGridView.setOnItemClickListener(mGridViewItemClick);
            }

            @Override
            public void requestError(VolleyError error) {
                VolleyActivity.requestVolleyError(error, mActivity);
                // Network failures also restore the dialog and the listener so the user can retry.
                mDialog.dismiss();
                mGridView.setOnItemClickListener(mGridViewItemClick);
            }
        };
        // Records an analytics event for each send attempt before the request is made.
        TCAgent.onEvent(this, "蕃茄圈", "送红花");
        // A POST with the JSON body; the result arrives through volleyResultAction.
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle/{circleId}/points", Request.Method.POST, volleyResultAction, putMap, requestJSONObject);
    }

    private void getPoint() {
        mUserRepository.loadCurrentUserFormServer();
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.refreshLoginUserInfo")) {
                // Reads the balance from the logged-in user at broadcast time, so it reflects
                // whatever the refresh stored there.
                mTextViewPointNumber.setText(BaseApplication.getLoginUser().getPoint() + "");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, which runs on every creation path.
        mActivity.unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
