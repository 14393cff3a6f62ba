/*
 * Runs on a notification tap and forwards to the right screen before finishing. In onStart it
 * sends a user who is not logged in to IndexActivity; otherwise it reads the target intent from
 * the click intent. A target carrying OTHER_PUSH_ACTION opens a single or group chat from the
 * PushBodyBean beside it, any other target is started as it stands, and no target leads to the
 * main activity.
 */
package com.getui.receiver;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.applib.model.PushBodyBean;
import com.solsaro.ui.BaseApplication;
import com.solsaro.publics.activity.IndexActivity;

public class PushClickActivity extends Activity {

    public static String OTHER_PUSH_ACTION = "otherPublhAction";
    public static String OTHER_PUSH_DATE = "otherPublhDate";

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // When getIsLogin returns an empty value, the index activity opens instead of routing.
        if (TextUtils.isEmpty(BaseApplication.getIsLogin())) {
            intent = new Intent(PushClickActivity.this, IndexActivity.class);
            startActivity(intent);
        } else {
            // GTPushReceiver sets OTHER_PUSH_ACTION only on chat push targets, so other targets
            // fall through to the next branch.
            Intent intentDesc = intent.getParcelableExtra(GTPushReceiver.PUSH_DEST);
            if (intentDesc != null&&!TextUtils.isEmpty(intentDesc.getStringExtra(OTHER_PUSH_ACTION))) {
                //一般为 IM 动作
                String actionType = intentDesc.getStringExtra(OTHER_PUSH_ACTION);
                PushBodyBean push = (PushBodyBean) intentDesc.getSerializableExtra(OTHER_PUSH_DATE);
                if (!TextUtils.isEmpty(actionType)) {
                    switch (actionType) {
                        case "Im.Char.Single":
                            BaseApplication.getInstance().getIim().launchSingleChat(this, push.imId, push.userId);
                            break;
                        case "Im.Char.Group":
                            BaseApplication.getInstance().getIim().launchGroupChat(this, push.imId);
                            break;
                        default:
                            Log.i("TT", "PushClickActivity 为找到特殊动作");
                            break;
                    }
                } else {
                    Log.i("TT", "PushClickActivity 动作为空");
                }
            } else if(intentDesc != null){
                startActivity(intentDesc);
            } else {
                BaseApplication.getInstance().gotoMainActivity(this);

            }
        }

        // Reached on every branch, so this activity never stays behind the screen it opened.
        finish();
    }
}
