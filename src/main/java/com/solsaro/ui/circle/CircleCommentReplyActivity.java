/*
 * Lets the user write a comment or a reply on one circle and post it to the server. onCreate
 * injects the DAO helpers, reads the circle id and optional target user from the intent, and
 * titles the screen from the locally stored target user. onClick checks the trimmed text and hands
 * it to sendComment. sendComment builds the path values and JSON body, locks the send button
 * behind a loading dialog, and posts. The callbacks undo that lock either way and return the
 * result on success.
 */
package com.solsaro.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.easemob.chatuidemo.activity.SuperFragmentActivity;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.beans.CricleCommonSendResponse;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.views.Dialog;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 评论 / 回复评论: posts one comment on the circle REQUEST_KEY, addressed to COMMENT_TO_USER_ID when
 * that extra is set. On success the updated circle goes back under RESULT_KEY and the screen
 * closes. A missing circle id closes the screen at once.
 */
public class CircleCommentReplyActivity extends SuperFragmentActivity implements View.OnClickListener {

    /**
     * Same key as CirclePointsGivingActivity.REQUEST_KEY: callers start both screens with it.
     */
    public static final String REQUEST_KEY = "circleId";
    /**
     * Optional extra. When it is empty the request body carries no "to" field and the analytics
     * label is "评论".
     */
    public static final String COMMENT_TO_USER_ID = "commentToUserId";
    /**
     * Holds commonResponse.getData().getCircle(). CircleDetailFragment reads it back with
     * getSerializableExtra as a CircleInfoResponse.
     */
    public static final String RESULT_KEY = "circleInfo";
    /**
     * A compile-time constant, because CircleDetailFragment uses it as a case label.
     */
    public static final int REQUEST_CODE_CREATE = 0x101;

    /**
     * Both helpers stay null until onCreate calls inject on TeacherComponent.
     */
    @Inject
    FriendDaoHelper mFriendDaoHelper;
    @Inject
    UserDaoHelper mUserDaoHelper;

    private Activity mActivity;
    private EditText mEditText;
    private Button mButtonSend;
    private Dialog mDialog;
    private String mCircleId;
    /**
     * May be null or empty. The same emptiness test chooses between a comment and a reply in the
     * title, the body and the analytics event.
     */
    private String mToUserId;
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
        setContentView(R.layout.activity_circle_comment_reply);
        mActivity = this;
        mCircleId = getIntent().getStringExtra(REQUEST_KEY);
        mToUserId = getIntent().getStringExtra(COMMENT_TO_USER_ID);
        // Returning here leaves the click listeners unset, so onClick never runs with the view
        // fields still null.
        if (TextUtils.isEmpty(mCircleId)) {
            finish();
            return;
        }
        TextView title = (TextView) findViewById(R.id.circle_comment_reply_title);
        mEditText = (EditText) findViewById(R.id.circle_comment_reply_et);
        mButtonSend = (Button) findViewById(R.id.circle_comment_reply_send);
        findViewById(R.id.circle_comment_reply_back).setOnClickListener(this);
        mButtonSend.setOnClickListener(this);
        // One dialog is built per screen and reused for every send.
        mDialog = DialogToolbox.loadingDialog(mActivity, R.string.x_request);
        // A reply names the author of the comment it answers, by memo name where there is one.
        User toUser = TextUtils.isEmpty(mToUserId) ? null : mUserDaoHelper.loadUserById(mToUserId);
        // If the target user is not stored locally, the generic comment title is shown, although
        // the request still carries "to".
        if (toUser != null) {
            title.setText(getString(R.string.x_reply) + " " + mFriendDaoHelper.getMemoNameOrNickName(toUser));
        } else {
            title.setText(R.string.x_sns_comment);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.circle_comment_reply_back) {
            finish();
        } else if (id == R.id.circle_comment_reply_send) {
            // Whitespace-only input such as "   " trims to "" and shows the empty prompt instead
            // of sending.
            String text = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                DialogToolbox.showPromptMin(mActivity, R.string.x_sns_comment_empty);
                return;
            }
            sendComment(text);
        }
    }

    /**
     * 发送评论
     */
    private void sendComment(String text) {
        Map<String, String> putMap = new HashMap<>();
        // These keys fill the {id} and {circleId} placeholders of the path used below.
        putMap.put("id", BaseApplication.getLoginUser().getUser_id());
        putMap.put("circleId", mCircleId);
        JSONObject request = new JSONObject();
        try {
            request.put("content", text);
            // For example, a comment sends {"content":"hi"} and a reply sends
            // {"content":"hi","to":"u1"}.
            if (!TextUtils.isEmpty(mToUserId)) {
                request.put("to", mToUserId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns before the button is disabled, so the screen stays usable and nothing is
            // sent.
            return;
        }
        // The button stays off while the request runs, so one tap sends one comment.
        mButtonSend.setEnabled(false);
        mDialog.show();
        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                CricleCommonSendResponse commonResponse = mGson.fromJson(response.toString(), CricleCommonSendResponse.class);
                mDialog.dismiss();
                mButtonSend.setEnabled(true);
                // A 200 code with null data still takes the error branch, so the screen stays open
                // with the typed text kept.
                if (commonResponse != null && commonResponse.code == 200 && commonResponse.getData() != null) {
                    Intent data = new Intent();
                    data.putExtra(RESULT_KEY, commonResponse.getData().getCircle());
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    VolleyActivity.responeMessageError(commonResponse, mActivity);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                VolleyActivity.requestVolleyError(error, mActivity);
                mDialog.dismiss();
                mButtonSend.setEnabled(true);
            }
        };
        // Records the analytics event before the request is queued, whatever the outcome.
        TCAgent.onEvent(this, "蕃茄圈", TextUtils.isEmpty(mToUserId) ? "评论" : "回复评论");
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle/{circleId}/comment", Request.Method.POST, volleyResultAction, putMap, request);
    }
}
